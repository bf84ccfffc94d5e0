/*
 * Serializable contract for a selectable chip that gives label text and an icon resource, or
 * NOT_ICON when there is none.
 */
package me.elnetix.beetrack2.interfaces;

import java.io.Serializable;

public interface Chipeable extends Serializable {
    int NOT_ICON = -1;

    int getChipResIcon();

    String getChipText();

    boolean isSelected();

    void setSelected(boolean selected);
}
