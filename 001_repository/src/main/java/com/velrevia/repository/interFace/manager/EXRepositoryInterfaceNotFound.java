/*
 * Checked exception raised when a reference resolves to no repository interface.
 */
package com.velrevia.repository.interFace.manager;

public class EXRepositoryInterfaceNotFound extends Exception {
}
