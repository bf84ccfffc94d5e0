/*
 * Defines a checked exception that either uses a fixed default message or takes one from the
 * caller.
 */
package me.elnetix.beetrack2.exceptions;

public class NoConnectionException extends Exception{

    public NoConnectionException() {
        super("No connection available");
    }

    public NoConnectionException(String message) {
        super(message);
    }

}
