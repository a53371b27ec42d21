/*
 * Root of the import job view: it holds interpretation messages and four groups of entries, namely
 * imported object types, context object types, cross-link relation types and occurrence relation
 * types. Each group is available as a collection or through a lookup by its key. Change listeners
 * are added, removed and looked up by ListenerKey.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.lib.listener.ListenerKey;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.exceptions.IMessageSet;

import java.util.Collection;

public interface IImportJobRO {

    /**
     * The key given here is the handle that removeChangeListener and getListener take later.
     */
    public abstract void addChangeListener(ListenerKey key, IImportJobChangeListener listener);

    public abstract IImportJobChangeListener removeChangeListener(ListenerKey key);

    public abstract IImportJobChangeListener getListener(ListenerKey key);

    public abstract IMessageSet getInterpretationMessages();

    public abstract Collection<? extends IImportedObjectTypeRO> getImportedObjectTypes();

    public abstract IImportedObjectTypeRO getImportedObjectType(IRepositoryObjectTypeID objectType);

    public abstract Collection<? extends IContextObjectTypeRO> getContextObjectTypes();

    public abstract IContextObjectTypeRO getContextObjectType(IRepositoryObjectTypeID objectType);

    public abstract Collection<? extends ICrossLinkRelationTypeRO> getCrossLinkRelationTypes();

    public abstract ICrossLinkRelationTypeRO getCrossLinkRelationType(IRepositoryRelationTypeID relationType);

    public abstract Collection<? extends IOccurrenceRelationTypeRO> getOccurrenceRelationTypes();

    /**
     * Unlike the single-key lookups above, occurrence relation types are keyed by the pair of
     * related object type and property type.
     */
    public abstract IOccurrenceRelationTypeRO getOccurrenceRelationType(IRepositoryObjectTypeID relatedObjectType, IRepositoryPropertyTypeID propertyType);

}
