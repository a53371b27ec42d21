/*
 * Anything whose effect can be reversed by calling undo.
 */
package com.velrevia.repository.implementation.registration.transaction;

public interface IUndoable {
	void undo();
}
