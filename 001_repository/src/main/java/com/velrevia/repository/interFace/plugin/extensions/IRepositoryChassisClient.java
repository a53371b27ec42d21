/*
 * Gives implementers the chassis stored by the chassis extension point, read once when this
 * interface is initialized.
 */
package com.velrevia.repository.interFace.plugin.extensions;

import com.velrevia.repository.interFace.chassis.IRepositoryChassis;

public interface IRepositoryChassisClient {

	static final IRepositoryChassis REPOSITORY_CHASSIS = RepositoryChassisExtensionPoint.getInstance().getRepositoryChassis();

}
