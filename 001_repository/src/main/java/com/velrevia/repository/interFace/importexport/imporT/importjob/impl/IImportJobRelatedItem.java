/*
 * Declares the single hook that import job items use to report a change.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;

public interface IImportJobRelatedItem {
	public void fireChange() throws EXNotReproducibleSnapshot;
}
