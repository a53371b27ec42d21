/*
 * Builds an export snippet from a list of root objects in a read-only repository, walking each
 * root's child tree inside the current snapshot. compileRepositorySnippet first turns the caller's
 * relation-type selections into per-object-type lookup tables on an ExportJob. That job, together
 * with the snippet being filled, is then the shared state of the recursive static helpers.
 * storeObjectTreeInSnippet stores an object, its category, its file properties and its selected
 * relations, then recurses into its children. storeRelationsAndRelatedObjectsInSnippet pulls in
 * related objects either as implicit trees, through storeObjectTreeInSnippet again, or as context
 * objects with no further descent. Per-type file-property and child-type lists are computed on a
 * type's first stored visit and cached in the job.
 */
package com.velrevia.repository.interFace.importexport.export;

import com.velrevia.lib.file.tmp.ITempDirectoryProvider;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.RepositoryObjectTypes;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.object.IRepositoryIterator_IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategory;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelation;
import com.velrevia.repository.interFace.data.relationcontribution.ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.data.relationcontribution.IRepositoryIterator_ICrossLinkRepositoryRelationContribution;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryFile;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.dataaccess.IWithCurrentSnapshotProcessor;
import com.velrevia.repository.interFace.dataaccess.RepositoryInterfaces;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.filters.IRepositoryObjectFilter;
import com.velrevia.repository.interFace.importexport.IRepositorySnippetRO;
import com.velrevia.repository.interFace.importexport.ImportExportException;
import com.velrevia.repository.interFace.importexport.RepositorySnippetForExport;
import com.velrevia.repository.interFace.importexport.export.ExportJob.AttributeSetTypeAndChildrenRelation;
import com.velrevia.repository.interFace.importexport.export.ExportJob.AttributeSetTypeAndPropertyType;
import com.velrevia.repository.interFace.importexport.export.ExportJob.CrossRelationTypeAndContributionTypes;
import com.velrevia.repository.interFace.importexport.export.ExportJob.OccurrenceRelationTypeAndContributionTypes;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IAbstractRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.transactions.exceptions.EXObjectReferenceCannotBeResolved;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RepositoryObjectSampleWithParentObjectReference;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unchecked is needed for the cast of the occurrence map entry in
 * calculateObjectTypeToRelationTypeMappingForOccurrenceRelations.
 */
@SuppressWarnings("unchecked")
public class ExportAgent implements IExportAgent {

	/**
	 * Read-only source of the type manager, the current snapshot and the file archive used to
	 * resolve file properties.
	 */
	private final IRepositoryInterfaceRO repositoryInterface;
	/**
	 * Asked for a new temporary directory on every export call; that directory is handed to the
	 * snippet for file properties.
	 */
	private final ITempDirectoryProvider tempDirectoryProvider;

	public ExportAgent(
			IRepositoryInterfaceRO repositoryInterface,
			ITempDirectoryProvider tempDirectoryProvider) {
		this.repositoryInterface = repositoryInterface;
		this.tempDirectoryProvider = tempDirectoryProvider;
	}

	@Override
	public IRepositorySnippetRO compileRepositorySnippet(
			final List<IRepositoryObjectReference> rootObjects,
			Collection<IRepositoryObjectTypeID> objectTypesToBeExported,
			Collection<IRepositoryRelationTypeID> crossRelationTypesToImplicitObjects,
			Collection<IRepositoryRelationTypeID> crossRelationTypesToContextObjects,
			Collection<Tuple<IRepositoryObjectTypeID, IRepositoryPropertyTypeID>> occurrenceTypesOfImplicitObjects,
			Collection<Tuple<IRepositoryObjectTypeID, IRepositoryPropertyTypeID>> occurrenceTypesOfContextObjects,
			IRepositoryObjectFilter filter) throws ImportExportException {

		final IRepositoryTypeManagerRO typeManager = repositoryInterface.getTypeManager();

		// The job carries the type selections, per-type caches and filter shared by every
		// recursive call of one export.
		final ExportJob job = new ExportJob();
		job.objectTypesToBeExported.addAll(objectTypesToBeExported);

		calculateObjectTypeToRelationTypeMappingForCrossRelations(
				crossRelationTypesToImplicitObjects, job.map_objectType_crossRelationTypesToImplicitObjects, typeManager);
		calculateObjectTypeToRelationTypeMappingForCrossRelations(
				crossRelationTypesToContextObjects, job.map_objectType_crossRelationTypesToContextObjects, typeManager);
		calculateObjectTypeToRelationTypeMappingForOccurrenceRelations(
				occurrenceTypesOfImplicitObjects, job.map_objectType_occurrenceRelationTypesToImplicitObjects, typeManager);
		calculateObjectTypeToRelationTypeMappingForOccurrenceRelations(
				occurrenceTypesOfContextObjects, job.map_objectType_occurrenceRelationTypesToContextObjects, typeManager);

		job.filter = filter;
		job.temporaryFileProviderForFileProperties = this.tempDirectoryProvider.createTemporaryDirectory();
		// A null directory aborts the export with no cause attached, before any snapshot work
		// starts.
		if (job.temporaryFileProviderForFileProperties == null) {
			throw new ImportExportException();
		}

		final RepositorySnippetForExport snippet = new RepositorySnippetForExport(
				typeManager, job.temporaryFileProviderForFileProperties);

		try {
			// The snapshot callback may only throw EXNotReproducibleSnapshot, so an
			// ImportExportException is parked in this one-slot array and rethrown after the
			// callback returns. A later failure overwrites an earlier one, so only the last one is
			// reported.
			final ImportExportException[] importExportException = new ImportExportException[1];
			RepositoryInterfaces.doWithCurrentSnapshot(
					this.repositoryInterface, new IWithCurrentSnapshotProcessor() {

						@Override
						public void doWithCurrentSnapshot(IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot {
							for (IRepositoryObjectReference rootObjectReference : rootObjects) {
								IRepositoryObjectTypeID objectTypeID = rootObjectReference.getObjectTypeID();
								IRepositoryObjectType objectType = typeManager.getObjectType(objectTypeID);
								IRepositoryObject object = snapshot.findRepositoryObject(objectType, rootObjectReference.getObjectID());
								// A root that is gone from the snapshot fails the export like any
								// other root, and the remaining roots are still stored.
								if (object == null) {
									importExportException[0] = new ImportExportException(new EXObjectReferenceCannotBeResolved(rootObjectReference));
									continue;
								}
								try {
									// Roots enter as explicit and as roots, so they are stored
									// without a parent reference. An ImportExportException from
									// one root's tree is recorded below and the loop goes on with
									// the next root.
									storeObjectTreeInSnippet(object, true, true, job, snippet,
											ExportAgent.this.repositoryInterface, snapshot);
								} catch (ImportExportException iEE) {
									importExportException[0] = iEE;
								}
							}
						}
					});

			if (importExportException[0] != null) {
				throw importExportException[0];
			}
			return snippet;
		} catch (IllegalStateException isE) {
			// An IllegalStateException escaping the snapshot handling is rewrapped, so callers
			// only have to handle ImportExportException.
			throw new ImportExportException(isE);
		}
	}

	/**
	 * Stores one object and, the first time it is stored, its category, files and relations, then
	 * descends into its children whenever its type is exported. isRoot decides whether a parent
	 * reference is recorded, and isExplicit is passed unchanged to every descendant.
	 */
	private static final void storeObjectTreeInSnippet(
			IRepositoryObject object,
			boolean isExplicit,
			boolean isRoot,
			ExportJob job,
			RepositorySnippetForExport snippet,
			IRepositoryInterfaceRO repositoryInterface,
			IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot, ImportExportException {

		RepositoryObjectSampleWithParentObjectReference objectWithParentReference = getObjectSampleWithParentReference(object, isRoot);

		boolean isAlreadyContainedAsExplicit = snippet.containsExplicitObject(objectWithParentReference.getObjectSample());
		boolean isAlreadyContained = isAlreadyContainedAsExplicit || snippet.containsImplicitObject(objectWithParentReference.getObjectSample());

		// Already explicit: there is nothing new to derive. A non-root explicit visit is still
		// passed to addExplicitObject with its parent reference before returning.
		if (isAlreadyContainedAsExplicit) {
			if (isExplicit && !isRoot) {
				snippet.addExplicitObject(objectWithParentReference);
			}
			return;
		} else if (isAlreadyContained) {

			if (!isExplicit) {
				if (!isRoot) {
					snippet.addImplicitObject(objectWithParentReference);
				}
				return;
			} else {
				// treat the object as explicit, so find all its descendants as well
			}
		}

		IRepositoryObjectType objectType = object.getObjectType();
		// Null means the object's type is outside the exported types, so the object and its whole
		// subtree are skipped.
		IRepositoryObjectTypeID mostSpecificSuperType = RepositoryObjectTypes.findMostSpecificSuperObjectType(
				objectType, job.objectTypesToBeExported);

		if (mostSpecificSuperType != null) {
			// A rejected object is not stored, but its children are still walked further down.
			boolean isAcceptedByFilter = job.filter == null || job.filter.accepts(object);

			// The file-property and child lists are built only once per object type.
			if (!isAlreadyContained && !job.map_objectType_fileProperties.containsKey(objectType.getRepositoryObjectTypeID())) {
				findFileCustomPropertiesAndChildrenContributions(objectType, job);
			}

			if (isAcceptedByFilter) {
				if (isExplicit) {
					snippet.addExplicitObject(objectWithParentReference);
				} else {
					snippet.addImplicitObject(objectWithParentReference);
				}

				// Category, files and relations are collected only on the first storage, so
				// upgrading an implicit object to explicit does not repeat them.
				if (!isAlreadyContained) {
					storeCategoryInSnippet(object, snippet);

					for (AttributeSetTypeAndPropertyType filePropertyWrapper :
						job.map_objectType_fileProperties.getByKey(objectType.getRepositoryObjectTypeID())) {

						// Each file-typed property's value is converted to a file ID and resolved
						// against the repository's file archive. When no file is resolved, nothing
						// is added for that property.
						IRepositoryAttributeSet attributeSet = object.getAttributeSet(filePropertyWrapper.attributeSetType);
						IRepositoryProperty property = attributeSet.getProperty(filePropertyWrapper.propertyType);
						IRepositoryData propertyValue = property.getValue();
						RDTFile fileDataType = RDTFile.getInstance();
						IRepositoryFileID fileID = fileDataType.dataToFileID(propertyValue);
						IRepositoryFile file = fileDataType.dataToRepositoryFile(propertyValue,
								repositoryInterface.getFileArchive());
						if (file != null) {
							snippet.addFile(fileID, file);
						}
					}

					// Relations to implicit objects pull their targets in as whole implicit trees.
					// The second call records its targets only as context objects.
					storeRelationsAndRelatedObjectsInSnippet(object,
							job.map_objectType_crossRelationTypesToImplicitObjects,
							job.map_objectType_occurrenceRelationTypesToImplicitObjects,
							job, true,
							snippet,
							repositoryInterface, snapshot);
					storeRelationsAndRelatedObjectsInSnippet(object,
							job.map_objectType_crossRelationTypesToContextObjects,
							job.map_objectType_occurrenceRelationTypesToContextObjects,
							job, false,
							snippet,
							repositoryInterface, snapshot);
				}
			}

			for (AttributeSetTypeAndChildrenRelation childrenRelationWrapper :
				job.map_objectType_childrenContributions.getByKey(objectType.getRepositoryObjectTypeID())) {

				IRepositoryAttributeSet attributeSet = object.getAttributeSet(childrenRelationWrapper.attributeSetType);
				IRepositoryIterator_IRepositoryObject childObjectIterator = attributeSet.childObjectIterator(childrenRelationWrapper.childObjectType);
				while (childObjectIterator.hasNext()) {
					IRepositoryObject childObject = childObjectIterator.nextIRepositoryObject();
					// Children of a rejected object are passed as roots because there is no stored
					// parent to reference. For example, if the filter drops parent P, P's accepted
					// children are stored without a parent reference.
					storeObjectTreeInSnippet(childObject, isExplicit, !isAcceptedByFilter,
							job, snippet, repositoryInterface, snapshot);
				}
			}
		}
	}

	/**
	 * Roots get a sample with a null parent reference; other objects are sampled together with a
	 * reference to their parent.
	 */
	private static RepositoryObjectSampleWithParentObjectReference getObjectSampleWithParentReference(IRepositoryObject object,
			boolean isRoot) throws EXNotReproducibleSnapshot {
		RepositoryObjectSampleWithParentObjectReference objectWithParentReference = null;
		if (isRoot) {
			objectWithParentReference = new RepositoryObjectSampleWithParentObjectReference(object.sample(), null);
		} else {
			objectWithParentReference = RepositoryObjectSampleWithParentObjectReference
					.sampleObjectWithParentReference(object);
		}
		return objectWithParentReference;
	}

	/**
	 * Walks the object's own type and then each abstract supertype in turn, so relation selections
	 * keyed by a supertype ID also apply to this object. A cross-link relation is kept only if the
	 * filter accepts the object of every target contribution; otherwise neither the relation nor
	 * any of its targets is stored.
	 */
	private static void storeRelationsAndRelatedObjectsInSnippet(
			IRepositoryObject object,
			IMap_<IRepositoryObjectTypeID, ? extends ISet_<ExportJob.CrossRelationTypeAndContributionTypes>> mappedCrossRelationTypes,
			IMap_<IRepositoryObjectTypeID, ? extends ISet_<ExportJob.OccurrenceRelationTypeAndContributionTypes>> mappedOccurrenceRelationTypes,
			ExportJob job,
			boolean asImplicitObjects,
			RepositorySnippetForExport snippet,
			IRepositoryInterfaceRO repositoryInterface, IRepositorySnapshotRO snapshot)
					throws EXNotReproducibleSnapshot, ImportExportException {
		for (IRepositoryObjectType ancestorType = object.getObjectType(); ancestorType != null; ancestorType = ancestorType
				.getAbstractSuperObjectType()) {

			ISet_<ExportJob.CrossRelationTypeAndContributionTypes> crossRelationTypeSet =
					mappedCrossRelationTypes.getByKey(ancestorType.getRepositoryObjectTypeID());
			if (crossRelationTypeSet != null) {
				for (CrossRelationTypeAndContributionTypes relationTypeAndContributions : crossRelationTypeSet) {

					// The start contribution type names the attribute set on this object where the
					// relation is anchored, and each of its contributions yields one relation.
					IRepositoryAttributeSet attributeSet = object
							.getAttributeSet(relationTypeAndContributions.startContributionType
									.getRelatedAttributeSetType());

					IRepositoryIterator_ICrossLinkRepositoryRelationContribution relationContributionIterator =
							attributeSet
							.relationContributionIterator(relationTypeAndContributions.startContributionType);

					while (relationContributionIterator.hasNext()) {
						ICrossLinkRepositoryRelationContribution relationContribution =
								relationContributionIterator.nextIRepositoryRelationContribution();

						ICrossLinkRepositoryRelation relation = relationContribution.getRelation();
						boolean allObjectsAcceptedByFilter = true;
						Collection<IRepositoryObject> relatedObjects = new ArrayList<>();

						for (ICrossLinkRepositoryRelationContributionType targetContributionType :
							relationTypeAndContributions.targetContributionTypes) {
							// Every other end of the relation is fetched; with two contribution
							// types this is exactly one target object per relation.
							IRepositoryObject targetObject = relation
									.getRelationContribution(targetContributionType)
									.getAttributeSet().getObject();

							if (job.filter == null || job.filter.accepts(targetObject)) {

								relatedObjects.add(targetObject);

							} else {
								allObjectsAcceptedByFilter = false;
							}
						}

						// Example: if the filter accepts target X but rejects target Y, the flag
						// is false, so X is not stored through this relation either.
						if (allObjectsAcceptedByFilter) {
							snippet.addCrossLinkRelation(relation.sample());
							for (IRepositoryObject relatedObject : relatedObjects) {
								storeRelatedObjectInSnippet(relatedObject, job, asImplicitObjects, snippet, repositoryInterface, snapshot);
							}
						}
					}
				}
			}

			ISet_<ExportJob.OccurrenceRelationTypeAndContributionTypes> occurrenceRelationTypeSet =
					mappedOccurrenceRelationTypes.getByKey(ancestorType.getRepositoryObjectTypeID());
			if (occurrenceRelationTypeSet != null) {
				for (OccurrenceRelationTypeAndContributionTypes relationTypeAndContributions : occurrenceRelationTypeSet) {

					// Occurrence relations hang off a single property. Each relation whose
					// occurring object passes the filter is stored on its own, with no
					// all-or-nothing rule across relations.
					ICollection_<? extends IOccurrenceRepositoryRelation> occurrenceRelations = object
							.getAttributeSet(
									relationTypeAndContributions.occurrenceAttributeSetType)
							.getProperty(relationTypeAndContributions.occurrencePropertyType)
							.getOccurrenceRelations();

					for (IOccurrenceRepositoryRelation occurrenceRelation : occurrenceRelations) {
						IRepositoryObject targetObject = occurrenceRelation.getOccuringObject();
						if (job.filter == null || job.filter.accepts(targetObject)) {
							snippet.addOccurrenceRelation(occurrenceRelation.sample());
							storeRelatedObjectInSnippet(targetObject, job, asImplicitObjects, snippet, repositoryInterface, snapshot);
						}
					}
				}
			}
		}
	}

	/**
	 * Implicit targets re-enter storeObjectTreeInSnippet as non-explicit roots, so their own
	 * children and relations are followed as well. Context targets are stored only as a sample
	 * plus their category.
	 */
	private static void storeRelatedObjectInSnippet(
			IRepositoryObject object,
			ExportJob job,
			boolean asImplicitObjects,
			RepositorySnippetForExport snippet,
			IRepositoryInterfaceRO repositoryInterface,
			IRepositorySnapshotRO snapshot) throws EXNotReproducibleSnapshot, ImportExportException {
		if (asImplicitObjects) {
			storeObjectTreeInSnippet(object, false, true, job, snippet, repositoryInterface, snapshot);
		} else {
			snippet.addContextObject(object.sample());
			storeCategoryInSnippet(object, snippet);
		}
	}

	/**
	 * Expands each requested cross-link relation type into its instantiable relation types. For
	 * each contribution type it files an entry under the object type that contribution attaches
	 * to. Relation type IDs that the type manager cannot find are skipped without error.
	 */
	private static final void calculateObjectTypeToRelationTypeMappingForCrossRelations(
			Collection<IRepositoryRelationTypeID> crossRelationTypes,
			IMapRW_<IRepositoryObjectTypeID, ISetRW_<CrossRelationTypeAndContributionTypes>> crossLinkMap,
			IRepositoryTypeManagerRO typeManager) {
		for (IRepositoryRelationTypeID relationTypeID : crossRelationTypes) {
			ICrossLinkRepositoryRelationType crossRelationType = typeManager
					.findCrossLinkRelationType(relationTypeID);
			if (crossRelationType != null) {
				for (ICrossLinkRepositoryRelationType concreteRelationType : crossRelationType
						.getAllInstanciableRelationTypesOfThisType()) {
					for (ICrossLinkRepositoryRelationContributionType relationContributionType : concreteRelationType
							.getAllRelationContributionTypes()) {
						IRepositoryObjectTypeID objectTypeID = relationContributionType.getRelatedObjectType().getRepositoryObjectTypeID();

						ISetRW_<CrossRelationTypeAndContributionTypes> entry =
								crossLinkMap.getByKey(objectTypeID);
						if (entry == null) {
							// The set for an object type is created on first use.
							entry = new HashSet_<>(IHasher_.EQUALS_HASHER);
							crossLinkMap.put(objectTypeID, entry);
						}

						CrossRelationTypeAndContributionTypes relationAndContributions =
								new CrossRelationTypeAndContributionTypes();
						relationAndContributions.relationType = concreteRelationType;
						relationAndContributions.startContributionType = relationContributionType;
						// The targets are all of the relation's contribution types minus the start
						// one. For example, with contributions A and B, the entry keyed by A's
						// object type has start A and targets {B}, and the entry keyed by B's
						// object type has start B and targets {A}.
						relationAndContributions.targetContributionTypes = new HashSet_<>(
								concreteRelationType.getAllRelationContributionTypes(),
								IAbstractRepositoryRelationContributionType.IS_EQUAL_IRELATION_CONTRIBUTION_HASHER);
						relationAndContributions.targetContributionTypes
								.remove(relationContributionType);

						entry.add(relationAndContributions);
					}
				}

			}
		}
	}

	/**
	 * Each tuple names an object type and a property type. The attribute set type holding that
	 * property is looked up on the object type, and the entry is keyed by the given object type ID
	 * rather than by any subtype.
	 */
	private static final void calculateObjectTypeToRelationTypeMappingForOccurrenceRelations(
			Collection<Tuple<IRepositoryObjectTypeID, IRepositoryPropertyTypeID>> occurrenceRelationTypes,
			IMapRW_<IRepositoryObjectTypeID, ISetRW_<OccurrenceRelationTypeAndContributionTypes>> occurrenceMap,
			IRepositoryTypeManagerRO typeManager) {
		for (Tuple<IRepositoryObjectTypeID, IRepositoryPropertyTypeID> relationType : occurrenceRelationTypes) {
			IRepositoryObjectTypeID objectTypeID = relationType.getT1();
			IRepositoryObjectType objectType = typeManager.getObjectType(objectTypeID);

			ISetRW_<OccurrenceRelationTypeAndContributionTypes> entry = (ISetRW_<OccurrenceRelationTypeAndContributionTypes>) occurrenceMap
					.getByKey(objectTypeID);
			if (entry == null) {
				entry = new HashSet_<>(IHasher_.EQUALS_HASHER);
				occurrenceMap.put(objectTypeID, entry);
			}

			OccurrenceRelationTypeAndContributionTypes relationAndContributions = new OccurrenceRelationTypeAndContributionTypes();
			relationAndContributions.occurrenceAttributeSetType = objectType.getAttributeSetType(relationType.getT2());
			relationAndContributions.occurrencePropertyType = relationAndContributions.occurrenceAttributeSetType.getPropertyType(relationType.getT2());

			entry.add(relationAndContributions);
		}
	}

	/**
	 * Scans every attribute set type of the object type. It collects the properties whose data
	 * type ID equals the file data type ID, and one entry per allowed child object type.
	 */
	private static final void findFileCustomPropertiesAndChildrenContributions(IRepositoryObjectType objectType,
			ExportJob job) {
		List<AttributeSetTypeAndPropertyType> fileProperties = new ArrayList<>();
		List<AttributeSetTypeAndChildrenRelation> childrenRelations = new ArrayList<>();

		for (IRepositoryAttributeSetType attributeSetType : objectType.getAttributeSetTypes()) {
			for (IRepositoryPropertyType propertyType : attributeSetType.getPropertyTypes()) {
				if (IRepositoryDataTypeID.IS_EQUAL_DATA_TYPE_ID_HASHER.isEqual(
						propertyType.getDataType().getRepositoryDataTypeID(),
						RDTFile.DATA_TYPE_ID)) {
					AttributeSetTypeAndPropertyType wrapper = new AttributeSetTypeAndPropertyType();
					wrapper.attributeSetType = attributeSetType;
					wrapper.propertyType = propertyType;

					fileProperties.add(wrapper);
				}
			}
			for (IRepositoryObjectType childObjectType : attributeSetType.getChildObjectTypes()) {
				AttributeSetTypeAndChildrenRelation wrapper = new AttributeSetTypeAndChildrenRelation();
				wrapper.attributeSetType = attributeSetType;
				wrapper.childObjectType = childObjectType;
				childrenRelations.add(wrapper);
			}
		}

		// Both lists are stored even when empty, so later getByKey calls in
		// storeObjectTreeInSnippet always find an entry for a type that has been scanned.
		job.map_objectType_fileProperties.put(objectType.getRepositoryObjectTypeID(), fileProperties);
		job.map_objectType_childrenContributions.put(objectType.getRepositoryObjectTypeID(), childrenRelations);
	}

	/**
	 * Adds each category once per category ID; an object without a category adds nothing.
	 */
	private static void storeCategoryInSnippet(
			IRepositoryObject object, RepositorySnippetForExport repositorySnippet) {
		IRepositoryObjectTypeCategory objectTypeCategory = object.getObjectTypeCategory();
		if ((objectTypeCategory != null)
				&& (repositorySnippet.containsObjectTypeCategory(objectTypeCategory.getObjectTypeCategoryID()) == false)) {
			repositorySnippet.addObjectTypeCategory(objectTypeCategory.sample());
		}
	}
}
