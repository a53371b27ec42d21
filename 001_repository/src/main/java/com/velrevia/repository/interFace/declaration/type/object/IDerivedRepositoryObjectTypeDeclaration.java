package com.velrevia.repository.interFace.declaration.type.object;

import com.velrevia.repository.lib.high.declaration.type.attributeset.RepositoryAttributeSetTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryObjectTypeAttributeSetTypes;

/**
 * Non-base declaration that resolves inheritance through getSuperObjectTypeID. Concrete,
 * abstract-derived and root declarations all build on it.
 */
public interface IDerivedRepositoryObjectTypeDeclaration extends IRepositoryNoneBaseObjectTypeDeclaration {

	/**
	 * Interface fields are implicitly public static final. Every implementer shares this id, which
	 * is taken from the non-inherited base attribute-set types rather than declared per type.
	 */
	RepositoryAttributeSetTypeID ATTRIBUTE_SET_TYPE_ID_ID_PROPERTY_TYPES = BaseRepositoryObjectTypeAttributeSetTypes.NonInherited.ID_ID;

	/**
	 * Returns a super-item-type id for the resolution of inheritance-paths. Note, that his does not mean, that the item-type following the paths must have the 
	 * returned item-type as its super-item-type. Therefore, the return value might be the item-type-id of a more base item-type. Thus the method can be used to 
	 * get an item-type-id, that is the last valid item-type-id for-inheritance-path-resolution, but many only be chosen, e.g., if the returned item-type-id is an 
	 * abstract item-type, therefore the real super-item-type is more base that the one returned here, e.g., because it is primitive or because links do not 
	 * form inheritance-paths.
	 * 
	 * @return the item-type-id of the most base super-item-type of this item-type, that neither is an anonymous item-type nor is referred to by a link, 
	 * 			which is different than an inheritance-link including the path to the inherited item-types
	 */
	public IRepositoryObjectTypeID getSuperObjectTypeID();
}
