/*
 * Wraps a field name as a selectable chip with no icon. The name serves as the chip text, the
 * printed form and the basis of equality, and the selection flag is kept only in memory on this
 * object.
 */
package me.elnetix.beetrack2.models;

import me.elnetix.beetrack2.interfaces.Chipeable;

public class CustomField implements Chipeable {

    private boolean isSelected;
    private String name;

    public CustomField(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


    @Override
    public int getChipResIcon() {
        // Returns -1 in place of an icon resource id.
        return -1;
    }

    @Override
    public String getChipText() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        return name + " ";
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof CustomField)){
            return false;
        }

        CustomField customField = (CustomField) obj;

        // Two fields are equal when their names match, so name must be non-null for this
        // comparison.
        return name.equals(customField.getChipText());
    }
}
