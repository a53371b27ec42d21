/*
 * Defines the base relation type, identified by the fixed
 * BaseRepositoryRelationTypeID.RELATION_TYPE_ID. Its contributions are typed to this class. The
 * static loader creates a non-concrete instance and lets the registration transaction attach it to
 * a module type through an RTAHookBaseRelationType action. The overrides only narrow the element
 * type of the inherited subtype collections.
 */
package com.velrevia.repository.implementation.registration.type.relation;

import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.manager.RTAHookBaseRelationType;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.relationcontribution.AbstractRepositoryRelationContributionType;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseRepositoryRelationTypeID;

public class BaseRepositoryRelationType extends AbstractMultipleDimensionsRepositoryRelationType<AbstractRepositoryRelationContributionType<BaseRepositoryRelationType>> {

	static public void loadBaseRelationType(final RepositoryTypeManager typeManager, final RegistrationTransaction registrationTransaction, final RepositoryModuleType relatedModuleType) {
		// Passing false makes the base type abstract, so it enters the instanciable set only
		// through concrete subtypes.
		final BaseRepositoryRelationType newRelationType = new BaseRepositoryRelationType(typeManager, false);

		// The type is linked to the module by executing a transaction action rather than by direct
		// mutation here.
		registrationTransaction.execute(new RTAHookBaseRelationType(relatedModuleType, newRelationType));
	}

	public BaseRepositoryRelationType(final RepositoryTypeManager repositoryTypeManager, final boolean isConcrete) {
		super(repositoryTypeManager, BaseRepositoryRelationTypeID.RELATION_TYPE_ID, isConcrete);
	}

	@Override
	public final ICollection_<BaseRepositoryRelationType> getDirectSubRelationTypes() {
		// The unchecked cast assumes every direct subtype is a BaseRepositoryRelationType; after
		// erasure nothing is checked at this point.
		return (ICollection_<BaseRepositoryRelationType>) super.getDirectSubRelationTypes();
	}

	@Override
	public final ICollection_<BaseRepositoryRelationType> getAllInstanciableRelationTypesOfThisType() {
		// Narrows the inherited cached set in the same unchecked way; the caching and the
		// synchronization of the inherited method still apply.
		return (ICollection_<BaseRepositoryRelationType>) super.getAllInstanciableRelationTypesOfThisType();
	}
}
