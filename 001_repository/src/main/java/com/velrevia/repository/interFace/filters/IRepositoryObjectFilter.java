/*
 * Declares a yes-or-no test that decides whether a repository object passes.
 */
package com.velrevia.repository.interFace.filters;

import com.velrevia.repository.interFace.data.object.IRepositoryObject;

public interface IRepositoryObjectFilter {
	public boolean accepts(IRepositoryObject obj);
}
