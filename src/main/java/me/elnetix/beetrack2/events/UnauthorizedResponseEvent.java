/*
 * Declares an empty class; instances hold no data, so only the type itself carries meaning.
 */
package me.elnetix.beetrack2.events;

public class UnauthorizedResponseEvent {
}
