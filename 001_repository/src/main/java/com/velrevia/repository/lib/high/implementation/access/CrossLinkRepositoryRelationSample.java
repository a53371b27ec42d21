/*
 * Captures a cross-link relation as plain data: its relation type ID and a map from each
 * contribution role ID to the sampled ID attribute set of the object playing that role. Four
 * constructors fill these fields: from a live relation, from a ready map, from two explicit pairs,
 * or from a relation type plus one role, where the other role is looked up. The maps built here
 * compare role IDs with the role-ID equality hasher. The getters read the two fields and toString
 * renders them.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObject;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelation;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.interFace.registration.type.relationcontribution.ICrossLinkRepositoryRelationContributionType;

public class CrossLinkRepositoryRelationSample implements ICrossLinkRepositoryRelationSample {

	private final IRepositoryRelationTypeID relationTypeID;
	private final IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID;


	/**
	 * For each contribution type of the relation's type, follows the contribution to its attribute
	 * set's owning object, takes that object's ID attribute set type and samples that attribute
	 * set, storing the sample under the contribution's role ID. A role that occurs twice
	 * overwrites the earlier entry, and EXNotReproducibleSnapshot raised by the calls here aborts
	 * construction.
	 */
	public CrossLinkRepositoryRelationSample(ICrossLinkRepositoryRelation relation) throws EXNotReproducibleSnapshot {
		this.relationTypeID = relation.getRelationType().getRepositoryRelationTypeID();

		IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> relationContributionsRW = new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);

		ICollection_<? extends ICrossLinkRepositoryRelationContributionType> rcTypes = relation.getRelationType().getAllRelationContributionTypes();
		IIterator_<? extends ICrossLinkRepositoryRelationContributionType> iteratorRCTypes = rcTypes.iterator();
		while (iteratorRCTypes.hasNext()) {
			ICrossLinkRepositoryRelationContributionType rcType = iteratorRCTypes.next();
			IRepositoryRelationContributionRoleID roleID = rcType.getRepositoryRelationContributionRoleID();
			
			IRepositoryObject relatedObject = relation.getRelationContribution(rcType).getAttributeSet().getObject();
			IRepositoryAttributeSetType idASType = relatedObject.getObjectType().getIDAttributeSetType();
			IRepositoryPropertySetSample objectID = relatedObject.getAttributeSet(idASType).sample();
			
			relationContributionsRW.put(roleID, objectID);
		}
		this.roleID2ObjectID = relationContributionsRW;
	}


	/**
	 * Keeps the caller's map object itself rather than copying it, so changes later made through
	 * that map show up in this sample, and key comparison is whatever that map uses.
	 */
	public CrossLinkRepositoryRelationSample(IRepositoryRelationTypeID relationTypeID, IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectID) {
		this.relationTypeID = relationTypeID;
		this.roleID2ObjectID = roleID2ObjectID;
	}

	public CrossLinkRepositoryRelationSample(IRepositoryRelationTypeID relationTypeID, IRepositoryRelationContributionRoleID role1, IRepositoryPropertySetSample objectID1, IRepositoryRelationContributionRoleID role2, IRepositoryPropertySetSample objectID2) {
		IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectIDRW = 
			new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		
		// If role1 and role2 are equal under the hasher, the second put replaces the first,
		// leaving a single entry that maps to objectID2.
		roleID2ObjectIDRW.put(role1, objectID1);
		roleID2ObjectIDRW.put(role2, objectID2);

		this.relationTypeID = relationTypeID;
		this.roleID2ObjectID = roleID2ObjectIDRW;
	}
	
	public CrossLinkRepositoryRelationSample(ICrossLinkRepositoryRelationType relationType, IRepositoryRelationContributionRoleID role1, IRepositoryPropertySetSample objectID1, IRepositoryPropertySetSample objectID2) {
		// Relies on the relation type offering a second contribution type whenever role1 equals
		// the first one.
		IIterator_<? extends ICrossLinkRepositoryRelationContributionType> iterator = relationType.getAllRelationContributionTypes().iterator();
		
		// role2 is the contribution role of the relation type that differs from role1
		IRepositoryRelationContributionRoleID role2 = iterator.next().getRepositoryRelationContributionRoleID();
		// With roles A and B in that order: for role1 = B the first role A differs and is kept;
		// for role1 = A it matches, so the iterator advances and role2 becomes B. If role1 matches
		// neither, role2 is simply the first role.
		if(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER.isEqual(role1, role2)) {
			role2 = iterator.next().getRepositoryRelationContributionRoleID();
		}
		
		IMapRW_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> roleID2ObjectIDRW = 
			new HashMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample>(IRepositoryRelationContributionRoleID.IS_EQUAL_RELATION_CONTRIBUTION_ROLE_ID_HASHER);
		
		roleID2ObjectIDRW.put(role1, objectID1);
		roleID2ObjectIDRW.put(role2, objectID2);

		this.relationTypeID = relationType.getRepositoryRelationTypeID();
		this.roleID2ObjectID = roleID2ObjectIDRW;
	}
	

	public IRepositoryRelationTypeID getRelationTypeID() {
		return this.relationTypeID;
	}

	public IRepositoryPropertySetSample getObjectID(IRepositoryRelationContributionRoleID roleID) {
		return this.roleID2ObjectID.getByKey(roleID);
	}

	/**
	 * The key set lists exactly the roles this sample covers.
	 */
	public ISet_<IRepositoryRelationContributionRoleID> getRelationContributionRoleIDs() {
		return this.roleID2ObjectID.keySet();
	}

	public IMap_<IRepositoryRelationContributionRoleID, IRepositoryPropertySetSample> getRoleID2ObjectIDMap() {
		return this.roleID2ObjectID;
	}

	/**
	 * Produces for example "CrossLinkRepositoryRelationSample: T {A=x, B=y}", entries in the map's
	 * iteration order, with a separator only between entries because of the hasNext check.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer("CrossLinkRepositoryRelationSample: ");
		buffer.append(this.relationTypeID);
		buffer.append(" {");
		
		IIterator_<IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryPropertySetSample>> rcIter = this.roleID2ObjectID.iterator();
		while(rcIter.hasNext()) {
			IEntry_<? extends IRepositoryRelationContributionRoleID, ? extends IRepositoryPropertySetSample> relationContribution = rcIter.next();
			// Casting to Object picks StringBuffer.append(Object), which appends String.valueOf of
			// the key or value.
			buffer.append((Object) relationContribution.getKey());
			buffer.append('=');
			buffer.append((Object) relationContribution.getValue());
			if(rcIter.hasNext()) {
				buffer.append(", ");
			}
		}
		buffer.append('}');
		return buffer.toString();
	}

}
