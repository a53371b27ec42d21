package com.velrevia.repository.interFace.dataaccess;

/**
 * If the requested data cannot be found in the time line as requested, the repository will throw an exception
 *
 */
public class EXNotReproducibleSnapshot extends Exception {
}
