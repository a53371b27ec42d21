/*
 * Concrete repository layer that only fixes its implementation label and passes the processor and
 * notification handler up to Repository.
 */
package com.velrevia.repository.implementation.prototype.repository;

import com.velrevia.repository.implementation.prototype.IProcessor;
import com.velrevia.repository.implementation.prototype.notificationhandling.RepositoryNotificationHandler;

public class ExampleRepository extends Repository {
	/**
	 * Implementation label handed to the operation-layer base together with the repository type
	 * label.
	 */
	public static final String OPERATION_LAYER_IMPLEMENTATION_LABEL_ID = "GRFL.global_repository_fake_implementation";

	public ExampleRepository(IProcessor processor, RepositoryNotificationHandler repositoryNotificationHandler) {
		super(processor, OPERATION_LAYER_IMPLEMENTATION_LABEL_ID, repositoryNotificationHandler);
	}
}
