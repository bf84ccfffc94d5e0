/*
 * Registers an account authenticator for a single local account so the sync framework has an
 * account to run sync requests under. Android calls onCreate before onBind, so onCreate builds the
 * Authenticator once and onBind hands the framework its binder. GetAccount builds that account
 * from the two constants on each call. Every Authenticator operation either returns null or throws
 * UnsupportedOperationException, so no account is added, no credentials are checked and no token
 * is issued through it.
 */
package me.elnetix.beetrack2.services;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The account authenticator the sync framework needs before it runs SyncAdapter. The app has one
 * local account with no credentials (the user signs in inside the app), so the authenticator does
 * nothing but exist.
 */
public class AccountService extends Service {

    /** Must match android:accountType in res/xml/authenticator.xml and res/xml/syncadapter.xml. */
    public static final String ACCOUNT_TYPE = "me.beetrack.sync";
    /**
     * The name and ACCOUNT_TYPE together identify the account; a different value here makes the
     * framework treat it as another account.
     */
    public static final String ACCOUNT_NAME = "Beetrack";

    /**
     * Set in onCreate and only read in onBind, so it is non-null whenever a binder is requested.
     */
    private Authenticator mAuthenticator;

    /**
     * The account every sync request runs under.
     */
    public static Account GetAccount() {
        // A new object on each call; Account equality compares name and type, so every result
        // names the same account.
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns the binder of the one authenticator built in onCreate.
        return mAuthenticator.getIBinder();
    }

    public static class Authenticator extends AbstractAccountAuthenticator {

        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // Returns null without using response; nothing here creates an account.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
                throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) throws NetworkErrorException {
            // Token requests end in UnsupportedOperationException, as do the other operations
            // below that throw.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
                throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
