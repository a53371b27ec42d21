/*
 * Holds one object read from an import file as an editable node of the import job, together with
 * the choices a user makes about how to import it. It keeps its place in a parent/child tree, its
 * import flag, mode and target, a to-be object type category, its properties, and two ordered maps
 * of relation contribution types keyed by type IDs. Each setter that changes an import decision
 * assigns the new value first and then calls fireChange, so a thrown EXNotReproducibleSnapshot
 * leaves the new value in place. Tree links and collections are filled by callers and don't fire
 * changes.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryObjectTypeCategoryID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObject;
import com.velrevia.repository.interFace.importexport.imporT.importjob.rw.IImportedObjectTypeCategory;
import com.velrevia.repository.interFace.registration.type.relationcontribution.IOccurrenceRepositoryRelationContributionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class ImportedObject extends ImportJobObject<ImportedObjectType> implements IImportedObject {

	private final IRepositoryPropertySetSample objectID;
	private final boolean isExplicitelyExportedObject;
	/**
	 * Every object starts selected for import until setImportFlag(false) is called.
	 */
	private boolean importFlag = true;
	// 1 = import as child, 2 = import as sibling
	private int importMode = 1;
	/**
	 * Stays null until setImportTarget is called; nothing here checks that a target was chosen.
	 */
	private IRepositoryObjectReference importTarget = null;
	
	/**
	 * The parent link and the children list are set separately: addChild does not set the child's
	 * parent and setParent does not add to the parent's children, so callers keep both in step.
	 */
	private ImportedObject parent = null;
	private final List<ImportedObject> children = new ArrayList<ImportedObject>();
	
	private final ImportedObjectTypeCategory importedObjectTypeCategory;
	private boolean isToBeObjectTypeCategoryChanged = false;
	/**
	 * Copied from the category's matching ID once, at construction; later calls to
	 * setMatchingObjectTypeCategoryID on the category do not reach objects already built.
	 */
	private IRepositoryObjectTypeCategoryID toBeObjectTypeCategory;
	
	/**
	 * Properties are kept twice: the list keeps insertion order for getProperties and the map
	 * gives lookup by property type ID for getProperty.
	 */
	private final List<Property> propertiesList = new ArrayList<Property>();
	private final IMapRW_<IRepositoryPropertyTypeID, Property> propertiesMap = new HashMap_<IRepositoryPropertyTypeID, Property>(IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
	
	/**
	 * LinkedHashMap keeps the order in which contribution types were first added, and a later put
	 * with an equal key replaces the value but keeps the first position.
	 */
	private final LinkedHashMap<CrossLinkRelationContributionTypeKey, CrossLinkRelationContributionTypeForImportedObject> crossLinkRelationContributionTypes = new LinkedHashMap<CrossLinkRelationContributionTypeKey, CrossLinkRelationContributionTypeForImportedObject>();
	private final LinkedHashMap<OccurringRelationContributionTypeKey, OccurringRelationContributionTypeForImportedObject> occurringRelationContributionTypes = new LinkedHashMap<OccurringRelationContributionTypeKey, OccurringRelationContributionTypeForImportedObject>();
	
	public ImportedObject(final IRepositoryPropertySetSample objectID, final ImportedObjectType objectType, final boolean isExplicitelyExportedObject, final ImportedObjectTypeCategory importedObjectTypeCategory) {
		super(objectType);
		this.objectID = objectID;
		this.isExplicitelyExportedObject = isExplicitelyExportedObject;
		this.importedObjectTypeCategory = importedObjectTypeCategory;
		
		// The flag starts cleared and is set only by setToBeRepositoryObjectTypeCategory, so
		// isToBeRepositoryObjectTypeCategoryChanged() is true only after an explicit edit.
		this.isToBeObjectTypeCategoryChanged = false;
		// A null category leaves the to-be category null; a category whose match was never set
		// gives null as well.
		this.toBeObjectTypeCategory = importedObjectTypeCategory != null ? importedObjectTypeCategory.getMatchingObjectTypeCategoryID() : null;
	}

	public IRepositoryPropertySetSample getObjectID() {
		return this.objectID;
	}
	
	public boolean isExplicitelyExportedObject() {
		return this.isExplicitelyExportedObject;
	}
	
	@Override
	public boolean getImportFlag() {
		return this.importFlag;
	}
	
	@Override
	public void setImportFlag(boolean importFlag) throws EXNotReproducibleSnapshot {
		this.importFlag = importFlag;
		fireChange();
	}
	
	@Override
	public int getImportMode() {
		return this.importMode;
	}
	
	@Override
	public void setImportMode(int importMode) throws EXNotReproducibleSnapshot {
		// Only 1 and 2 are kept; any other value, for example 0 or 3, is stored as 1, so the mode
		// is always one of the two.
		if (importMode == 1 || importMode == 2) {
			this.importMode = importMode;
		} else {
			this.importMode = 1;
		}
		fireChange();
	}
	
	@Override
	public IRepositoryObjectReference getImportTarget() {
		return this.importTarget;
	}
	
	@Override
	public void setImportTarget(IRepositoryObjectReference importTarget) throws EXNotReproducibleSnapshot {
		this.importTarget = importTarget;
		fireChange();
	}
	
	public ImportedObject getParent() {
		return this.parent;
	}

	public void setParent(final ImportedObject parent) {
		this.parent = parent;
	}

	public List<ImportedObject> getChildren() {
		// Read-only view of the live list, so later addChild or sortChildren calls show through
		// it.
		return Collections.unmodifiableList(this.children);
	}

	public void addChild(final ImportedObject child) {
		this.children.add(child);
	}

	public void sortChildren(final Comparator<ImportedObject> comparator) {
		// Sorts in place; views handed out earlier by getChildren see the new order.
		Collections.sort(this.children, comparator);
	}
	
	public IImportedObjectTypeCategory getImportedObjectTypeCategory() {
		return this.importedObjectTypeCategory;
	}
	
	public IRepositoryObjectTypeCategoryID getToBeRepositoryObjectTypeCategory() {
		return this.toBeObjectTypeCategory;
	}

	public void setToBeRepositoryObjectTypeCategory(final IRepositoryObjectTypeCategoryID categoryID) throws EXNotReproducibleSnapshot {
		this.toBeObjectTypeCategory = categoryID;
		// The flag stays true from here on, even if the category is set back to the original
		// matching ID.
		this.isToBeObjectTypeCategoryChanged = true;
		
		fireChange();
	}

	public boolean isToBeRepositoryObjectTypeCategoryChanged() {
		return this.isToBeObjectTypeCategoryChanged;
	}

	public Property getProperty(final IRepositoryPropertyTypeID propertyTypeID) {
		return this.propertiesMap.getByKey(propertyTypeID);
	}
	
	public List<Property> getProperties() {
		return Collections.unmodifiableList(this.propertiesList);		
	}
	
	public void addProperty(final Property property) {
		this.propertiesList.add(property);
		// The key is the type ID of the property's own type. Adding two properties with the same
		// type ID puts both in the list, while the map keeps only the second, so getProperty
		// returns the later one.
		this.propertiesMap.put(property.getRepositoryPropertyType().getRepositoryPropertyTypeID(), property);
	}
	
	public CrossLinkRelationContributionTypeForImportedObject getCrossLinkRelationContributionType(final IRepositoryRelationTypeID relationTypeID, final IRepositoryRelationContributionRoleID relationContributionRoleID) {
		return this.crossLinkRelationContributionTypes.get(new CrossLinkRelationContributionTypeKey(relationTypeID, relationContributionRoleID));
	}
	
	public Collection<CrossLinkRelationContributionTypeForImportedObject> getCrossLinkRelationContributionTypes() {
		// Returns a new list copied from the values in insertion order, so callers may change it
		// without touching this object.
		return new ArrayList<CrossLinkRelationContributionTypeForImportedObject>(this.crossLinkRelationContributionTypes.values());
	}
	
	public void addCrossLinkRelationContributionType(final CrossLinkRelationContributionTypeForImportedObject relationContributionType) {
		// The key is built from the relation type ID and the contribution role ID, the same pair
		// getCrossLinkRelationContributionType takes for lookup.
		this.crossLinkRelationContributionTypes.put(
				new CrossLinkRelationContributionTypeKey(
						relationContributionType.getRelationType().getRelationType().getRepositoryRelationTypeID(),
						relationContributionType.getRelationContributionType().getRepositoryRelationContributionRoleID()
				),
				relationContributionType
		);
	}
	
	public OccurringRelationContributionTypeForImportedObject getOccurringRelationContributionType(final IRepositoryObjectTypeID objectTypeID, final IRepositoryPropertyTypeID propertyTypeID) {
		// The key compares its IDs through the type ID hashers, so a fresh key with equal IDs
		// finds the stored entry.
		return this.occurringRelationContributionTypes.get(new OccurringRelationContributionTypeKey(objectTypeID, propertyTypeID));
	}
	
	public Collection<OccurringRelationContributionTypeForImportedObject> getOccurringRelationContributionTypes() {
		return new ArrayList<OccurringRelationContributionTypeForImportedObject>(this.occurringRelationContributionTypes.values());
	}
	
	public void addOccurringRelationContributionType(final OccurringRelationContributionTypeForImportedObject relationContributionType) {
		// The key is not read from the contribution type directly but from the occurrence
		// contribution of its related relation type, whose related object type and property type
		// give the two IDs.
		final IOccurrenceRepositoryRelationContributionType occurrenceContributionType = relationContributionType.getOccurringRelationContributionType().getRelatedRelationType().getOccurrenceRelationContributionType();
		this.occurringRelationContributionTypes.put(
				new OccurringRelationContributionTypeKey(
						occurrenceContributionType.getRelatedObjectType().getRepositoryObjectTypeID(),
						occurrenceContributionType.getRelatedPropertyType().getRepositoryPropertyTypeID()
				),
				relationContributionType
		);
	}

}
