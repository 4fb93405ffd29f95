package com.ixvafen;

/**
 * Deletes one call row from the list the screen shows.
 */
public interface DeleteListener {
    void deleteRecord(long id);
}
