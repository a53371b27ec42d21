/*
 * Builds and owns the generic-modification wrappers for every module type of a read-only
 * repository type manager. It finds the wrapper for any module, object, attribute set, property or
 * cross-link relation type. The constructor first creates one module wrapper per module type, then
 * feeds each module type declaration to its wrapper. Only after that does it register itself as a
 * listener on the repository type manager, which is how the static lookup finds it later. Lookups
 * for nested types climb to the owning module type and descend through the wrappers' own lookups,
 * and dispose removes the registration.
 */
package com.velrevia.repository.lib.high.genericmodifications.implementation.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.listener.IDisposeListener;
import com.velrevia.lib.listener.ListenerKey;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerListener;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;
import com.velrevia.repository.interFace.registration.type.object.IRepositoryObjectType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.interFace.registration.type.relation.ICrossLinkRepositoryRelationType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.GenericModificationAttributeSetType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.GenericModificationModuleType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.GenericModificationObjectType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.GenericModificationPropertyType;
import com.velrevia.repository.lib.high.genericmodifications.implementation.type.GenericModificationRelationType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.GenericModificationModuleTypeDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.declaration.IGenericModificationDeclaration;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationAttributeSetType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationModuleType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationObjectType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationPropertyType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.IGenericModificationRelationType;
import com.velrevia.repository.lib.high.genericmodifications.interFace.type.manager.IGenericModificationTypeManager;

import java.util.HashMap;
import java.util.Map;

public class GenericModificationTypeManager implements
		IGenericModificationTypeManager, IRepositoryTypeManagerListener {

	/**
	 * One key shared by every instance. The static lookup, the registration and the removal all
	 * use it, so each repository type manager is queried in a single slot for its
	 * generic-modification manager.
	 */
	private static final ListenerKey LISTENER_KEY = new ListenerKey();

	/**
	 * Returns the manager that a constructor registered on this repository type manager. The
	 * assertion fails when the listener manager returns null for the shared key.
	 */
	public static IGenericModificationTypeManager getGenericModificationTypeManager(
			final IRepositoryTypeManagerRO repositoryTypeManager) {

		final IGenericModificationTypeManager genericModificationTypeManager = (IGenericModificationTypeManager) repositoryTypeManager
				.getListenerManager().getListener(LISTENER_KEY);
		Assert.checkArgumentBeeingNotNull(genericModificationTypeManager);
		return genericModificationTypeManager;
	}

	private final IRepositoryTypeManagerRO repositoryTypeManager;

	private final ListenerManager<IDisposeListener> listenerManager = new ListenerManager<>();

	/**
	 * Keyed by the repository module type objects themselves. It is filled only in the constructor
	 * and never changed afterwards, and every lookup below starts from it.
	 */
	private final Map<IRepositoryModuleType, GenericModificationModuleType> repositoryModuleType2genericModificationModuleType;

	public GenericModificationTypeManager(
			final IRepositoryTypeManagerRO repositoryTypeManager,
			final IGenericModificationDeclaration genericModificationDeclaration) {

		// Checked first because both the module type list and the final registration go through
		// this manager.
		Assert.checkArgumentBeeingNotNull(repositoryTypeManager);
		this.repositoryTypeManager = repositoryTypeManager;

		final IList_<? extends IRepositoryModuleType> allRepositoryModuleTypes = getRepositoryTypeManager()
				.getAllModuleTypes();

		this.repositoryModuleType2genericModificationModuleType = new HashMap<>(
				allRepositoryModuleTypes.size());
		final IIterator_<? extends IRepositoryModuleType> repositoryModuleTypeIterator = allRepositoryModuleTypes
				.iterator();
		// All module wrappers exist before any declaration is loaded. Loading a relation
		// declaration resolves sub relation types through this manager and needs the wrapper of
		// whichever module each one belongs to.
		while (repositoryModuleTypeIterator.hasNext()) {
			final IRepositoryModuleType repositoryModuleType = repositoryModuleTypeIterator
					.next();
			final GenericModificationModuleType genericModificationModuleType = new GenericModificationModuleType(
					this, repositoryModuleType);
			this.repositoryModuleType2genericModificationModuleType.put(
					repositoryModuleType, genericModificationModuleType);
		}
		// A null declaration is allowed and leaves every wrapper in the state its constructor gave
		// it.
		if (genericModificationDeclaration != null) {
			final IIterator_<IEntry_<? extends IRepositoryModuleTypeID, ? extends GenericModificationModuleTypeDeclaration>> moduleTypeDeclarationIterator = genericModificationDeclaration
					.getModuleTypeDeclarations().iterator();
			while (moduleTypeDeclarationIterator.hasNext()) {
				final IEntry_<? extends IRepositoryModuleTypeID, ? extends GenericModificationModuleTypeDeclaration> entry = moduleTypeDeclarationIterator
						.next();
				final IRepositoryModuleTypeID repositoryModuleTypeID = entry
						.getKey();
				// Turns the ID from the declaration into the module type instance, which is the
				// key the map was filled with.
				final IRepositoryModuleType repositoryModuleType = repositoryTypeManager
						.getModuleType(repositoryModuleTypeID);
				final GenericModificationModuleTypeDeclaration genericModuleTypeDeclaration = entry
						.getValue();

				final GenericModificationModuleType genericModificationModuleType = getGenericModificationModuleTypeImplementation(repositoryModuleType);
				genericModificationModuleType
						.loadDeclaration(genericModuleTypeDeclaration);
			}
		}
		// Registering last means the static lookup finds this manager only after all declarations
		// are loaded.
		repositoryTypeManager.getListenerManager().addListener(LISTENER_KEY,
				this);
	}

	/**
	 * Listeners on this manager itself, separate from the repository type manager's listener
	 * manager that this instance registers into.
	 */
	@Override
	public ListenerManager<IDisposeListener> getListenerManager() {
		return this.listenerManager;
	}

	@Override
	public IRepositoryTypeManagerRO getRepositoryTypeManager() {
		return this.repositoryTypeManager;
	}

	/**
	 * A plain map lookup, which gives null for a module type that was not in getAllModuleTypes
	 * when the constructor ran.
	 */
	public GenericModificationModuleType getGenericModificationModuleTypeImplementation(
			final IRepositoryModuleType repositoryModuleType) {
		return this.repositoryModuleType2genericModificationModuleType
				.get(repositoryModuleType);
	}

	/**
	 * Resolves through the object type's module: first the module wrapper, then that wrapper's own
	 * object lookup.
	 */
	public GenericModificationObjectType getGenericModificationObjectTypeImplementation(
			final IRepositoryObjectType repositoryObjectType) {
		final IRepositoryModuleType repositoryModuleType = repositoryObjectType
				.getModuleType();
		final GenericModificationModuleType genericModificationModuleType = getGenericModificationModuleTypeImplementation(repositoryModuleType);
		final GenericModificationObjectType genericModificationObjectType = genericModificationModuleType
				.getGenericModificationObjectTypeImplementation(repositoryObjectType);
		return genericModificationObjectType;
	}

	/**
	 * Climbs from attribute set to object type to module type, then descends back through the
	 * object wrapper's attribute set lookup.
	 */
	public GenericModificationAttributeSetType getGenericModificationAttributeSetTypeImplementation(
			final IRepositoryAttributeSetType repositoryAttributeSetType) {
		final IRepositoryObjectType repositoryObjectType = repositoryAttributeSetType
				.getObjectType();

		final GenericModificationObjectType genericModificationObjectType = getGenericModificationObjectTypeImplementation(repositoryObjectType);
		final GenericModificationAttributeSetType genericModificationAttributeSetType = genericModificationObjectType
				.getGenericModificationAttributeSetTypeImplementation(repositoryAttributeSetType);
		return genericModificationAttributeSetType;
	}

	/**
	 * Climbs from property to attribute set, object type and module type, each step reusing the
	 * lookup just above it.
	 */
	public GenericModificationPropertyType getGenericModificationPropertyTypeImplementation(
			final IRepositoryPropertyType repositoryPropertyType) {
		final IRepositoryAttributeSetType repositoryAttributeSetType = repositoryPropertyType
				.getAttributeSetType();

		final GenericModificationAttributeSetType genericModificationAttributeSetType = getGenericModificationAttributeSetTypeImplementation(repositoryAttributeSetType);
		final GenericModificationPropertyType genericModificationPropertyType = genericModificationAttributeSetType
				.getGenericModificationPropertyTypeImplementation(repositoryPropertyType);
		return genericModificationPropertyType;
	}

	/**
	 * Relation types are found through their module directly, with no object-type step.
	 * GenericModificationRelationType uses this to reach the wrappers of its sub relation types.
	 */
	public GenericModificationRelationType getGenericModificationRelationTypeImplementation(
			final ICrossLinkRepositoryRelationType repositoryRelationType) {
		final IRepositoryModuleType repositoryModuleType = repositoryRelationType
				.getModuleType();
		final GenericModificationModuleType genericModificationModuleType = getGenericModificationModuleTypeImplementation(repositoryModuleType);
		final GenericModificationRelationType genericModificationRelationType = genericModificationModuleType
				.getGenericModificationRelationTypeImplementation(repositoryRelationType);
		return genericModificationRelationType;
	}

	/**
	 * This and the interface getters that follow hand out the same concrete wrappers as the
	 * matching Implementation methods, typed only as interfaces.
	 */
	@Override
	public IGenericModificationModuleType getGenericModificationModuleType(
			final IRepositoryModuleType repositoryModuleType) {
		return getGenericModificationModuleTypeImplementation(repositoryModuleType);
	}

	@Override
	public IGenericModificationObjectType getGenericModificationObjectType(
			final IRepositoryObjectType repositoryObjectType) {
		return getGenericModificationObjectTypeImplementation(repositoryObjectType);
	}

	@Override
	public IGenericModificationAttributeSetType getGenericModificationAttributeSetType(
			final IRepositoryAttributeSetType repositoryAttributeSetType) {
		return getGenericModificationAttributeSetTypeImplementation(repositoryAttributeSetType);
	}

	@Override
	public IGenericModificationPropertyType getGenericModificationPropertyType(
			final IRepositoryPropertyType repositoryPropertyType) {
		return getGenericModificationPropertyTypeImplementation(repositoryPropertyType);
	}

	@Override
	public IGenericModificationRelationType getGenericModificationRelationType(
			final ICrossLinkRepositoryRelationType repositoryRelationType) {
		return getGenericModificationRelationTypeImplementation(repositoryRelationType);
	}

	@Override
	public void dispose() {
		// Disposes this manager's own listener registry first. It then removes this manager from
		// the repository type manager under the shared key, undoing the constructor's
		// registration.
		this.listenerManager.dispose();
		this.repositoryTypeManager.getListenerManager().removeListener(
				LISTENER_KEY);
	}

}
