/*
 * Lets a nested item report a change by forwarding fireChange to the parent item that its subclass
 * returns.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.impl;

import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;

public abstract class ObjectTypeRelatedItem implements IImportJobRelatedItem {

	protected abstract IImportJobRelatedItem getParentItem();

	public final void fireChange() throws EXNotReproducibleSnapshot {
		getParentItem().fireChange();
	}
}
