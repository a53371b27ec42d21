/*
 * Declares the lookup surface that maps each kind of repository type descriptor (module, object,
 * attribute-set, property and cross-link relation types) onto its generic-modification
 * counterpart. Alongside the five lookups it exposes the read-only repository type manager and a
 * listener manager typed for dispose listeners.
 */
package com.velrevia.repository.lib.high.genericmodifications.interFace.type.manager;

import com.velrevia.lib.listener.IDisposeListener;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationAttributeSetType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationModuleType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationObjectType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationPropertyType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationRelationType;

public interface IGenericModificationTypeManager {

	/**
	 * Gives access to the listener manager that holds dispose listeners for this type manager.
	 */
	public ListenerManager<IDisposeListener> getListenerManager();

	/**
	 * Exposes the repository type manager only in its read-only form; the lookups below take types
	 * of the kinds it describes.
	 */
	public IRepositoryTypeManagerRO getRepositoryTypeManager();

	/**
	 * Each lookup takes one repository type of a given kind and returns the matching
	 * generic-modification type; the relation lookup accepts only cross-link relation types.
	 */
	public IGenericModificationModuleType getGenericModificationModuleType(IRepositoryModuleType repositoryModuleType);
	public IGenericModificationObjectType getGenericModificationObjectType(IRepositoryObjectType repositoryObjectType);
	public IGenericModificationAttributeSetType getGenericModificationAttributeSetType(IRepositoryAttributeSetType repositoryAttributeSetType);
	public IGenericModificationPropertyType getGenericModificationPropertyType(IRepositoryPropertyType repositoryPropertyType);
	public IGenericModificationRelationType getGenericModificationRelationType(ICrossLinkRepositoryRelationType repositoryRelationType);

	
}
