/*
 * Checked exception with no state, declared by allocateWorkspaceLocks.
 */
package com.velrevia.repository.interFace.implementation.workspace;

public class EXConcurrentRepositoryModification extends Exception {
}
