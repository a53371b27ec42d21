/*
 * Describes one object type for a type manager. It is built by chaining attributeSet, property and
 * parent on a new instance, and each of these appends to a public list and returns the same
 * instance, so a whole type reads as one expression. The constructor sets the ID, the super type
 * and category support. finalAttributeSetTypeIDs starts empty and is left to tests. The adders
 * read objectTypeID at call time, so every attribute set declared through them names the type ID
 * that the field held at that moment. The getters return the lists themselves.
 */
package com.velrevia.repository.implementation.testtypes;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeID;
import com.velrevia.repository.interFace.declaration.type.attributeset.RepositoryAttributeSetTypeConflictType;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IAbstractDerivedChildRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IChildParentChildRepositoryRelationTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IConcreteChildRepositoryObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryRootObjectTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeUserID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.property.RepositoryPropertyTypeIDType;
import com.velrevia.repository.lib.high.declaration.type.attributeset.RepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeDeclaration;

/**
 * A caller's object type: root, snapshot, workspace, concrete, concrete child or abstract child,
 * depending on where the module declaration puts it. The chained adders build the usual case;
 * fields are public so that tests can make faulty variants.
 */
public class ObjectTypeDeclaration implements IRepositoryRootObjectTypeDeclaration, IConcreteChildRepositoryObjectTypeDeclaration,
		IAbstractDerivedChildRepositoryObjectTypeDeclaration {

	public IRepositoryObjectTypeID objectTypeID;
	public IRepositoryObjectTypeID superObjectTypeID;
	/**
	 * uidType in TestTypes fixes this to NO. Item alone is switched to YES by assigning this field
	 * after its chain.
	 */
	public EnumCategorySupportTypeDeclaration categorySupport;
	public ArrayList_<IRepositoryAttributeSetTypeDeclaration> attributeSets = new ArrayList_<>();
	public ArrayList_<IRepositoryPropertyTypeDeclaration> properties = new ArrayList_<>();
	/**
	 * Holds ContributionDeclaration instances made by parent(), one per parent type that objects
	 * of this type may hang under.
	 */
	public ArrayList_<IChildParentChildRepositoryRelationTypeDeclaration> parents = new ArrayList_<>();
	/**
	 * None of the adders fills this list; it stays empty unless a test adds IDs.
	 */
	public ArrayList_<IRepositoryAttributeSetTypeID> finalAttributeSetTypeIDs = new ArrayList_<>();

	public ObjectTypeDeclaration(final IRepositoryObjectTypeID objectTypeID, final IRepositoryObjectTypeID superObjectTypeID,
			final EnumCategorySupportTypeDeclaration categorySupport) {
		this.objectTypeID = objectTypeID;
		this.superObjectTypeID = superObjectTypeID;
		this.categorySupport = categorySupport;
	}

	public ObjectTypeDeclaration attributeSet(final IRepositoryAttributeSetTypeID attributeSetTypeID, final RepositoryAttributeSetTypeConflictType conflictType) {
		// The owner passed is this type's own ID, so folder's chain declares FOLDER_DATA with
		// FOLDER as its owning type.
		this.attributeSets.add(new RepositoryAttributeSetTypeDeclaration(attributeSetTypeID, this.objectTypeID, conflictType));
		return this;
	}

	/**
	 * The user ID is the property type ID's canonical string, which keeps it unique. An occurring
	 * object type makes the property hold occurrences of that type.
	 */
	public ObjectTypeDeclaration property(final IRepositoryPropertyTypeID propertyTypeID, final IRepositoryAttributeSetTypeID attributeSetTypeID,
			final IRepositoryDataTypeID dataTypeID, final IRepositoryDataTypeParameters parameters, final RepositoryPropertyTypeIDType idType,
			final IRepositoryObjectTypeID occuringObjectTypeID) {
		// A method reference, so the canonical string is produced from the ID each time the user
		// ID is asked for, not computed and stored here.
		final IRepositoryPropertyTypeUserID userID = propertyTypeID::toCanonicalString;
		// The final argument is always false in this adder. A property that needs it set has to be
		// added to properties directly as its own RepositoryPropertyTypeDeclaration.
		this.properties.add(new RepositoryPropertyTypeDeclaration(propertyTypeID, userID, attributeSetTypeID, dataTypeID, parameters, idType,
				occuringObjectTypeID, false));
		return this;
	}

	/**
	 * Objects of this type may be children in that attribute set of the parent type, any number
	 * of them per parent.
	 */
	public ObjectTypeDeclaration parent(final IRepositoryObjectTypeID parentObjectTypeID, final IRepositoryAttributeSetTypeID parentAttributeSetTypeID) {
		// A null role marks a parent contribution. The object type and attribute set given here
		// are the parent's, for example item's parent(FOLDER, FOLDER_CHILDREN). Because the same
		// instance reports itself as its parent contribution, one object serves as both ends of
		// the declaration.
		this.parents.add(new ContributionDeclaration(null, parentObjectTypeID, parentAttributeSetTypeID, RepositoryRelationContributionTypeCardinality.C0_n));
		return this;
	}

	@Override
	public IRepositoryObjectTypeID getObjectTypeID() {
		return this.objectTypeID;
	}

	@Override
	public IRepositoryObjectTypeID getSuperObjectTypeID() {
		return this.superObjectTypeID;
	}

	@Override
	public EnumCategorySupportTypeDeclaration getCategorySupportTypeDeclaration() {
		return this.categorySupport;
	}

	@Override
	public ArrayList_<IRepositoryAttributeSetTypeDeclaration> getAttributeSetTypeDeclarations() {
		return this.attributeSets;
	}

	@Override
	public ArrayList_<IRepositoryPropertyTypeDeclaration> getPropertyTypeDeclarations() {
		return this.properties;
	}

	@Override
	public ArrayList_<IChildParentChildRepositoryRelationTypeDeclaration> getChildParentChildRepositoryRelationTypeDeclarations() {
		// Typed as the parent-child interface, though parent() fills the list only with
		// ContributionDeclaration instances.
		return this.parents;
	}

	@Override
	public ArrayList_<IRepositoryAttributeSetTypeID> getFinalAttributeSetTypeIDs() {
		return this.finalAttributeSetTypeIDs;
	}
}
