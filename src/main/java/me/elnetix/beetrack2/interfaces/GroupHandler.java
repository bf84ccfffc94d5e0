/*
 * Receives taps and delete requests for a single group.
 */
package me.elnetix.beetrack2.interfaces;

import me.elnetix.beetrack2.models.Group;

public interface GroupHandler {
    void onGroupClick(Group group);
    void onGroupDeleteClick(Group group);
}
