// Stand-in for Firebase Realtime Database (not served by the registry): DatabaseException for values that can't be mapped.
package com.google.firebase.database;

/** Thrown when a value can't be written to the tree or mapped to a class. */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
