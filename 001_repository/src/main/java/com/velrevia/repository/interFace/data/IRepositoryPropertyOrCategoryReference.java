package com.velrevia.repository.interFace.data;

/**
 * 
 * reference to attributes of object or relation instances, ie. 
 * 1. property or
 * 2. relation context
 * 
 */
public interface IRepositoryPropertyOrCategoryReference extends IRepositoryReference {


}
