package com.velrevia.repository.interFace.dataaccess;

/**
 * Generic Iterator interface for <code>IRepositoryDataItem</code>s.
 *
 */
public interface IRepositoryIterator {
	
	/**
	 * Returns <code>true</code> if the iteration has more objects.
	 *
	 * @return	<code>true</code> if the iteration has more objects.
	 * @throws EXNotReproducibleSnapshot
	 */
	public boolean hasNext() throws EXNotReproducibleSnapshot;


	/**
	 * Aborts the iteration. Need not be called when the iteration is completely processed.
	 */
	public void abortIteration();

}
