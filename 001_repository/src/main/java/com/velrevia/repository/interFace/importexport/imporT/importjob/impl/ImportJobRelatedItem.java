/*
 * Base for items owned by one import job. Every change notification goes straight to that job's
 * fireChange, and the final modifier stops subclasses from overriding this.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;

public abstract class ImportJobRelatedItem implements IImportJobRelatedItem {

	private final ImportJob importJob;

	public ImportJobRelatedItem(final ImportJob importJob) {
		this.importJob = importJob;
	}

	@Override
	public final void fireChange() throws EXNotReproducibleSnapshot {
		this.importJob.fireChange();
	}

}
