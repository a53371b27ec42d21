/*
 * Operation-layer type that turns a repository-changed notification into an external operation,
 * registered under the fixed type label below.
 */
package com.velrevia.repository.implementation.prototype.notificationhandling;

import com.velrevia.repository.implementation.prototype.IExternalOperation;
import com.velrevia.repository.implementation.prototype.IOperationLayer;
import com.velrevia.repository.implementation.prototype.data.IRepositoryChangedNotification;

public interface IRepositoryNotificationHandler extends IOperationLayer{

	public final static String OPERATION_LAYER_TYPE_LABEL_ID = "RNH.repository_notification_handler";

	/**
	 * Returns an operation object for the notification instead of acting on it directly.
	 */
	public IExternalOperation createHandleRepositoryChangedNotification(IRepositoryChangedNotification notification);
}
