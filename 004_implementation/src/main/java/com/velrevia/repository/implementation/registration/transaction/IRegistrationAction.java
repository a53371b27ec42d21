/*
 * A registration step that is performed with dodo and reversed with undo.
 */
package com.velrevia.repository.implementation.registration.transaction;

public interface IRegistrationAction extends IUndoable {
	void dodo();
}
