/*
 * Empty implementation of the module manager factory parameter interface that holds no state.
 */
package com.velrevia.repository.implementation;

import com.velrevia.repository.interFace.data.manager.IRepositoryModuleManagerFactoryParameter;

public class RepositoryModuleManagerFactoryParameter implements IRepositoryModuleManagerFactoryParameter {
}
