/*
 * Structured counterpart of the delegating repository data type, with the same register-at-parent
 * and dispose-unregisters cycle. The instance is keyed either by class plus declaration item, for
 * one instance per item, or by class alone, for one instance per type manager. Only instances
 * created as cachable are registered, and only registered instances can be found again by
 * RepositoryRelatedDataTypes.
 */
package com.velrevia.repository.lib.high.registration.data;

import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.listener.IDisposeListener;
import com.velrevia.lib.listener.ListenerKey;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractRepositoryStructuredDataType extends AbstractStructuredDataType implements IRepositoryRelatedDataType {
	private final ListenerKey listenerKey;
	private final ListenerManager<IDisposeListener> listenerManager = new ListenerManager<IDisposeListener>();

	private final Set<ListenerManager<? extends IDisposeListener>> parentListenerManagers = new HashSet<ListenerManager<? extends IDisposeListener>>();

	protected AbstractRepositoryStructuredDataType(Class<? extends AbstractRepositoryStructuredDataType> type, IRepositoryDeclarationItem key) {
		this(type, key, true);
	}

	/**
	 * The key pairs the class with the declaration item, and the parent is the item's own type
	 * manager.
	 */
	protected AbstractRepositoryStructuredDataType(Class<? extends AbstractRepositoryStructuredDataType> type, IRepositoryDeclarationItem key, boolean asCachableInstance) {
		this.listenerKey = new RepositoryDeclarationItemListenerKey(type, key);

		if (asCachableInstance) {
			registerAtNeededResource(key.getRepositoryTypeManagerRO().getListenerManager(), this);
		}
	}

	protected AbstractRepositoryStructuredDataType(Class<? extends AbstractRepositoryStructuredDataType> type, IRepositoryTypeManagerRO typeManager) {
		this(type, typeManager, true);
	}

	protected AbstractRepositoryStructuredDataType(Class<? extends AbstractRepositoryStructuredDataType> type, IRepositoryTypeManagerRO typeManager, boolean asCachableInstance) {
		// A key made from the class alone means at most one registered instance of this type per
		// type manager.
		this.listenerKey = new ClassListenerKey(type);

		if (asCachableInstance) {
			registerAtNeededResource(typeManager.getListenerManager(), this);
		}
	}

	protected final <PL extends IDisposeListener> void registerAtNeededResource(final ListenerManager<PL> parentListenerManager, final PL tHis) {
		// Each parent is registered with at most once, because Set.add rejects duplicates.
		if (this.parentListenerManagers.add(parentListenerManager)) {
			parentListenerManager.addListener(this.listenerKey, tHis);
		}
	}

	@Override
	public final ListenerManager<IDisposeListener> getListenerManager() {
		return this.listenerManager;
	}

	@Override
	public void dispose() {
		{
			Iterator<ListenerManager<? extends IDisposeListener>> i = this.parentListenerManagers.iterator();
			while (i.hasNext()) {
				ListenerManager<? extends IDisposeListener> parentListenerManager = i.next();
				parentListenerManager.removeListener(this.listenerKey);
				i.remove();
			}
		}
		this.listenerManager.dispose();
	}
}
