/*
 * Base for every generic-modification wrapper. It holds the owning GenericModificationTypeManager,
 * which must not be null, and the repository declaration item being wrapped. Subclasses cast that
 * item to their concrete repository type. The repository type manager is reached through the
 * generic-modification manager rather than being stored here.
 */
package com.velrevia.repository.lib.high.genericmodifications.implementation.type;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.manager.GenericModificationTypeManager;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IAbstractGenericModificationType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.manager.IGenericModificationTypeManager;

public abstract class AbstractGenericModificationType implements IAbstractGenericModificationType {
    private final GenericModificationTypeManager genericModificationTypeManager;
    /**
     * This field is not null-checked, unlike the manager, so subclasses are responsible for
     * passing a real item.
     */
    private final IRepositoryDeclarationItem declarationItem;

    public AbstractGenericModificationType(GenericModificationTypeManager genericModificationTypeManager,
            IRepositoryDeclarationItem declarationItem) {
        Assert.checkArgumentBeeingNotNull(genericModificationTypeManager);
        this.genericModificationTypeManager = genericModificationTypeManager;
        this.declarationItem = declarationItem;
    }

    @Override
    public IRepositoryDeclarationItem getRepositoryDeclarationItem() {
        return this.declarationItem;
    }

    /**
     * Returns the concrete class rather than the interface, so implementation classes can call its
     * lookup methods that return implementation types.
     */
    public GenericModificationTypeManager getGenericModificationTypeManagerImplementation() {
        return this.genericModificationTypeManager;
    }

    @Override
    public IGenericModificationTypeManager getGenericModificationTypeManager() {
        return getGenericModificationTypeManagerImplementation();
    }

    /**
     * Subclasses use this to resolve repository IDs into repository types while loading
     * declarations.
     */
    public IRepositoryTypeManagerRO getRepositoryTypeManager() {
        return getGenericModificationTypeManager().getRepositoryTypeManager();
    }

}
