package me.elnetix.beetrack2.events;

/**
 * Base of the EventBus events that carry a single value.
 */
public class SimpleValueEvent<T> {

    /**
     * Set once at construction and never changed; may hold null.
     */
    private final T value;

    public SimpleValueEvent(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
