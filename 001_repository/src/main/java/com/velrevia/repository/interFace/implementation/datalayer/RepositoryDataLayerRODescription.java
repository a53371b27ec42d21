/*
 * Describes a read-only data-layer implementation and narrows its module manager factory parameter
 * to the data-layer type.
 */
package com.velrevia.repository.interFace.implementation.datalayer;

import com.velrevia.repository.interFace.implementation.AbstractRepositoryImplementationDescription;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeID;

public class RepositoryDataLayerRODescription extends AbstractRepositoryImplementationDescription {

	public RepositoryDataLayerRODescription(IRepositoryImplementationTypeID implementationTypeID, IRepositoryDataLayerROModuleManagerFactoryParameter moduleManagerFactoryParameter) {
		super(implementationTypeID, moduleManagerFactoryParameter);
	}

	public IRepositoryDataLayerROModuleManagerFactoryParameter getDataLayerROModuleManagerFactoryParameter() {
		// The cast holds because the constructor accepts only the data-layer parameter type, and
		// the base class keeps it in a final field behind a final getter.
		return (IRepositoryDataLayerROModuleManagerFactoryParameter) super.getModuleManagerFactoryParameter();
	}
}
