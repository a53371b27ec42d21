/*
 * Writable type manager view; it adds no members to the read-only interface.
 */
package com.velrevia.repository.interFace.registration.type;

public interface IRepositoryTypeManagerRW extends IRepositoryTypeManagerRO {}
