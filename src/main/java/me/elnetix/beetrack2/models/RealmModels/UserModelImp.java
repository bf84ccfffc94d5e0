package me.elnetix.beetrack2.models.RealmModels;

import com.beetrack.activelibrary.query.Select;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.RouteEntityFields;
import me.elnetix.beetrack2.helpers.DispatchConstants;
import me.elnetix.beetrack2.models.Account;
import me.elnetix.beetrack2.models.GroupCategory;
import me.elnetix.beetrack2.models.Place;
import me.elnetix.beetrack2.models.Route;
import me.elnetix.beetrack2.models.UserPermission;
import me.elnetix.beetrack2.models.UserSession;

import timber.log.Timber;

/**
 * A user's session over the stored UserModel rows. Several users can be signed in on the device;
 * the logged one is the user flagged lastLoggedUser, and the signed-in ones are those not
 * pendingDeletion (a logout marks the user so, a new login clears it).
 *
 * The session that UserSession hands out holds an unmanaged copy of the logged user, read again by
 * reload(); it is null when nobody is logged in. An instance made with a given user (a login, a
 * refresh from the server) wraps that user.
 */
public class UserModelImp {

    private static final String TAG = "UserModelImp";

    /**
     * volatile so a user swapped in by reload on one thread is seen on others. Methods copy it to
     * a local first, so one call keeps working on one user even if reload replaces it meanwhile.
     */
    private volatile UserModel mUser;

    public UserModelImp(UserModel user) {
        mUser = user;
    }

    public UserModel getLoggedUser() {
        return mUser;
    }

    /**
     * Null when there is no user or the user came without permissions.
     */
    public Permissions getPermission() {
        UserModel user = mUser;
        return user != null ? user.getPermissions() : null;
    }

    /**
     * The user's account, built from the account id and name the user carries; null without a user.
     */
    public Account getAccount() {
        UserModel user = mUser;
        if (user == null) {
            return null;
        }
        Account account = new Account();
        account.webId = user.getAccountId();
        account.name = user.getAccountName();
        return account;
    }

    /**
     * Reads the logged user again from the store, and drops the cached permissions so they are
     * read for that user.
     */
    public void reload() {
        // findLoggedUser returns an unmanaged copy, so the held user stays readable after its
        // Realm is closed.
        mUser = findLoggedUser();
        // Cleared after the user is swapped, so permissions cached from now on belong to the new
        // user.
        UserPermission.destroy();
    }

    /**
     * Stores this user as the logged one (every other user loses the flag) and points the session
     * at it.
     */
    public void loginNewUser() {
        // Needs a user: with none, the next line throws before anything is written.
        final UserModel user = mUser;
        // Set on the object before the transaction and saved after the loop, so the loop cannot
        // clear this user's own flag again. Saving first, then looping, would leave no user
        // logged.
        user.setLastLoggedUser(true);
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(txRealm -> {
                for (UserModel stored : txRealm.where(UserModel.class).findAll()) {
                    stored.setLastLoggedUser(false);
                }
                save(txRealm, user);
            });
        } finally {
            realm.close();
        }
        Timber.tag(TAG).d("loginNewUser: %s", user.getId());
        // Runs after commit and close, so the shared session reads the new logged user; this
        // instance keeps wrapping the given one.
        UserSession.getUserInstance().reload();
    }

    /**
     * Replaces the stored copy of this user with this one (the caller carries the device-side
     * fields over first).
     */
    public void updateUserFromApi() {
        final UserModel user = mUser;
        Realm realm = Realm.getDefaultInstance();
        try {
            // copyToRealmOrUpdate overwrites every field of the stored row with the same key, so
            // any field left unset here replaces the stored value.
            realm.executeTransaction(txRealm -> save(txRealm, user));
        } finally {
            realm.close();
        }
    }

    /**
     * Signs the logged user out: it stays stored, marked pendingDeletion and no longer logged, and
     * the session is left without a user.
     */
    public void performLogOut() {
        final UserModel user = mUser;
        if (user != null) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(txRealm -> {
                    // Looked up inside the transaction by id, since mUser is an unmanaged copy and
                    // changing its flags would not reach the store.
                    UserModel stored = txRealm.where(UserModel.class)
                            .equalTo(UserModelFields.ID, user.getId())
                            .findFirst();
                    if (stored != null) {
                        stored.setLastLoggedUser(false);
                        stored.setPendingDeletion(true);
                    }
                });
            } finally {
                realm.close();
            }
            Timber.tag(TAG).d("performLogOut: %s", user.getId());
        }
        // Runs with or without a user, so the session is always read again; the user just signed
        // out no longer qualifies.
        reload();
    }

    /**
     * The logged user's started and unfinished routes, as copies; null when nobody is logged in.
     */
    public List<RouteEntity> getActiveRoutes() {
        UserModel user = mUser;
        if (user == null) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            // Copied before close, because managed results cannot be read once their Realm is
            // closed. The same holds for every copyFromRealm below.
            return realm.copyFromRealm(activeRoutes(realm, user.getId())
                    .sort(RouteEntityFields.ROUTE_ID, Sort.ASCENDING)
                    .findAll());
        } finally {
            realm.close();
        }
    }

    public boolean hasActiveRoutes() {
        UserModel user = mUser;
        return user != null && getLastActiveRouteId(user.getId()) != null;
    }

    /**
     * The logged user's finished routes in the older route table, for the home screen to clean.
     */
    public List<Route> getFinishedRoutes() {
        List<Route> finishedRoutes = new ArrayList<>();
        UserModel user = mUser;
        if (user == null) {
            // An empty list, not null, when nobody is logged in.
            return finishedRoutes;
        }
        List<Route> routes = new Select().from(Route.class)
                .where("User = ? AND Finished = 1", user.getId())
                .execute();
        // Callers always get a non-null list they can add to.
        if (routes != null) {
            finishedRoutes.addAll(routes);
        }
        return finishedRoutes;
    }

    /**
     * Login input as typed, without surrounding spaces.
     */
    public static String cleanUsername(String username) {
        // Null becomes "", so callers can test isEmpty() without a null check. Inner spaces stay:
        // " a b " gives "a b".
        return username == null ? "" : username.trim();
    }

    /**
     * True when a logged user is stored, so the app can be entered with that user.
     */
    public static boolean getEntryPoint() {
        // Reads the store on each call, not the session's cached user.
        return findLoggedUser() != null;
    }

    public static List<UserModel> getAuthenticatedUsers() {
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.copyFromRealm(authenticatedUsers(realm).findAll());
        } finally {
            realm.close();
        }
    }

    public static long getAuthenticatedUserCount() {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Only counted, so no copy is needed before closing.
            return authenticatedUsers(realm).findAll().size();
        } finally {
            realm.close();
        }
    }

    /**
     * Any signed-in user (a copy), or null when none is left.
     */
    public static UserModel getAnyAuthenticatedUser() {
        Realm realm = Realm.getDefaultInstance();
        try {
            // No sort, so which signed-in user is returned follows the store's order.
            UserModel user = authenticatedUsers(realm).findFirst();
            return user != null ? realm.copyFromRealm(user) : null;
        } finally {
            realm.close();
        }
    }

    /**
     * Makes the stored user with this id the logged one, and no other.
     */
    public static void setCurrentUserAsLastLogged(final UserModel user) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(txRealm -> {
                for (UserModel stored : txRealm.where(UserModel.class).findAll()) {
                    // Users match on id alone, so the passed object need not be a stored one. An
                    // id no stored user has leaves every user unflagged.
                    stored.setLastLoggedUser(stored.getId() == user.getId());
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Stores the users read from the older database, then reads the session again. False when the
     * write failed.
     */
    public static boolean saveUsersFromActiveAndroid(final List<UserModel> users) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // One transaction for the whole list: a failure rolls back every user in it.
            realm.executeTransaction(txRealm -> {
                for (UserModel user : users) {
                    save(txRealm, user);
                }
            });
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "saveUsersFromActiveAndroid");
            return false;
        } finally {
            realm.close();
        }
        // After the try, so a failed write returns false without reloading the session.
        UserSession.getUserInstance().reload();
        return true;
    }

    /**
     * The local id of the user's latest started and unfinished route, or null.
     */
    public static Long getLastActiveRouteId(long userId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RouteEntity route = activeRoutes(realm, userId)
                    .sort(RouteEntityFields.ROUTE_ID, Sort.DESCENDING)
                    .findFirst();
            return route != null ? route.getRouteId() : null;
        } finally {
            realm.close();
        }
    }

    /**
     * The local id of the user's latest finished route that the server has not received yet, or
     * null.
     */
    public static Long getRouteIdToFinish(long userId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            RouteEntity route = realm.where(RouteEntity.class)
                    .equalTo(RouteEntityFields.USER_WEB_ID, userId)
                    .equalTo(RouteEntityFields.FINISHED, true)
                    .equalTo(RouteEntityFields.SYNCED, 0)
                    .sort(RouteEntityFields.ROUTE_ID, Sort.DESCENDING)
                    .findFirst();
            return route != null ? route.getRouteId() : null;
        } finally {
            realm.close();
        }
    }

    /**
     * The next dispatch (lowest slot still on route) of the user's active route, as a copy; null
     * without a user, an active route or a pending dispatch.
     */
    public static DispatchEntity getFirstDispatchForActiveRoute(UserModel user) {
        if (user == null) {
            return null;
        }
        // Only the route id crosses from that query, which opens and closes its own Realm.
        Long routeId = getLastActiveRouteId(user.getId());
        if (routeId == null) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            DispatchEntity dispatch = realm.where(DispatchEntity.class)
                    .equalTo("route.routeId", routeId)
                    .equalTo("statusCode", DispatchConstants.STATUS_CODE_IN_ROUTE)
                    .sort("slot", Sort.ASCENDING)
                    .findFirst();
            return dispatch != null ? realm.copyFromRealm(dispatch) : null;
        } finally {
            realm.close();
        }
    }

    /**
     * The account's enabled places, from the older place table.
     */
    public static List<Place> getEnabledPlaces(long accountId) {
        List<Place> places = new Select().from(Place.class)
                .where("AccountId = ? AND Enabled = 1", accountId)
                .execute();
        // Never null; it may be the same list the query returned.
        return places != null ? places : new ArrayList<>();
    }

    /**
     * The account's group categories, from the older table, in a list the caller may add to.
     */
    public static List<GroupCategory> getGroupCategories(long accountId) {
        List<GroupCategory> categories = new Select().from(GroupCategory.class)
                .where("AccountId = ?", accountId)
                .execute();
        return categories != null ? new ArrayList<>(categories) : new ArrayList<>();
    }

    private static UserModel findLoggedUser() {
        Realm realm = Realm.getDefaultInstance();
        try {
            UserModel user = authenticatedUsers(realm)
                    .equalTo(UserModelFields.LAST_LOGGED_USER, true)
                    .findFirst();
            return user != null ? realm.copyFromRealm(user) : null;
        } finally {
            realm.close();
        }
    }

    private static RealmQuery<UserModel> authenticatedUsers(Realm realm) {
        return realm.where(UserModel.class)
                .equalTo(UserModelFields.IS_PENDING_DELETION, false);
    }

    private static RealmQuery<RouteEntity> activeRoutes(Realm realm, long userId) {
        return realm.where(RouteEntity.class)
                .equalTo(RouteEntityFields.USER_WEB_ID, userId)
                .equalTo(RouteEntityFields.STARTED, true)
                .equalTo(RouteEntityFields.FINISHED, false);
    }

    /**
     * Permissions are stored under the user's id (their key), which the server does not send.
     */
    private static void save(Realm realm, UserModel user) {
        // Must come before the copy, which stores the key the permissions hold at that moment.
        if (user.getPermissions() != null) {
            user.getPermissions().setUserId(user.getId());
        }
        realm.copyToRealmOrUpdate(user);
    }
}
