/*
 * Declares the factory operations that build the runtime parts of the repository interface: type
 * managers, a modular interface proxy for a workspace, and a transaction manager. A type manager
 * can be built from an object type ID, from explicit data type registrations plus module type
 * declarations, or from an object type limited to a chosen set of module types. Every type manager
 * factory reports failures of root and dependent module type loading as checked exceptions. Each
 * type manager factory takes a read-only interface as its module source.
 */
package com.velrevia.repository.interFace.chassis;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotCreateImplementation;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadAllDependentModuleTypes;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadRootModuleType;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownModuleTypes;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownRepositoryObjectType;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceProxy;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.implementation.AbstractRepositoryImplementationDescription;
import com.velrevia.repository.interFace.implementation.workspace.IRepositoryWorkspaceRO;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;
import com.velrevia.repository.interFace.transactions.IRepositoryTransactionManager;
import com.velrevia.repository.interFace.transactions.ITransactionExecutionWrapper;

/**
 * This interface provides implementations of the repository interface.
 */
public interface IRepositoryChassis {

	/**
	 * Declared to throw EXUnknownRepositoryObjectType when the object type ID is not known,
	 * EXCouldNotLoadRootModuleType when the root module type fails, and
	 * EXCouldNotLoadAllDependentModuleTypes when one or more dependent module types fail.
	 */
	public IRepositoryTypeManagerRO createRepositoryTypeManager(IRepositoryInterfaceRO repositoryModuleProvider, final IRepositoryObjectTypeID objectTypeID)
			throws EXUnknownRepositoryObjectType, EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes;


	/**
	 * Takes the declarations directly instead of an object type ID, so no unknown-object-type
	 * failure is declared; only root and dependent module type loading can fail.
	 */
	public IRepositoryTypeManagerRO createRepositoryTypeManager(IRepositoryInterfaceRO repositoryModuleProvider, ICollection_<IRepositoryDataTypeRegistration> dataTypeRegistrations,
			IRepositoryTypeDeclaration rootModuleTypeDeclaration, ICollection_<IRepositoryModuleTypeDeclaration> moduleTypeDeclarations) throws EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes;


	/**
	 * Builds a type manager starting from the given object type, with only the given module types.
	 */
	public IRepositoryTypeManagerRO createRepositoryTypeManagerForCertainModuleTypes(IRepositoryInterfaceRO repositoryModuleProvider, IRepositoryObjectTypeID objectTypeID, ISet_<IRepositoryModuleTypeID> moduleTypeIDs)
			throws EXUnknownRepositoryObjectType, EXUnknownModuleTypes, EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes;

	
	/**
	 * Builds a proxy for the given workspace according to the implementation description; any
	 * failure is reported as EXCouldNotCreateImplementation, which carries that same description.
	 */
	public IRepositoryInterfaceProxy createModularInterface(IRepositoryWorkspaceRO repositoryWorkspace, AbstractRepositoryImplementationDescription implementationDescription)
			throws EXCouldNotCreateImplementation;

	/**
	 * The only factory here that declares no checked exception; it pairs the given read-only
	 * interface with the supplied transaction execution wrapper.
	 */
	public IRepositoryTransactionManager createRepositoryTransactionManager(IRepositoryInterfaceRO repositoryInterfaceRO, ITransactionExecutionWrapper repositoryTransactionExecutionWrapper);

}
