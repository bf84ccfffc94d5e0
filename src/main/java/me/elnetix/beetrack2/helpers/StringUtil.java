package me.elnetix.beetrack2.helpers;

import java.util.List;

import me.elnetix.beetrack2.models.RealmModels.Permissions;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;

/**
 * String helpers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * The guide code as the driver should see it: every text of the logged user's hide_characters
     * permission is removed from it. Without a user or such texts the code is returned unchanged.
     */
    public static String getGuideIdsByHidingExtraChars(String guideCode) {
        if (guideCode == null) {
            return null;
        }
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        Permissions permissions = user != null ? user.getPermissions() : null;
        List<String> hideCharacters = permissions != null ? permissions.getHideCharacters() : null;
        if (hideCharacters == null) {
            return guideCode;
        }
        String visibleCode = guideCode;
        for (String hidden : hideCharacters) {
            // A null entry would make replace throw. An empty entry would leave the code as it is.
            if (hidden != null && !hidden.isEmpty()) {
                // Each removal works on the code left by the ones before it. Example: with "-"
                // then "AB", "A-B1" becomes "AB1" and then "1".
                visibleCode = visibleCode.replace(hidden, "");
            }
        }
        return visibleCode;
    }
}
