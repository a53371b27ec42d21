/*
 * Delegating data type tied to one repository declaration item. When created as cachable, it
 * registers itself as a listener at the type manager's listener manager under a key built from its
 * class and that item, which is how RepositoryRelatedDataTypes finds it again. dispose removes it
 * from every parent it registered with, then disposes its own listener manager.
 */
package com.velrevia.repository.lib.high.registration.data;

import com.velrevia.lib.codec.data.DelegatingDataType;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.listener.IDisposeListener;
import com.velrevia.lib.listener.ListenerKey;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractRepositoryDelegatingDataType extends DelegatingDataType implements IRepositoryRelatedDataType {
	private final ListenerKey listenerKey;
	private final ListenerManager<IDisposeListener> listenerManager = new ListenerManager<IDisposeListener>();

	/**
	 * Tracks each parent listener manager so dispose knows where to unregister, and so a parent is
	 * registered with only once.
	 */
	private final Set<ListenerManager<? extends IDisposeListener>> parentListenerManagers = new HashSet<ListenerManager<? extends IDisposeListener>>();

	protected AbstractRepositoryDelegatingDataType(Class<? extends IRepositoryRelatedDataType> type, IRepositoryDeclarationItem key, IDataType dataType) {
		this(type, key, dataType, true);
	}

	/**
	 * With asCachableInstance set to false, the instance is never registered, so lookups by
	 * listener key cannot return it.
	 */
	protected AbstractRepositoryDelegatingDataType(Class<? extends IRepositoryRelatedDataType> type, IRepositoryDeclarationItem key, IDataType dataType, boolean asCachableInstance) {
		super(dataType);

		this.listenerKey = new RepositoryDeclarationItemListenerKey(type, key);

		if (asCachableInstance) {
			registerAtNeededResource(key.getRepositoryTypeManagerRO().getListenerManager(), this);
		}
	}

	protected final <PL extends IDisposeListener> void registerAtNeededResource(final ListenerManager<PL> parentListenerManager, final PL tHis) {
		// Set.add returns false for a parent that is already known, which skips a second
		// addListener under the same key.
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
			// Removing each parent through the iterator while unregistering leaves the set empty,
			// so a repeated dispose does not unregister again.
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
