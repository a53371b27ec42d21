/*
 * Iterator over cross-link relation contributions that returns typed elements. EMPTY is a constant
 * iterator that yields no elements.
 */
package com.velrevia.repository.interFace.data.relationcontribution;

import com.velrevia.lib.java.Assert;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.dataaccess.IRepositoryIterator;

public interface IRepositoryIterator_ICrossLinkRepositoryRelationContribution extends IRepositoryIterator {
		
	/**
	 * hasNext is fixed at false. The next method goes through Assert.unsupportedOperation and
	 * returns null only if that call returns normally.
	 */
	public static final IRepositoryIterator_ICrossLinkRepositoryRelationContribution EMPTY = new IRepositoryIterator_ICrossLinkRepositoryRelationContribution() {

		public ICrossLinkRepositoryRelationContribution nextIRepositoryRelationContribution() {
			Assert.unsupportedOperation();
			return null;
		}
		
		public boolean hasNext() throws EXNotReproducibleSnapshot {
			return false;
		}
		
		// An empty iteration holds no resources, so abort is a no-op.
		public void abortIteration() {
			// do nothing
		}
	};


	/**
	 * Returns the next object in the iteration.
	 *
	 * @return	the next object.
	 */
	public abstract ICrossLinkRepositoryRelationContribution nextIRepositoryRelationContribution();
	
}
