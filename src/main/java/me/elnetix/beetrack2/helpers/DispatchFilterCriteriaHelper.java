/*
 * Static predicates for search filtering: each checks whether an address name, a contact name or a
 * guide code contains the query, ignoring case.
 */
package me.elnetix.beetrack2.helpers;

import android.text.TextUtils;

import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.ContactEntity;
import me.elnetix.beetrack2.data.entity.GuideEntity;

public class DispatchFilterCriteriaHelper {

    private DispatchFilterCriteriaHelper() {
    }

    /**
     * Returns false for a null entity or an empty field. An empty query matches any non-empty
     * field, and a null query throws once those checks pass. Lowercasing uses the default locale.
     */
    public static boolean isAddressMatchedBy(AddressEntity address, String searchQuery) {
        return address != null
                && !TextUtils.isEmpty(address.getName())
                && address.getName().toLowerCase().contains(searchQuery.toLowerCase());
    }

    public static boolean isContactMatchedBy(ContactEntity contact, String searchQuery) {
        return contact != null
                && !TextUtils.isEmpty(contact.getName())
                && contact.getName().toLowerCase().contains(searchQuery.toLowerCase());
    }

    public static boolean isGuideCodeMatchedBy(GuideEntity guide, String searchQuery) {
        return guide != null
                && !TextUtils.isEmpty(guide.getCode())
                && guide.getCode().toLowerCase().contains(searchQuery.toLowerCase());
    }
}
