package me.elnetix.beetrack2.preRouteFlow.Interfaces;

/**
 * Told when a group row is tapped.
 */
public interface OptionGroupClickListener<T> {

    /**
     * Receives the tapped group row's item, not its position.
     */
    void onClick(T group);
}
