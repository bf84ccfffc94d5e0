/*
 * Defines a checked exception that either carries a fixed default message or one supplied by the
 * caller.
 */
package me.elnetix.beetrack2.exceptions;

public class DatabaseMigrationException extends Exception{

    public DatabaseMigrationException() {
        super("Error while performing migration");
    }

    public DatabaseMigrationException(String message) {
        super(message);
    }
}
