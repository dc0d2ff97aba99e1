/*
 * Marker interface for a repository of models of type M.
 */
package com.lantalio.connectedcar.data.repositories;

public interface Repository<M> {}
