/*
 * Converts a loaded repository snippet into an ImportJob graph that mirrors the snippet's objects
 * and relations but gives each imported object a newly allocated ID. createInitialImportJob calls
 * its helpers in a fixed order: object type categories, explicit and then implicit objects,
 * context objects, parent-child links, cross-link relations and occurrence relations. A shared
 * RepositoryObjectReferenceMap, keyed by object type and the object's ID in the snippet, maps each
 * object to its ImportedObject or ContextObject, so every relation step must run after all objects
 * are registered. A shared counter and ordinal map record the order in which imported objects were
 * created, and children are sorted by it at the end. checkImportability is a separate check that
 * opens every archived file of the snippet once, so unreadable file content is reported before any
 * interpretation starts.
 */
package com.velrevia.repository.interFace.importexport.imporT;

import com.velrevia.lib.java.Counter;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.tuples.ThreeTuple;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.lib.resource.FileResourceWithOverwrittenName;
import com.velrevia.lib.resource.IStreamResource;
import com.velrevia.repository.interFace.Messages;
import com.velrevia.repository.interFace.data.RepositoryReferences;
import com.velrevia.repository.interFace.data.RepositorySamples;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategorySample;
import com.velrevia.repository.interFace.data.object.RepositoryObjectReferenceMap;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.exceptions.IMessageSet;
import com.velrevia.repository.interFace.exceptions.RepositoryAccessException;
import com.velrevia.repository.interFace.importexport.IFileArchiveSnippetFile;
import com.velrevia.repository.interFace.importexport.IRepositorySnippetRO;
import com.velrevia.repository.interFace.importexport.ImportExportException;
import com.velrevia.repository.interFace.importexport.exceptions.EXMissingProperty;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.ContextObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.ContextObjectType;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.CrossLinkRelation;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.CrossLinkRelationContributionTypeForContextObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.CrossLinkRelationContributionTypeForImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.CrossLinkRelationType;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.ImportJob;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.ImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.ImportedObjectType;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.ImportedObjectTypeCategory;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.OccurrenceRelation;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.OccurrenceRelationType;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.OccurringRelationContributionTypeForContextObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.OccurringRelationContributionTypeForImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.impl.Property;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relation.IOccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurrenceRepositoryRelationContributionType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurringRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.manager.GenericModificationTypeManager;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RepositoryObjectSampleWithParentObjectReference;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationObjectType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.manager.IGenericModificationTypeManager;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stateless helper: every method is static and all working state (object mapping, ordinal numbers,
 * file lookup maps) lives in locals passed between the helpers of one createInitialImportJob call.
 */
public class ImportInterpreter {
	private static final ILogger LOGGER = Logger.getLogger(ImportInterpreter.class);

	/**
	 * Creates an intermediate ('initial') import job from the loaded repository snippet and the results of the prechecks.
	 * 
	 * @param repositorySnippet
	 *            a repository snippet to interpret
	 * @param interpretationMessages
	 *            results of semi-successful interpretation (then the result message set of the prechecks)
	 * @param repositoryInterface
	 *            a connection to the repository
	 * @return the initial import job
	 */
	public static ImportJob createInitialImportJob(final IRepositorySnippetRO repositorySnippet, final IMessageSet interpretationMessages,
	        final IRepositoryInterfaceRO repositoryInterface) {

		// The interpretation messages stored here are read back by determineMissingPropertyTypes
		// through importJob.getInterpretationMessages(), so precheck results decide which property
		// values are flagged as not to be applied.
		final ImportJob importJob = new ImportJob(interpretationMessages, repositoryInterface.getFileArchive());

		// Capacity hint for the object mapping, equal to the number of entries handleObjects and
		// handleContextObjects will put into it; for example 10 explicit, 5 implicit and 3 context
		// objects give 18.
		final int initialSize = repositorySnippet.getExplicitObjects().size() + repositorySnippet.getImplicitObjects().size()
		        + repositorySnippet.getContextObjects().size();
		// Values are typed Object because both ImportedObject and ContextObject instances are
		// stored; every reader distinguishes them with instanceof, and a null result means the
		// referenced object is not part of the snippet.
		final RepositoryObjectReferenceMap<Object> objectMapping = new RepositoryObjectReferenceMap<Object>(initialSize); // objects and context objects

		// One counter instance is passed to both handleObjects calls, so implicit objects get
		// ordinal numbers that continue after those of the explicit objects instead of restarting;
		// sortChildren uses these numbers to restore snippet order among siblings.
		final Counter objectCounter = new Counter();
		final Map<ImportedObject, Integer> objectOrdinalNumberMapping = new HashMap<ImportedObject, Integer>();

		// Categories must be attached to the imported object types before handleObjects runs,
		// because handleObjects resolves each object's category through
		// objectTypeInImportJob.getObjectTypeCategory.
		handleObjectTypeCategories(repositorySnippet.getObjectTypeCategories(), importJob, repositoryInterface.getTypeManager());
		// Explicit objects are flagged true and implicit ones false; the flag is only handed to
		// the ImportedObject constructor.
		handleObjects(repositorySnippet.getExplicitObjects(), true, repositorySnippet, importJob, repositoryInterface.getTypeManager(), objectMapping,
		        objectCounter, objectOrdinalNumberMapping);
		handleObjects(repositorySnippet.getImplicitObjects(), false, repositorySnippet, importJob, repositoryInterface.getTypeManager(), objectMapping,
		        objectCounter, objectOrdinalNumberMapping);
		// Context objects are registered in the same mapping as imported objects so that relations
		// can point at either kind.
		handleContextObjects(repositorySnippet.getContextObjects(), importJob, repositoryInterface.getTypeManager(), objectMapping);
		// Parent-child links run only after every object is in the mapping, because a parent may
		// come later in the list or sit in the other (explicit or implicit) list.
		handleParentChildRelations(repositorySnippet.getExplicitObjects(), objectMapping, repositoryInterface.getTypeManager());
		handleParentChildRelations(repositorySnippet.getImplicitObjects(), objectMapping, repositoryInterface.getTypeManager());
		// Cross-link and occurrence relations also need the complete mapping; the occurrence step
		// additionally depends on the occurrence relation types that handleObjects created per
		// property type.
		handleCrossLinkRelations(repositorySnippet.getCrossLinkRelations(), objectMapping, importJob, repositoryInterface.getTypeManager());
		handleOccurrenceRelations(repositorySnippet.getOccurrenceRelations(), objectMapping, importJob, repositoryInterface.getTypeManager());

		// After all links exist, each imported type computes its root objects and every object's
		// children are ordered by creation ordinal.
		for (final ImportedObjectType objectType : importJob.getImportedObjectTypes()) {
			objectType.determineRootObjects();
			for (final ImportedObject object : objectType.getObjects()) {
				sortChildren(object, objectOrdinalNumberMapping);
			}
		}

		return importJob;
	}

	/**
	 * One ImportedObjectTypeCategory is created per category sample and the same instance is
	 * attached to every instantiable type of the category's object type; a category declared on a
	 * type with three instantiable types ends up shared by three ImportedObjectTypes.
	 */
	private static void handleObjectTypeCategories(final ICollection_<IRepositoryObjectTypeCategorySample> objectTypeCategories,
	        final ImportJob importJob, final IRepositoryTypeManagerRO typeManager) {

		for (final IRepositoryObjectTypeCategorySample objectTypeCategory : objectTypeCategories) {
			final ImportedObjectTypeCategory importedCategory = new ImportedObjectTypeCategory(objectTypeCategory);

			final IRepositoryObjectType objectType = typeManager.getObjectType(objectTypeCategory.getObjectType());

			for (final IRepositoryObjectType concreteObjectType : objectType.getAllInstanciableObjectTypesOfThisType()) {
				final ImportedObjectType importedObjectType = importJob.createOrGetImportedObjectType(concreteObjectType);
				importedObjectType.addImportedObjectTypeCategory(importedCategory);
			}
		}
	}

	/**
	 * Builds one ImportedObject per sample with a fresh ID, one Property per property type of its
	 * type, and empty cross-link and occurring contribution types that the relation steps fill in
	 * later; finally registers it with its type, the ordinal map and the object mapping.
	 */
	private static void handleObjects(final IList_<RepositoryObjectSampleWithParentObjectReference> objects, final boolean areExplicitelyExported,
	        final IRepositorySnippetRO repositorySnippet, final ImportJob importJob, final IRepositoryTypeManagerRO typeManager,
	        final RepositoryObjectReferenceMap<Object> objectMapping, final Counter objectCounter,
	        final Map<ImportedObject, Integer> objectOrdinalNumberMapping) {

		// Used here for two things: allocating new object IDs and supplying default property
		// values when a referenced file cannot be loaded.
		final IGenericModificationTypeManager genericModificationTypeManager = GenericModificationTypeManager.getGenericModificationTypeManager(typeManager);

		// Index of the snippet's archived files by file ID, using the file-ID hasher for equality;
		// it is rebuilt on each call, i.e. once for explicit and once for implicit objects.
		final IMapRW_<IRepositoryFileID, IFileArchiveSnippetFile> filesInArchiveMap = new HashMap_<IRepositoryFileID, IFileArchiveSnippetFile>(
		        IRepositoryFileID.IS_EQUAL_FILE_ID_HASHER);
		for (final IFileArchiveSnippetFile fileArchiveSnippetFile : repositorySnippet.getFiles()) {
			final IRepositoryFileID fileID = fileArchiveSnippetFile.getFileID();
			filesInArchiveMap.put(fileID, fileArchiveSnippetFile);
		}

		// Maps object type ID to the property type IDs reported as missing by the prechecks;
		// derived only from the job's interpretation messages.
		final IMapRW_<IRepositoryObjectTypeID, ISetRW_<IRepositoryPropertyTypeID>> objectType2missingPropertyTypes = determineMissingPropertyTypes(importJob);

		for (final RepositoryObjectSampleWithParentObjectReference objectWithParentReference : objects) {
			final IRepositoryObjectSample object = objectWithParentReference.getObjectSample();

			final IRepositoryObjectTypeID objectTypeID = object.getObjectTypeID();
			final IRepositoryObjectType objectType = typeManager.getObjectType(objectTypeID);

			final ImportedObjectType objectTypeInImportJob = importJob.createOrGetImportedObjectType(objectType);

			final IRepositoryObjectTypeCategoryID importedCategoryID = object.getObjectTypeCategoryID();
			// Objects without a category ID get a null category; otherwise the category is looked
			// up on the imported type, where handleObjectTypeCategories placed it.
			final ImportedObjectTypeCategory objectTypeCategoryInImportJob = importedCategoryID != null ? objectTypeInImportJob
			        .getObjectTypeCategory(importedCategoryID) : null;

			final IGenericModificationObjectType genericModificationObjectType = genericModificationTypeManager.getGenericModificationObjectType(objectType);
			// The imported object receives a newly allocated ID; the sample's own ID is used only
			// as the key in objectMapping, so relations from the snippet can still be resolved by
			// it.
			final IRepositoryPropertySetSample newObjectID = genericModificationObjectType.allocateNewObjectID();

			final ImportedObject objectInImportJob = new ImportedObject(newObjectID, objectTypeInImportJob, areExplicitelyExported,
			        objectTypeCategoryInImportJob);

			// Properties are created from the type's declared attribute sets, not from the sample,
			// so every declared property type must have a sample value.
			for (final IRepositoryAttributeSetType attributeSetType : objectType.getAttributeSetTypes()) {

				for (final IRepositoryPropertyType propertyType : attributeSetType.getPropertyTypes()) {

					final IRepositoryPropertySample propertySample = object.getPropertySetSample().getPropertySample(propertyType.getRepositoryPropertyTypeID());
					// This check only runs with assertions enabled; without them a missing sample
					// fails on the getValue call below with a NullPointerException.
					assert propertySample != null : "Missing property sample for property " + propertyType.getRepositoryPropertyTypeID();

					IRepositoryData propertyValue = propertySample.getValue();

					// File-typed values refer to a file ID of the exporting repository; the
					// referenced file is taken from the snippet's archive and handed to the import
					// job, and the value falls back to the property type's default when that
					// fails.
					if (propertyValue.getDataType().getRepositoryDataTypeID().equals(RDTFile.DATA_TYPE_ID)) {
						final RDTFile fileDataType = RDTFile.getInstance();
						final IRepositoryFileID oldFileID = fileDataType.dataToFileID(propertyValue);

						// A value carrying no file ID is kept unchanged.
						if (oldFileID != null) {
							final ThreeTuple<IStreamResource, IRepositoryObjectSample, Date> tempFileAndMetaInformation = getTemporaryFileAndMetaInformationForFileID(
							        filesInArchiveMap, oldFileID);

							if (tempFileAndMetaInformation != null) {
								// The creation date is passed as milliseconds via getTime(); a
								// false result means the job could not take over the file, and the
								// default value replaces the imported one.
								final boolean successful = importJob.loadImportedTempFile(tempFileAndMetaInformation.getComponent1(), propertyValue,
								        tempFileAndMetaInformation.getComponent2(), tempFileAndMetaInformation.getComponent3().getTime(), propertyType);
								if (!successful) {
									// use default value
									propertyValue = genericModificationTypeManager.getGenericModificationPropertyType(propertyType).getDefaultValue();
								}
							} else {
								// The file ID is named in the snippet's property but the archive
								// has no entry for it, so the default value is used instead.
								LOGGER
								        .warn("File referenced in property of an imported object could not be found in the file archive snippet ( object type: "
								                + objectType.getRepositoryObjectTypeID().toCanonicalString()
								                + " / property: "
								                + propertyType.getRepositoryPropertyTypeID().toCanonicalString()
								                + " / file id: " + oldFileID.toCanonicalString() + ").");
								propertyValue = genericModificationTypeManager.getGenericModificationPropertyType(propertyType).getDefaultValue();
							}
						}
					}

					// A value is marked as not to be applied when the prechecks reported this
					// property type as missing for this object type; for example an
					// EXMissingProperty for type T and property P yields {T: {P}}, and P on every
					// object of type T gets false. The lookup uses the object's own type ID, so
					// only messages naming exactly that type ID match.
					boolean importedValueAsToBeValue = true;
					final ISetRW_<IRepositoryPropertyTypeID> missingPropertyTypesOfObjectType = objectType2missingPropertyTypes.getByKey(objectType
					        .getRepositoryObjectTypeID());
					if (missingPropertyTypesOfObjectType != null && missingPropertyTypesOfObjectType.contains(propertyType.getRepositoryPropertyTypeID())) {
						importedValueAsToBeValue = false;
					}

					final Property propertyInImportJob = new Property(objectInImportJob, propertyType, propertyValue, importedValueAsToBeValue);
					objectInImportJob.addProperty(propertyInImportJob);

					// Called for its side effect: handleOccurrenceRelations later fetches
					// occurrence relation types with getOccurrenceRelationType, and the type
					// created here is the one it finds for this property type.
					importJob.createOrGetOccurrenceRelationType(propertyType); // just to ensure it is created
				}

				// Imported objects get their cross-link contribution types up front, one per
				// contribution type of the attribute set; handleCrossLinkRelations only fetches
				// them for imported objects, whereas context objects get theirs created on demand.
				for (final ICrossLinkRepositoryRelationContributionType relationContributionType : attributeSetType
				        .getCrossLinkRelationContributionTypesToConcreteRelationTypes()) {
					final ICrossLinkRepositoryRelationType relationType = relationContributionType.getRelatedRelationType();

					final CrossLinkRelationType relationTypeInImportJob = importJob.createOrGetCrossLinkRelationType(relationType);
					final CrossLinkRelationContributionTypeForImportedObject relationContributionTypeInImportJob = new CrossLinkRelationContributionTypeForImportedObject(
					        objectInImportJob, relationTypeInImportJob, relationContributionType);
					objectInImportJob.addCrossLinkRelationContributionType(relationContributionTypeInImportJob);
				}
			}

			// Likewise one occurring contribution type per occurrence contribution type of the
			// object's type, later fetched by handleOccurrenceRelations.
			for (final IOccurrenceRepositoryRelationContributionType occurrenceRelationContributionType : objectType
			        .getOccurrenceRelationContributionTypes()) {
				final OccurringRelationContributionTypeForImportedObject relationContributionTypeInImportJob = new OccurringRelationContributionTypeForImportedObject(
				        objectInImportJob, occurrenceRelationContributionType.getRelatedRelationType().getOccurringRelationContributionType());
				objectInImportJob.addOccurringRelationContributionType(relationContributionTypeInImportJob);
			}

			objectTypeInImportJob.addImportedObject(objectInImportJob);
			// The ordinal is read right after advancing the shared counter and stored per object;
			// every ImportedObject gets an entry, which the comparator in sortChildren relies on.
			objectCounter.next();
			objectOrdinalNumberMapping.put(objectInImportJob, objectCounter.getCount());
			// Keyed by the sample's original object ID, which is how parent references and
			// relation samples in the snippet identify the object.
			objectMapping.put(objectType, object.getObjectID(typeManager), objectInImportJob);
		}
	}

	/**
	 * Links each sample to its parent when both ends resolve to ImportedObjects through the
	 * mapping; every other case is logged and skipped, so the import continues with the child left
	 * unattached.
	 */
	private static void handleParentChildRelations(final IList_<RepositoryObjectSampleWithParentObjectReference> objects,
	        final RepositoryObjectReferenceMap<Object> objectMapping, final IRepositoryTypeManagerRO typeManager) {

		for (final RepositoryObjectSampleWithParentObjectReference objectWithParentReference : objects) {
			final IRepositoryObjectReference parentObjectReference = objectWithParentReference.getParentObjectReference();
			// A sample without a parent reference has nothing to link and becomes a root candidate
			// for determineRootObjects.
			if (parentObjectReference != null) {
				final IRepositoryObjectTypeID parentObjectTypeID = parentObjectReference.getObjectTypeID();
				final IRepositoryObjectType parentObjectType = typeManager.getObjectType(parentObjectTypeID);
				final IRepositoryPropertySetSample parentObjectID = parentObjectReference.getObjectID();

				final Object parentInImportJob = objectMapping.get(parentObjectType, parentObjectID);

				final IRepositoryObjectReference childObjectReference = objectWithParentReference.getObjectSample().getObjectReference(typeManager);
				final IRepositoryObjectTypeID childObjectTypeID = childObjectReference.getObjectTypeID();
				final IRepositoryObjectType childObjectType = typeManager.getObjectType(childObjectTypeID);
				final IRepositoryPropertySetSample childObjectID = childObjectReference.getObjectID();

				final Object childInImportJob = objectMapping.get(childObjectType, childObjectID);

				// Only imported objects form the hierarchy; a parent that is a context object
				// falls through to the warning below. The assertion states that no child gets
				// linked to a parent twice.
				if ((parentInImportJob instanceof ImportedObject) && (childInImportJob instanceof ImportedObject)) {
					assert ((ImportedObject) childInImportJob).getParent() == null;

					((ImportedObject) parentInImportJob).addChild((ImportedObject) childInImportJob);
					((ImportedObject) childInImportJob).setParent(((ImportedObject) parentInImportJob));
				} else {
					// The warnings are checked in order, so if both ends are missing only the
					// parent is reported; the last message covers ends that exist but are not both
					// ImportedObjects.
					if (parentInImportJob == null) {
						LOGGER.warn("Parent object not found for parent child relation (parent object id: "
						        + RepositoryReferences.createCanonicalString(parentObjectReference) + ").");
					} else {
						if (childInImportJob == null) {
							LOGGER.warn("Child object not found for parent child relation (child object id: "
							        + RepositoryReferences.createCanonicalString(childObjectReference) + ").");
						} else {
							LOGGER
							        .warn("Related objects are not imported objects for parent child relation (parent object id: "
							                + RepositoryReferences.createCanonicalString(parentObjectReference)
							                + " / child object id: "
							                + RepositoryReferences.createCanonicalString(childObjectReference) + ").");
						}
					}
				}
			}
		}
	}

	/**
	 * Wraps each context object sample in a ContextObject under its ContextObjectType and
	 * registers it by type and original ID; unlike imported objects, no new ID is allocated and no
	 * properties are copied.
	 */
	private static void handleContextObjects(final ICollection_<IRepositoryObjectSample> objects, final ImportJob importJob,
	        final IRepositoryTypeManagerRO typeManager, final RepositoryObjectReferenceMap<Object> objectMapping) {

		for (final IRepositoryObjectSample object : objects) {
			final IRepositoryObjectTypeID objectTypeID = object.getObjectTypeID();
			final IRepositoryObjectType objectType = typeManager.getObjectType(objectTypeID);

			final ContextObjectType objectTypeInImportJob = importJob.createOrGetContextObjectType(objectType);
			final ContextObject objectInImportJob = new ContextObject(objectTypeInImportJob, object);
			objectTypeInImportJob.addContextObject(objectInImportJob);
			objectMapping.put(objectType, object.getObjectID(typeManager), objectInImportJob);
		}
	}

	/**
	 * Cross-link relations are wired all-or-nothing: contribution updates are collected as
	 * deferred tasks and run only when every role resolves to an imported or context object, so a
	 * relation with one unresolved role is neither added to its type nor attached to any object.
	 */
	private static void handleCrossLinkRelations(final ICollection_<ICrossLinkRepositoryRelationSample> relations,
	        final RepositoryObjectReferenceMap<Object> objectMapping, final ImportJob importJob, final IRepositoryTypeManagerRO typeManager) {

		for (final ICrossLinkRepositoryRelationSample relation : relations) {
			final IRepositoryRelationTypeID relationTypeID = relation.getRelationTypeID();
			final ICrossLinkRepositoryRelationType relationType = typeManager.getCrossLinkRelationType(relationTypeID);
			final CrossLinkRelationType relationTypeInImportJob = importJob.createOrGetCrossLinkRelationType(relationType);

			final CrossLinkRelation relationInImportJob = new CrossLinkRelation(relationTypeInImportJob);

			boolean allRelatedObjectsFound = true;
			final List<Runnable> contributionCreationTasks = new ArrayList<Runnable>();

			// The collection is iterated through a raw Iterator, so each element is cast to the
			// cross-link contribution type.
			final Iterator iterator = relationType.getAllRelationContributionTypes().iterator();
			while (iterator.hasNext()) {
				final ICrossLinkRepositoryRelationContributionType contributionType = (ICrossLinkRepositoryRelationContributionType) iterator.next();
				final IRepositoryRelationContributionRoleID roleID = contributionType.getRepositoryRelationContributionRoleID();
				// The relation sample stores one related object ID per contribution role, looked
				// up with the role of the current contribution type.
				final IRepositoryPropertySetSample relatedObjectID = relation.getObjectID(roleID);
				final IRepositoryObjectType relatedObjectType = contributionType.getRelatedObjectType();
				final Object relatedObjectInImportJob = objectMapping.get(relatedObjectType, relatedObjectID);

				if (relatedObjectInImportJob instanceof ImportedObject) {
					final Runnable contributionCreationTask = new Runnable() {
						public void run() {
							// For imported objects the contribution type already exists from
							// handleObjects and is only fetched by relation type and role.
							final CrossLinkRelationContributionTypeForImportedObject contributionInImportJob = ((ImportedObject) relatedObjectInImportJob)
							        .getCrossLinkRelationContributionType(relationTypeID, roleID);
							contributionInImportJob.addRelation(relationInImportJob);
							relationInImportJob.addRelationContribution(contributionInImportJob);
						}
					};
					contributionCreationTasks.add(contributionCreationTask);
				} else {
					if (relatedObjectInImportJob instanceof ContextObject) {
						final Runnable contributionCreationTask = new Runnable() {
							public void run() {
								// Context objects have no predeclared contribution types; one is
								// created on the first relation for this relation type and role
								// and reused by later ones.
								CrossLinkRelationContributionTypeForContextObject contributionInImportJob = ((ContextObject) relatedObjectInImportJob)
								        .getCrossLinkRelationContributionType(relationTypeID, roleID);
								if (contributionInImportJob == null) {
									contributionInImportJob = new CrossLinkRelationContributionTypeForContextObject((ContextObject) relatedObjectInImportJob,
									        relationTypeInImportJob, contributionType);
									((ContextObject) relatedObjectInImportJob).addCrossLinkRelationContributionType(contributionInImportJob);
								}
								contributionInImportJob.addRelation(relationInImportJob);
								relationInImportJob.addRelationContribution(contributionInImportJob);
							}
						};
						contributionCreationTasks.add(contributionCreationTask);
					} else {
						LOGGER.warn("Could not find related object (relation type: " + relationTypeID.toCanonicalString() + " / contribution role: "
						        + contributionType.getRepositoryRelationContributionRoleID() + " / related object id: "
						        + RepositorySamples.createCanonicalString(relatedObjectID) + ").");
						// The loop keeps going after a miss, so every unresolved role of the
						// relation is logged before the relation is dropped.
						allRelatedObjectsFound = false;
					}
				}
			}

			// The relation is added to its type first, then each task links a contribution and the
			// relation in both directions.
			if (allRelatedObjectsFound) {
				relationTypeInImportJob.addRelation(relationInImportJob);
				for (final Runnable contributionCreationTask : contributionCreationTasks) {
					contributionCreationTask.run();
				}
			}
		}
	}

	/**
	 * Each occurrence relation joins the property of an imported object that contains the
	 * occurrence with the occurring object, which may be imported or a context object; relations
	 * whose ends do not resolve that way are logged and not added to the job.
	 */
	private static void handleOccurrenceRelations(final ICollection_<IOccurrenceRepositoryRelationSample> relations,
	        final RepositoryObjectReferenceMap<Object> objectMapping, final ImportJob importJob, final IRepositoryTypeManagerRO typeManager) {

		for (final IOccurrenceRepositoryRelationSample relation : relations) {
			final IRepositoryRelationTypeID relationTypeID = relation.getRelationTypeID();
			final IOccurrenceRepositoryRelationType relationType = typeManager.getOccurrenceRelationType(relationTypeID);

			final IOccurrenceRepositoryRelationContributionType occurrenceContributionType = relationType.getOccurrenceRelationContributionType();
			final IRepositoryObjectType occurrenceObjectType = occurrenceContributionType.getRelatedObjectType();
			final IRepositoryPropertyType occurrencePropertyType = occurrenceContributionType.getRelatedPropertyType();

			final IOccurringRepositoryRelationContributionType occurringContributionType = relationType.getOccurringRelationContributionType();
			final IRepositoryObjectType occurringObjectType = occurringContributionType.getRelatedObjectType();

			// Fetched rather than created; the type was created in handleObjects for the
			// occurrence property's type, so this lookup depends on that step having run first.
			final OccurrenceRelationType relationTypeInImportJob = importJob.getOccurrenceRelationType(occurrenceObjectType.getRepositoryObjectTypeID(),
			        occurrencePropertyType.getRepositoryPropertyTypeID());
			// The relation object is built before its ends are checked and is simply discarded
			// when a check below fails.
			final OccurrenceRelation relationInImportJob = new OccurrenceRelation(relationTypeInImportJob, relation.getOccurrenceID());

			final IRepositoryPropertySetSample occurrenceObjectID = relation.getObjectIDofOccurrenceContainingObject();
			final Object occurrenceObjectInImportJob = objectMapping.get(occurrenceObjectType, occurrenceObjectID);

			// The containing object must be an imported one, because the link is made through one
			// of its Property objects.
			if ((occurrenceObjectInImportJob != null) && (occurrenceObjectInImportJob instanceof ImportedObject)) {

				final IRepositoryPropertySetSample occurringObjectID = relation.getObjectIDofOccuringObject();
				final Object occurringObjectInImportJob = objectMapping.get(occurringObjectType, occurringObjectID);

				if ((occurringObjectInImportJob != null)
				        && ((occurringObjectInImportJob instanceof ImportedObject) || (occurringObjectInImportJob instanceof ContextObject))) {

					// The property is looked up by property type ID on the imported object;
					// handleObjects created one Property per declared property type of that
					// object's type.
					final Property occurrencePropertyInImportJob = ((ImportedObject) occurrenceObjectInImportJob).getProperty(occurrencePropertyType
					        .getRepositoryPropertyTypeID());
					occurrencePropertyInImportJob.addOccurrenceRelation(relationInImportJob);
					relationInImportJob.setOccurrenceProperty(occurrencePropertyInImportJob);

					if (occurringObjectInImportJob instanceof ImportedObject) {
						// Imported occurring objects already carry this contribution type from
						// handleObjects, keyed by the occurrence object type and property type
						// IDs.
						final OccurringRelationContributionTypeForImportedObject occurringContributionInImportJob = ((ImportedObject) occurringObjectInImportJob)
						        .getOccurringRelationContributionType(occurrenceObjectType.getRepositoryObjectTypeID(), occurrencePropertyType
						                .getRepositoryPropertyTypeID());
						occurringContributionInImportJob.addRelation(relationInImportJob);
						relationInImportJob.setOccurringRelationContribution(occurringContributionInImportJob);
					} else {
						if (occurringObjectInImportJob instanceof ContextObject) {
							// For a context object the contribution type is created on first use
							// and stored on the object, so later relations with the same object
							// type and property reuse it.
							OccurringRelationContributionTypeForContextObject occurringContributionInImportJob = ((ContextObject) occurringObjectInImportJob)
							        .getOccurringRelationContributionType(occurrenceObjectType.getRepositoryObjectTypeID(), occurrencePropertyType
							                .getRepositoryPropertyTypeID());
							if (occurringContributionInImportJob == null) {
								occurringContributionInImportJob = new OccurringRelationContributionTypeForContextObject(
								        (ContextObject) occurringObjectInImportJob, occurringContributionType);
								((ContextObject) occurringObjectInImportJob).addOccurringRelationContributionType(occurringContributionInImportJob);
							}
							occurringContributionInImportJob.addRelation(relationInImportJob);
							relationInImportJob.setOccurringRelationContribution(occurringContributionInImportJob);
						}
					}

					// Added to the type only after both ends have been linked.
					relationTypeInImportJob.addRelation(relationInImportJob);
				} else {
					LOGGER
					        .warn("Could not find occurrence object or it does not belong to the imported or context objects (relation type: "
					                + relationTypeID.toCanonicalString()
					                + " / related object id: "
					                + RepositorySamples.createCanonicalString(occurringObjectID) + ").");
				}
			} else {
				LOGGER
				        .warn("Could not find occurrence object or it does not belong to the imported objects (relation type: "
				                + relationTypeID.toCanonicalString()
				                + " / related object id: "
				                + RepositorySamples.createCanonicalString(occurrenceObjectID) + ").");
			}

		}
	}

	/**
	 * Orders an object's children by the ordinal each received in handleObjects; for ordinals 3
	 * and 7 the comparator returns -4, putting the first child ahead. Every ImportedObject has an
	 * ordinal, so the lookups find an entry for each child.
	 */
	private static void sortChildren(final ImportedObject object, final Map<ImportedObject, Integer> objectOrdinalNumberMapping) {
		object.sortChildren(new Comparator<ImportedObject>() {

			public int compare(final ImportedObject o1, final ImportedObject o2) {
				final int ordinalNumberO1 = objectOrdinalNumberMapping.get(o1);
				final int ordinalNumberO2 = objectOrdinalNumberMapping.get(o2);

				return ordinalNumberO1 - ordinalNumberO2;
			}
		});
	}

	/**
	 * Returns the archived file for a file ID as a stream resource plus its source snapshot
	 * information and creation date, or null when the archive has no entry for that ID.
	 */
	private static ThreeTuple<IStreamResource, IRepositoryObjectSample, Date> getTemporaryFileAndMetaInformationForFileID(
	        final IMapRW_<IRepositoryFileID, IFileArchiveSnippetFile> filesInArchiveMap, final IRepositoryFileID fileID) {

		final IFileArchiveSnippetFile temporaryFilePathAndOriginalFileName = filesInArchiveMap.getByKey(fileID);

		if (temporaryFilePathAndOriginalFileName != null) {
			// The resource pairs the archived content file with the name stored in the snippet
			// entry.
			return new ThreeTuple<IStreamResource, IRepositoryObjectSample, Date>(new FileResourceWithOverwrittenName(temporaryFilePathAndOriginalFileName
			        .getContent(), temporaryFilePathAndOriginalFileName.getName()),
			        temporaryFilePathAndOriginalFileName.getSourceCreationSnapshotInformation(), temporaryFilePathAndOriginalFileName.getSourceCreationDate());
		} else {
			return null;
		}
	}

	/**
	 * Collects the EXMissingProperty messages from the prechecks into a map from object type ID to
	 * property type IDs; other message types are ignored, repeated reports collapse in the set,
	 * and with no such messages the map is empty.
	 */
	private static IMapRW_<IRepositoryObjectTypeID, ISetRW_<IRepositoryPropertyTypeID>> determineMissingPropertyTypes(final ImportJob importJob) {

		final IMapRW_<IRepositoryObjectTypeID, ISetRW_<IRepositoryPropertyTypeID>> objectType2PropertyTypes = new HashMap_<IRepositoryObjectTypeID, ISetRW_<IRepositoryPropertyTypeID>>(
		        IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);

		final IMessageSet interpretationMessages = importJob.getInterpretationMessages();

		for (final RepositoryAccessException message : interpretationMessages.getMessages()) {
			if (message instanceof EXMissingProperty) {
				final EXMissingProperty exMissingProperty = (EXMissingProperty) message;
				final IRepositoryObjectTypeID objectTypeIDOfPropertyType = exMissingProperty.getObjectTypeIDOfPropertyType();
				final IRepositoryPropertyTypeID propertyTypeID = exMissingProperty.getPropertyTypeID();

				// The set for an object type is created on its first message and reused for later
				// ones.
				ISetRW_<IRepositoryPropertyTypeID> propertyTypesToAdjust = objectType2PropertyTypes.getByKey(objectTypeIDOfPropertyType);

				if (propertyTypesToAdjust == null) {
					propertyTypesToAdjust = new HashSet_<IRepositoryPropertyTypeID>(IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
					objectType2PropertyTypes.put(objectTypeIDOfPropertyType, propertyTypesToAdjust);
				}
				propertyTypesToAdjust.add(propertyTypeID);
			}
		}

		return objectType2PropertyTypes;
	}

	/**
	 * Verifies that the content file of every archived snippet file can be opened for reading, by
	 * opening and immediately closing it; the first failure aborts with an ImportExportException
	 * carrying the cause, and a snippet without files passes.
	 */
	public static void checkImportability(IRepositorySnippetRO repositorySnippet) throws ImportExportException {
		for (IFileArchiveSnippetFile archiveSnippetFile : repositorySnippet.getFiles()) {
			File file = archiveSnippetFile.getContent();

			FileInputStream fi = null;
			Exception fileInputStreamCreationFailureCause = null;
			// Any exception is captured, not only FileNotFoundException, so for example a
			// SecurityException also makes the file count as not importable.
			try {
				fi = new FileInputStream(file);
			} catch (Exception e) {
				fileInputStreamCreationFailureCause = e;
			} finally {
				// A close failure is only logged at debug level and does not fail the check, since
				// opening already succeeded.
				if (fi != null) {
					try {
						fi.close();
					} catch (IOException e) {
						LOGGER.debug("Unable to close FileInputStream (File=" + file + ").", e);
					}
				}
			}
			// The exception is thrown after the finally block, so the stream, if it was opened,
			// has already been closed.
			if (fileInputStreamCreationFailureCause != null) {
				throw new ImportExportException(Messages.getString("ImportInterpreter.checkImportabilityFailed.ExMessage"), //$NON-NLS-1$
						fileInputStreamCreationFailureCause);
			}
		}
	}

}
