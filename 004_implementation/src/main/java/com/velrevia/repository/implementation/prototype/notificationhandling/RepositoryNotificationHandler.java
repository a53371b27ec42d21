/*
 * Abstract base for notification-handler layers: it registers with its processor under the handler
 * type label plus an implementation label that each subclass chooses, and leaves both creating and
 * executing the handling to subclasses.
 */
package com.velrevia.repository.implementation.prototype.notificationhandling;

import com.velrevia.repository.implementation.prototype.AbstractOperationLayer;
import com.velrevia.repository.implementation.prototype.AbstractProcessor;
import com.velrevia.repository.implementation.prototype.data.IRepositoryChangedNotification;

public abstract class RepositoryNotificationHandler extends AbstractOperationLayer implements IRepositoryNotificationHandler {

	
	public RepositoryNotificationHandler(AbstractProcessor processor, String operationLayerImplementationLabelID) {
		super(processor, OPERATION_LAYER_TYPE_LABEL_ID, operationLayerImplementationLabelID);
	}

	/**
	 * Hook where a subclass performs the actual handling of one notification.
	 */
	protected abstract void executeHandleRepositoryChangedNotification(IRepositoryChangedNotification notification);

}
