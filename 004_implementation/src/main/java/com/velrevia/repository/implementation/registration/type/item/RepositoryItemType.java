/*
 * Abstract base for repository item types. It holds the module type the item belongs to and two
 * flags that stay fixed after construction: whether the type can be instantiated and whether other
 * types can derive from it. Its declaration item ID is the item type ID that the subclass
 * supplies. The module link is set and cleared by registration actions in this package, such as
 * RTAITSetRelatedModuleType.
 */
package com.velrevia.repository.implementation.registration.type.item;

import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.RepositoryDeclarationItem;
import com.velrevia.repository.implementation.registration.type.manager.RepositoryTypeManager;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.chassis.exceptions.EXTypeNotAbstract;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;

public abstract class RepositoryItemType extends RepositoryDeclarationItem implements IRepositoryItemType {

	/**
	 * Package-private so that registration actions in this package can write it directly; it is
	 * null until such an action has run, and again after undo.
	 */
	RepositoryModuleType relatedModuleType;

	private final boolean canBeInstanciated;
	private final boolean canBeDerivedFrom;

	public RepositoryItemType (final RepositoryTypeManager repositoryTypeManager, final boolean canBeDerivedFrom, final boolean canBeInstanciated){
		super(repositoryTypeManager);

		this.canBeDerivedFrom = canBeDerivedFrom;
		this.canBeInstanciated = canBeInstanciated;
	}

	@Override
	public IRepositoryDeclarationItemID getRepositoryDeclarationItemID() {
		return this.getRepositoryItemTypeID();
	}


	/**
	 * Returns null while the item type is not linked to a module.
	 */
	public RepositoryModuleType getRelatedModuleTypeImplementation() {
		return this.relatedModuleType;
	}


	public IRepositoryModuleType getModuleType() {
		return this.getRelatedModuleTypeImplementation();
	}


	/**
	 * Returns normally when derivation is allowed. Otherwise it throws, wrapping an
	 * EXTypeNotAbstract for this type's ID inside an exception that names the module currently
	 * being registered by the transaction.
	 */
	public void checkToCanDeriveFrom(final RegistrationTransaction registrationTransaction) throws EXRepositoryDeclarationInvalid {
		if(!this.canBeDerivedFrom()){
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXTypeNotAbstract(this.getRepositoryItemTypeID()));
		}
	}


	public boolean canBeInstanciated() {
		return this.canBeInstanciated;
	}

	public boolean canBeDerivedFrom() {
		return this.canBeDerivedFrom;
	}

}
