/*
 * Read-write entry point to an import job. From it a caller reaches the imported and context
 * object types, the cross-link relation types and the occurrence relation types, each lookup
 * narrowed to this package's read-write interfaces, and through them the settable flags and
 * values. It also checks the job against a repository snapshot and keeps lock messages that
 * getLockMessages returns.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.rw;

import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.lib.resource.IStreamResource;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.importexport.imporT.importjob.ro.IImportJobRO;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

import java.util.Collection;

public interface IImportJob extends IImportJobRO {
	
	/**
	 * Returns a Tuple pairing a Boolean verdict with an IMessageSet, so the caller gets the
	 * reasons along with the answer. It reads the given snapshot and can throw
	 * EXNotReproducibleSnapshot.
	 */
	Tuple<Boolean, IMessageSet> isExecutable(IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot;

	/**
	 * Works against the snapshot passed in, so it can fail with EXNotReproducibleSnapshot just as
	 * isExecutable can.
	 */
	void updateLocks(IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot;

	IMessageSet getLockMessages();
	
	/**
	 * Reads a user-supplied stream resource as data of the given property type and yields
	 * IRepositoryData, the same type that IProperty.setToBeValue accepts.
	 */
	IRepositoryData loadUserProvidedTempFile(IStreamResource streamResource, IRepositoryPropertyType propertyType) throws EXNotReproducibleSnapshot;

	@Override
	IImportedObjectType getImportedObjectType(IRepositoryObjectTypeID importObjectTypeID);

	@Override
	Collection<? extends IImportedObjectType> getImportedObjectTypes();

	@Override
	IContextObjectType getContextObjectType(IRepositoryObjectTypeID objectTypeID);

	@Override
	Collection<? extends IContextObjectType> getContextObjectTypes();

	@Override
	ICrossLinkRelationType getCrossLinkRelationType(IRepositoryRelationTypeID relationTypeID);

	@Override
	Collection<? extends ICrossLinkRelationType> getCrossLinkRelationTypes();

	@Override
	IOccurrenceRelationType getOccurrenceRelationType(IRepositoryObjectTypeID objectTypeID, IRepositoryPropertyTypeID propertyTypeID);

	@Override
	Collection<? extends IOccurrenceRelationType> getOccurrenceRelationTypes();
}
