package me.elnetix.beetrack2.preRouteFlow.Interfaces;

/**
 * Told when a row is checked (with its item) or everything is unchecked (null item), so the screen
 * can enable or disable its next button.
 */
public interface DisableButtonClickListener<T> {

    /**
     * item may be null, so implementations check it before use.
     */
    void onClick(boolean isChecked, T item);
}
