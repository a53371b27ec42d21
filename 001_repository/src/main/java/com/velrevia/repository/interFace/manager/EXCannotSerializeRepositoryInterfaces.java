/*
 * Checked exception raised when repository interface references cannot be given a serialization
 * data type.
 */
package com.velrevia.repository.interFace.manager;

public class EXCannotSerializeRepositoryInterfaces extends Exception {
}
