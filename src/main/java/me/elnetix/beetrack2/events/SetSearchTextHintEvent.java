/*
 * Event whose Integer value selects a search hint; the constants 0, 1 and 2 name the guide code,
 * address and custom field searches.
 */
package me.elnetix.beetrack2.events;

public class SetSearchTextHintEvent extends SimpleValueEvent<Integer> {


    public static final int GUIDE_CODE_SEARCH = 0;
    public static final int ADDRESS_SEARCH = 1;

    public static final int CUSTOM_FIELD_SEARCH = 2;
    public SetSearchTextHintEvent(Integer value) {
        super(value);
    }
}
