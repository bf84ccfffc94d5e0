/*
 * Moves user records from the legacy SQLite database into Realm once, and records that in a
 * MigrationStatus row. migrateUserModel checks the flag first; if it is unset, it reads users and
 * their accounts with raw SQL, saves them through UserModelImp, and sets the flag only when there
 * was nothing to move or the save succeeded. A read failure leaves the flag unset, so the whole
 * migration runs again on the next call. The form flag has its own setter and reader but no copy
 * logic here. Every Realm instance is opened from the shared configuration and closed in a finally
 * block.
 */
package me.elnetix.beetrack2.models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.exceptions.DatabaseMigrationException;
import me.elnetix.beetrack2.helpers.PermissionMigrationHelper;
import me.elnetix.beetrack2.helpers.PreferencesManager;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.Permissions;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;

import timber.log.Timber;

public class RealmMigration {
    private static final String TAG = "RealmMigration";

    public static boolean migrateUserModel(Context context){
        if (wasUserMigrated()){
            Timber.tag(TAG).d("migrateUserModel: User migrated No need to perform a migration");
            // With the flag already set, the session is reloaded from Realm and nothing is read
            // from SQLite.
            UserSession.getUserInstance().reload();
            return true;
        }
        List<UserModel> userModels = null;
        try{
            userModels = getUserFromRawSQL(context);
        }catch (DatabaseMigrationException e) {
            Timber.tag(TAG).e(e,"migrateUserModel");
        }
        // Static sync is requested on every run that gets past the flag check, whatever the
        // outcome of the read.
        PreferencesManager manager = new PreferencesManager(context, null);
        manager.setShouldSyncStatics(true);
        //TODO: if we don't have a user to migrate we can consider that the migration was completed
        if ((userModels != null && userModels.size() < 1)){
            Timber.tag(TAG).d("migrateUserModel: there's no user in active android no need to migrate");
            updateMigrationStatus();
            return true;
        }
        if (userModels != null && userModels.size() > 0){
            // The flag is set only after a successful save, so a failed save is retried on the next launch.
            boolean saved = UserModelImp.saveUsersFromActiveAndroid(userModels);
            if (saved){
                updateMigrationStatus();
            }
            return saved;
        }
        return false;
    }

    private static void updateMigrationStatus(){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(mRealm -> {
                // Only the first MigrationStatus row is read or created; the other flags on an
                // existing row keep their values.
                MigrationStatus status = mRealm.where(MigrationStatus.class).findFirst();
                if (status == null){
                    status = new MigrationStatus();
                    status.setUserMigrated(true);
                }else {
                    status.setUserMigrated(true);
                }
                mRealm.insertOrUpdate(status);
            });
        }finally {
            if (realm != null){
                realm.close();
            }
        }
    }

    public static void updateMigrationEvaluationStatus(){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // Same pattern as updateMigrationStatus, but it sets the form flag.
            realm.executeTransaction(mRealm -> {
                MigrationStatus status = mRealm.where(MigrationStatus.class).findFirst();
                if (status == null){
                    status = new MigrationStatus();
                    status.setFormMigrated(true);
                }else {
                    status.setFormMigrated(true);
                }
                mRealm.insertOrUpdate(status);
            });
        }finally {
            if (realm != null){
                realm.close();
            }
        }
    }

    /**
     * Unlike wasUserMigrated, it does not catch Realm errors; they reach the caller after the
     * instance is closed.
     */
    public static boolean wasEvaluationMigrated(){
        Realm realm = null;
        boolean wasMigrated;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            MigrationStatus status = realm.where(MigrationStatus.class).findFirst();
            wasMigrated = status != null && status.isFormMigrated();
        }finally {
            if (realm != null){
                realm.close();
            }
        }
        return wasMigrated;
    }

    private static boolean wasUserMigrated(){
        Realm realm = null;
        boolean wasMigrated;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            MigrationStatus status = realm.where(MigrationStatus.class).findFirst();
            wasMigrated = status != null && status.isUserMigrated();
        }catch (IllegalArgumentException e){
            Realm.deleteRealm(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Realm.setDefaultConfiguration(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            wasMigrated = true;
        }finally {
            if (realm != null){
                realm.close();
            }
        }
        return wasMigrated;
    }

    private static List<UserModel> getUserFromRawSQL(Context context) throws DatabaseMigrationException {
        // Any failure is raised as DatabaseMigrationException, which migrateUserModel logs and
        // turns into a false result.
        if (context == null) throw new DatabaseMigrationException("Context is null, cannot perform migration");
        String packagePath = context.getApplicationInfo().dataDir + "/databases/";
        String databaseFile;
        SQLiteDatabase database;
        try{
            databaseFile = packagePath + "Beetrack-2.db";
            // Opened read-only, so the migration never writes to the legacy file; an open failure
            // is reported as the file not being found.
            database = SQLiteDatabase.openDatabase(databaseFile, null, SQLiteDatabase.OPEN_READONLY);
        }catch (SQLiteException e){
            throw new DatabaseMigrationException(String.format("Database %s not found", "Beetrack-2.db"));
        }
        if (database == null) throw new DatabaseMigrationException("Cannot find or open the database Beetrack-2.db");
        Cursor userCursor = null;
        Cursor accountCursor = null;
        ArrayList<UserModel> userModelList = new ArrayList<>();
        try{
            userCursor = database.rawQuery("SELECT * from Users", null);
            if (!userCursor.moveToFirst()){
                // The finally block still closes the cursor and the database on this early return.
                return Collections.emptyList();
            }else {
                // Declared outside the loop; a user whose account row is missing is skipped.
                PermissionMigrationHelper helper = null;
                do{

                    int accountId = userCursor.getInt(userCursor.getColumnIndex("Account"));
                    // Locale.US keeps the formatted id in ASCII digits so the SQL text parses
                    // under any device locale.
                    accountCursor = database.rawQuery(String.format(Locale.US,"SELECT * FROM Accounts WHERE id = %d", accountId), null );

                    if (!accountCursor.moveToFirst()){
                        // In a do-while, continue jumps to the moveToNext test, so a user with no
                        // account row is dropped and the loop goes on.
                        continue;
                    }
                    // Permission values are taken from the user's web id through
                    // PermissionMigrationHelper.
                    helper =  new PermissionMigrationHelper(
                            userCursor.getInt(userCursor.getColumnIndex("WebId")));
                    //checks if current user is the last user logged on active android
                    boolean isLastActiveAndroidUser = PermissionMigrationHelper
                            .isLastLoggedUser(context, userCursor.getString(userCursor
                                    .getColumnIndex("Username")));

                    // Account columns are read only when the account row was found.
                    UserModel user = new UserModel.Builder()
                            .id(userCursor.getInt(userCursor.getColumnIndex("WebId")))
                            .name(userCursor.getString(userCursor.getColumnIndex("Username")))
                            .uniqueHash(userCursor.getString(userCursor.getColumnIndex("SessionKey")))
                            .accountId(accountCursor.getLong(accountCursor.getColumnIndex("WebId")))
                            .truckId(0L)
                            .accountName(accountCursor.getString(accountCursor.getColumnIndex("Name")))
                            .lastLoggedUser(isLastActiveAndroidUser)
                            .build();
                    if (helper != null){
                        Permissions permissions = new Permissions();
                        permissions.setUserId(userCursor.getInt(userCursor
                                .getColumnIndex("WebId")));
                        permissions.setCanAdd(helper.canAdd());
                        permissions.setAllowEmptySuccessSubstatus(helper.canHaveEmptySuccessSubstatus());
                        permissions.setCanDelete(helper.canDelete());
                        permissions.setCanDrag(helper.canDrag());
                        // Integer flag columns become booleans, with any non-zero value counting
                        // as true.
                        permissions.setChatEnabled(userCursor.getInt(userCursor
                                .getColumnIndex("ChatEnabled")) != 0);
                        permissions.setEnableNotifications(accountCursor
                                .getInt(accountCursor
                                        .getColumnIndex("EnableNotifications")) != 0);
                        user.setPermissions(permissions);
                    }
                    userModelList.add(user);
                }while (userCursor.moveToNext());
                return userModelList;
            }
        }catch (Exception e){
            Timber.tag(TAG).e(e,"getUserFromRawSQL: error in migration");
            throw new DatabaseMigrationException("Error in migration");
        }finally {
            if (userCursor != null){
                userCursor.close();
            }
            if (accountCursor != null){
                accountCursor.close();
            }
            database.close();
        }
    }
}
