/*
 * Holds one cross-link relation type as public IDs and lists, returned by the getters of both the
 * concrete and the abstract declaration interface. The constructor copies its varargs
 * contributions into the concrete list only. The abstract-contribution and
 * additional-attribute-set lists start empty and are filled by tests directly. The getters return
 * the lists themselves, so edits made through a getter change this declaration.
 */
package com.velrevia.repository.implementation.testtypes;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.repository.interFace.declaration.type.attributeset.IRepositoryAttributeSetTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IConcreteCrossLinkRepositoryRelationTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IAbstractRepositoryRelationContributionTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IConcreteRepositoryRelationContributionTypeDeclaration;

/**
 * A caller's cross-link relation type, concrete or abstract depending on the module collection it is
 * put in. Fields are public so that tests can make faulty variants.
 */
public class CrossLinkDeclaration implements IConcreteCrossLinkRepositoryRelationTypeDeclaration, IAbstractDerivedCrossLinkRepositoryRelationTypeDeclaration {

	public IRepositoryRelationTypeID relationTypeID;
	/**
	 * TestTypes passes BaseRepositoryRelationTypeID.RELATION_TYPE_ID here, the same base that LINK
	 * is created under.
	 */
	public IRepositoryRelationTypeID superRelationTypeID;
	/**
	 * Each list is created per instance, so two declarations never share a list object unless a
	 * test assigns one.
	 */
	public ArrayList_<IRepositoryAttributeSetTypeDeclaration> additionalAttributeSets = new ArrayList_<>();
	public ArrayList_<IAbstractRepositoryRelationContributionTypeDeclaration> abstractContributions = new ArrayList_<>();
	public ArrayList_<IConcreteRepositoryRelationContributionTypeDeclaration> concreteContributions = new ArrayList_<>();

	public CrossLinkDeclaration(final IRepositoryRelationTypeID relationTypeID, final IRepositoryRelationTypeID superRelationTypeID,
			final ContributionDeclaration... concreteContributions) {
		this.relationTypeID = relationTypeID;
		this.superRelationTypeID = superRelationTypeID;
		// The contributions are added in argument order. With no arguments the concrete list stays
		// empty.
		for (final ContributionDeclaration contribution : concreteContributions) {
			this.concreteContributions.add(contribution);
		}
	}

	@Override
	public IRepositoryRelationTypeID getRelationTypeID() {
		return this.relationTypeID;
	}

	@Override
	public IRepositoryRelationTypeID getSuperRelationTypeID() {
		return this.superRelationTypeID;
	}

	@Override
	public ArrayList_<IRepositoryAttributeSetTypeDeclaration> getAdditionalAttributeSetTypeDeclarations() {
		return this.additionalAttributeSets;
	}

	@Override
	public ArrayList_<IAbstractRepositoryRelationContributionTypeDeclaration> getAbstractCrossLinkRelationContributionTypeDeclarations() {
		return this.abstractContributions;
	}

	@Override
	public ArrayList_<IConcreteRepositoryRelationContributionTypeDeclaration> getConcreteCrossLinkRelationContributionTypeDeclarations() {
		return this.concreteContributions;
	}
}
