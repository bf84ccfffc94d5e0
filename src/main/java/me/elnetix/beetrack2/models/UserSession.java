package me.elnetix.beetrack2.models;

import me.elnetix.beetrack2.models.RealmModels.UserModelImp;

/**
 * Holds the one session of the logged user. The same object is handed out for the life of the
 * process; a login, logout or user switch changes what it holds (see UserModelImp.reload), not
 * the object, so screens that kept it see the change.
 */
public class UserSession {

    private static UserModelImp sUserInstance;

    private UserSession() {
    }

    public static synchronized UserModelImp getUserInstance() {
        if (sUserInstance == null) {
            // Built empty and then filled by reload with the stored user; this field is never
            // assigned again afterwards.
            sUserInstance = new UserModelImp(null);
            sUserInstance.reload();
        }
        return sUserInstance;
    }
}
