/*
 * Read-only view of the repository's registered types: modules under a root module type, object
 * types, cross-link and occurrence relation types, item types and data types, each reachable as a
 * whole collection or by ID. Object and relation types have paired get and find lookups by ID. The
 * same manager also creates a global repository and implementation managers from description
 * objects, reports their failures through checked exceptions, keeps a listener manager for its
 * listeners, and offers shutdown.
 */
package com.velrevia.repository.interFace.registration.type;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotCreateImplementation;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadModule;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadModuleManager;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownImplementationType;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.implementation.AbstractRepositoryImplementationDescription;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationManager;
import com.velrevia.repository.interFace.implementation.datalayer.RepositoryDataLayerRODescription;
import com.velrevia.repository.interFace.implementation.globalrepository.IRepositoryGlobalRepositoryRO;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryObjectTypeCategoryMetaType;
import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;

@SuppressWarnings({"unchecked"})
public interface IRepositoryTypeManagerRO {
	public IRepositoryInterfaceRO getRepositoryInterface();

	/**
	 * Returns the module which is the root of the repository.
	 * 
	 * @return the root module
	 */
	public IRepositoryModuleType getRootModuleType();
	// Module and item types are returned as lists, while object, relation and data types come back
	// as collections.
	public IList_<? extends IRepositoryModuleType> getAllModuleTypes();
	public ICollection_<? extends IRepositoryObjectType> getAllObjectTypes();
	public IRepositoryModuleType getModuleType(IRepositoryModuleTypeID iModuleTypeID );
	
	/**
	 * Finds and returns a object type.
	 * @return the object type if it is found, otherwise null.
	 */
	public IRepositoryObjectType findObjectType( IRepositoryObjectTypeID iObjectTypeID );

	// Paired with findObjectType; RepositoryTypes.hasChildrenOfType calls this variant and uses
	// its result without a null check.
	public IRepositoryObjectType getObjectType( IRepositoryObjectTypeID iObjectTypeID );
	
	public IRepositoryObjectTypeCategoryMetaType getObjectTypeCategoryMetaType() ;
	public ICrossLinkRepositoryRelationType getCrossLinkRelationType( IRepositoryRelationTypeID iRepositoryRelationTypeID );
	public ICrossLinkRepositoryRelationType findCrossLinkRelationType( IRepositoryRelationTypeID iRepositoryRelationTypeID );
	public ICollection_<? extends ICrossLinkRepositoryRelationType> getAllCrossLinkRelationTypes();
	
	
	// Occurrence relation types mirror the cross-link ones: a get and a find by relation type ID,
	// plus the full collection.
	public IOccurrenceRepositoryRelationType getOccurrenceRelationType( IRepositoryRelationTypeID iRepositoryRelationTypeID );
	public IOccurrenceRepositoryRelationType findOccurrenceRelationType( IRepositoryRelationTypeID iRepositoryRelationTypeID );
	public ICollection_<? extends IOccurrenceRepositoryRelationType> getAllOccurrenceRelationTypes();
	
	public IList_<? extends IRepositoryItemType> getAllItemTypes();
	// Data types come with an exact element type rather than a wildcard, unlike the other
	// collections here.
	public ICollection_<IRepositoryDataType> getAllDataTypes();
	public IRepositoryDataType getDataType(IRepositoryDataTypeID repositoryDataTypeID);

	// Builds a read-only global repository from a data layer description; failure surfaces as
	// EXCouldNotCreateImplementation.
	public IRepositoryGlobalRepositoryRO createRepositoryGlobalRepositoryRO(RepositoryDataLayerRODescription iDataLayerDescription) throws EXCouldNotCreateImplementation;
	public void shutdown( );
	// Creates an implementation manager from a description and declares three checked exceptions
	// for module loading and implementation type failures.
	public  IRepositoryImplementationManager createRepositoryImplementation(AbstractRepositoryImplementationDescription iRepositoryImplementationDescription) throws EXCouldNotLoadModuleManager, EXCouldNotLoadModule, EXUnknownImplementationType;
	// Listeners registered here are of the kind declared in IRepositoryTypeManagerListener.
	public ListenerManager<IRepositoryTypeManagerListener> getListenerManager();
}
