/*
 * Combines several filters into one that accepts an object only when every filter in the
 * collection accepts it.
 */
package com.velrevia.repository.interFace.filters;

import com.velrevia.repository.interFace.data.object.IRepositoryObject;

import java.util.Collection;

public class MultiplexRepositoryObjectFilter implements IRepositoryObjectFilter {
	
	private final Collection<IRepositoryObjectFilter> filters;

	
	public MultiplexRepositoryObjectFilter(Collection<IRepositoryObjectFilter> filters) {
		this.filters = filters;
	}



	/**
	 * Returns false at the first rejecting filter, so later filters are not asked, and an empty
	 * collection accepts every object.
	 */
	public boolean accepts(IRepositoryObject obj) {
		for(IRepositoryObjectFilter filter : filters){
			if(filter.accepts(obj)==false){
				return false;
			} 
		}
		return true;
	}
	
}
