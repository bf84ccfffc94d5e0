package me.elnetix.beetrack2.data.entity;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

/**
 * One page of the onboarding walkthrough: title, description (HTML on the start and finish pages),
 * a second description and the picture. Serializable so it can travel in a fragment's arguments.
 */
public class WalkthroughInfo implements Serializable {

    /**
     * Only final String and int fields, so default Java serialization covers the whole object with
     * no custom code.
     */
    private final String title;
    private final String description;
    private final String secondaryDescription;
    /**
     * A resource id, which only means something against the running app's resources.
     */
    @DrawableRes
    private final int imageRes;

    public WalkthroughInfo(String title, String description, String secondaryDescription, @DrawableRes int imageRes) {
        this.title = title;
        this.description = description;
        this.secondaryDescription = secondaryDescription;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSecondaryDescription() {
        return secondaryDescription;
    }

    @DrawableRes
    public int getImageRes() {
        return imageRes;
    }
}
