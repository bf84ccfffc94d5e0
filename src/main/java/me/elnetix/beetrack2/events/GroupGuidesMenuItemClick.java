/*
 * Data-free marker event; only its type carries meaning to receivers.
 */
package me.elnetix.beetrack2.events;

public class GroupGuidesMenuItemClick {
    public GroupGuidesMenuItemClick() {
    }
}
