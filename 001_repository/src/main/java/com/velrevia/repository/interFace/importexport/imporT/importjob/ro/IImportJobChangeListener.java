/*
 * Callback for import job changes, where importJobChanged may throw EXNotReproducibleSnapshot; it
 * also inherits the IDisposeListener contract.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

import com.velrevia.lib.listener.IDisposeListener;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;

public interface IImportJobChangeListener extends IDisposeListener {

	public abstract void importJobChanged() throws EXNotReproducibleSnapshot;

}
