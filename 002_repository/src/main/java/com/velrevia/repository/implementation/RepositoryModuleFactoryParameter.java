/*
 * Empty implementation of the module factory parameter interface that holds no state.
 */
package com.velrevia.repository.implementation;

import com.velrevia.repository.interFace.data.module.IRepositoryModuleFactoryParameter;

public class RepositoryModuleFactoryParameter implements IRepositoryModuleFactoryParameter {
}
