package me.elnetix.beetrack2.preRouteFlow.Interfaces;

import android.widget.ImageButton;

/**
 * Told when a row's options button is tapped: the row's item, the button (to anchor a menu) and
 * the row's position.
 */
public interface OptionClickListener<T> {

    /**
     * position is the row's adapter position at the moment of the tap.
     */
    void onClick(T item, ImageButton button, int position);
}
