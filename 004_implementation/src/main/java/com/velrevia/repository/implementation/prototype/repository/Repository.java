/*
 * Abstract base for repository layers: each one registers under the shared repository type label
 * plus a subclass's implementation label, and must be built with a notification handler.
 */
package com.velrevia.repository.implementation.prototype.repository;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.implementation.prototype.AbstractOperationLayer;
import com.velrevia.repository.implementation.prototype.IProcessor;
import com.velrevia.repository.implementation.prototype.notificationhandling.RepositoryNotificationHandler;

public abstract class Repository extends AbstractOperationLayer {

	/**
	 * Type label shared by every repository implementation; subclasses supply only the
	 * implementation label.
	 */
	public static final String OPERATION_LAYER_TYPE_LABEL_ID = "Repository.repository";


	public Repository(IProcessor processor, String operationLayerImplementationLabelID, RepositoryNotificationHandler repositoryNotificationHandler) {
		super(processor, OPERATION_LAYER_TYPE_LABEL_ID, operationLayerImplementationLabelID);
		
		// Construction fails when no notification handler is given.
		Assert.checkArgumentBeeingNotNull(repositoryNotificationHandler);
	}

}
