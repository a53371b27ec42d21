/*
 * Matches the object type categories of imported object types to categories already in the
 * snapshot, by UID, by human-readable ID, or by both. Types are grouped by their root type for
 * category definition. Only the first considered type of each group is processed, tracked in a set
 * shared across one handleObjectTypes call. Every category of a processed type gets either a
 * matching category ID or null.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjobeditors.automatic;

import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.IHasher_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.data.RepositoryObjectTypes;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategory;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositorySnapshotRO;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.importexport.imporT.IImportJobEditor;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportJob;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObjectType;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObjectTypeCategory;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;

import java.util.Collection;

public class AIJEObjectTypeCategoryRecogniser implements IImportJobEditor {
	/**
	 * When true, an imported category whose ID already exists matches that category; this is tried
	 * first.
	 */
	private final boolean useUID;
	/**
	 * When true, an imported category can match an existing category with the same human-readable
	 * ID.
	 */
	private final boolean useHumanReadableID;
	private final ISet_<IRepositoryObjectTypeID> objectTypesToBeConsidered;

	public AIJEObjectTypeCategoryRecogniser(final boolean useUID, final boolean useHumanReadableID) {
		// At least one criterion is required. With assertions off and both false, every category
		// of a processed type is matched to null.
		assert useUID || useHumanReadableID : "No criterion for object type category matching selected";
		this.useUID = useUID;
		this.useHumanReadableID = useHumanReadableID;
		this.objectTypesToBeConsidered = null;
	}

	public AIJEObjectTypeCategoryRecogniser(final Collection<IRepositoryObjectTypeID> objectTypesToBeConsidered, final boolean useUID,
			final boolean useHumanReadableID) {
		assert useUID || useHumanReadableID : "No criterion for object type category matching selected";
		this.useUID = useUID;
		this.useHumanReadableID = useHumanReadableID;
		this.objectTypesToBeConsidered = new HashSet_<>(objectTypesToBeConsidered, IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
	}

	@Override
	public ResultCode editImportJob(final IImportJob importJob, final IRepositorySnapshotRO snapshot, final boolean executionMessagesOccurred)
			throws EXNotReproducibleSnapshot {

		handleObjectTypes(importJob.getImportedObjectTypes(), snapshot);

		return ResultCode.COMPLETED_NOMORECALLS;
	}

	private void handleObjectTypes(final Collection<? extends IImportedObjectType> objectTypes, final IRepositorySnapshotRO snapshot) {
		// Root type IDs whose categories are already matched. Later types with the same root are
		// skipped, so their categories stay as they were.
		final ISetRW_<IRepositoryObjectTypeID> handledCategoryDefiningRootObjectTypes = new HashSet_<>(IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER);
		for (final IImportedObjectType objectType : objectTypes) {
			if (this.objectTypesToBeConsidered == null
					|| RepositoryObjectTypes.findMostSpecificSuperObjectType(objectType.getObjectType(), this.objectTypesToBeConsidered) != null) {
				handleObjectType(objectType, snapshot, handledCategoryDefiningRootObjectTypes);
			}
		}
	}

	private void handleObjectType(final IImportedObjectType objectType, final IRepositorySnapshotRO snapshot,
			final ISetRW_<IRepositoryObjectTypeID> handledCategoryDefiningRootObjectTypes) {

		final IRepositoryObjectType objectTypeDefinition = objectType.getObjectType();
		// Types sharing this root share one category definition, which is why the root and not the
		// type itself is tracked.
		final IRepositoryObjectType objectTypeDefinitionOfCategoryRootType = objectTypeDefinition.getRootTypeForCategoryDefinition();

		if (!handledCategoryDefiningRootObjectTypes.contains(objectTypeDefinitionOfCategoryRootType.getRepositoryObjectTypeID())) {
			final ISetRW_<IRepositoryObjectTypeCategoryID> setOfObjectTypeCategoryIDs = new HashSet_<>(
					IRepositoryObjectTypeCategoryID.IS_EQUAL_OBJECT_TYPE_CATEGORY_ID_HASHER);
			// If two existing categories share a human-readable ID, the later one in the list
			// overwrites the earlier one here.
			final IMapRW_<String, IRepositoryObjectTypeCategoryID> map_humanReadableID_uid = new HashMap_<>(IHasher_.EQUALS_HASHER);
			{
				final IList_<IRepositoryObjectTypeCategory> allObjectTypeCategoriesForObjectType = snapshot
						.getAllObjectTypeCategoriesForObjectType(objectTypeDefinition);

				for (final IRepositoryObjectTypeCategory existingCategory : allObjectTypeCategoriesForObjectType) {
					setOfObjectTypeCategoryIDs.add(existingCategory.getObjectTypeCategoryID());
					map_humanReadableID_uid.put(existingCategory.getHumanReadableID(), existingCategory.getObjectTypeCategoryID());
				}
			}

			for (final IImportedObjectTypeCategory importedCategory : objectType.getObjectTypeCategories()) {
				final IRepositoryObjectTypeCategoryID importedCategoryID = importedCategory.getImportedObjectTypeCategory().getObjectTypeCategoryID();

				// UID takes priority. When UID matching is off or the UID is unknown, the
				// human-readable ID is tried next.
				if (this.useUID && setOfObjectTypeCategoryIDs.contains(importedCategoryID)) {
					importedCategory.setMatchingObjectTypeCategoryID(importedCategoryID);
				} else {
					final String importedCategoryHumanReadableID = importedCategory.getImportedObjectTypeCategory().getHumanReadableID();
					final IRepositoryObjectTypeCategoryID existingCategoryID = map_humanReadableID_uid.getByKey(importedCategoryHumanReadableID);

					if (this.useHumanReadableID && existingCategoryID != null) {
						importedCategory.setMatchingObjectTypeCategoryID(existingCategoryID);
					} else {
						// No criterion matched, so any match set earlier is cleared.
						importedCategory.setMatchingObjectTypeCategoryID(null);
					}
				}
			}

			// Marked only after all of this type's categories are set, so the root's first
			// qualifying type decides.
			handledCategoryDefiningRootObjectTypes.add(objectTypeDefinitionOfCategoryRootType.getRepositoryObjectTypeID());
		}
	}

}
