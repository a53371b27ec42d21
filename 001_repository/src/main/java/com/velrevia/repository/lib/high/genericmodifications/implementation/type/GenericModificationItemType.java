/*
 * Abstract base for generic-modification wrappers of repository item types. It only adds a typed
 * view of the wrapped declaration item, and the constructor ensures that item is an
 * IRepositoryItemType.
 */
package com.velrevia.repository.lib.high.genericmodifications.implementation.type;

import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.manager.GenericModificationTypeManager;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationItemType;

public abstract class GenericModificationItemType extends AbstractGenericModificationType implements
        IGenericModificationItemType {

    public GenericModificationItemType(GenericModificationTypeManager genericModificationTypeManager,
            IRepositoryItemType repositoryItemType) {
        super(genericModificationTypeManager, repositoryItemType);
    }

    @Override
    public IRepositoryItemType getRepositoryItemType() {
        // Subclasses cast this result further to their own repository type, for example the object
        // type.
        return (IRepositoryItemType) super.getRepositoryDeclarationItem();
    }
}
