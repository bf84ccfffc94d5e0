package me.elnetix.beetrack2.helpers;

/**
 * Whether the logged user's session token is still accepted by the server. It turns false on a 401
 * (AppModule's interceptor) and true again after a login; background uploads check it before
 * sending anything.
 */
public class SessionTokenValidator {

    private static SessionTokenValidator sInstance;

    /**
     * Volatile so a change made on the network thread is seen by the upload threads. It stays true
     * until the first 401.
     */
    private volatile boolean userHashTokenIsValid = true;

    private SessionTokenValidator() {
    }

    public static synchronized SessionTokenValidator getInstance() {
        if (sInstance == null) {
            sInstance = new SessionTokenValidator();
        }
        return sInstance;
    }

    public boolean isUserHashTokenIsValid() {
        return userHashTokenIsValid;
    }

    public void setUserHashTokenIsValid(boolean valid) {
        userHashTokenIsValid = valid;
    }
}
