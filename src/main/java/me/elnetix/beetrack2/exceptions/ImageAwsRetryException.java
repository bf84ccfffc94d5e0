/*
 * Declares a checked exception with only the implicit no-arg constructor, so it carries no
 * message.
 */
package me.elnetix.beetrack2.exceptions;

public class ImageAwsRetryException extends Exception {

}
