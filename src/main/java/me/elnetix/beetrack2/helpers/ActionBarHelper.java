/*
 * Builds the app's action-bar menus and adjusts the home icon. addUsersSubmenu lists the
 * authenticated users under a user icon, with a check mark on the current one. Picking another
 * user goes through startActivityWithUser, which stores that user as current, reloads the session
 * and restarts the same activity class. addMenu fills an overflow "more" submenu from a list of
 * menu ids, and each id maps to an add* helper that attaches a click listener. The setupHomeIcon
 * overloads all reach one private method that switches between the up arrow and the home icon.
 */
package me.elnetix.beetrack2.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.activities.ChatActivity;
import me.elnetix.beetrack2.activities.CompatPreferenceActivity;
import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.activities.SettingsActivity;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.sync.DeprecatedSyncAdapter;

import timber.log.Timber;

@Deprecated()
public class ActionBarHelper {

    /**
     * Menu ids read by addMenu; only 1 (refresh), 2 (settings) and 4 (chat) have branches there,
     * so this id adds nothing in that method.
     */
    public final static int MENU_DIAGNOSTICS = 3;

    public static final int MENU_CHAT = 4;

    private static final String TAG = "ActionBarHelper";
    private final static int MENU_REFRESH = 1;

    public final static int MENU_SETTINGS = 2;

    /**
     * The user passed in is the one marked as current, and every other authenticated user becomes
     * a switch target; a final entry leads to the login screen to add another account.
     */
    public static void addUsersSubmenu(final Activity act, final UserModel user, Menu menu) {
        Timber.tag(TAG).d("addUsersSubmenu");
        SubMenu users_menu = menu.addSubMenu(R.string.users_menu_title);
        MenuItem users_item = users_menu.getItem();
        users_item.setIcon(R.drawable.ic_user);
        // The submenu's own item is the user icon, always visible in the action bar rather than in
        // the overflow.
        MenuItemCompat.setShowAsAction(users_item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        for (final UserModel userModel : UserModelImp.getAuthenticatedUsers()) {
            Timber.tag(TAG).d( "addUsersSubmenu: user " + user.toString());
            String user_menu_item_text = String.format(Locale.US, "%s (%s)", userModel.getName(), userModel.getAccountName());
            // The current user's row only gets the check icon and no listener, so tapping it does
            // nothing.
            if (user.getId() == userModel.getId()) {
                MenuItemCompat.setShowAsAction(users_menu.add(user_menu_item_text).setIcon(R.drawable.ic_check_small_black), MenuItemCompat.SHOW_AS_ACTION_ALWAYS | MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
            } else {
                users_menu.add(user_menu_item_text).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        Timber.tag(TAG).d("onMenuItemClick: " + user.toString());
                        startActivityWithUser((Activity)act,userModel);
                        return true;
                    }
                });
            }
        }

        // The add-user entry always comes last, after every listed user.
        MenuItem add = users_menu.add(R.string.users_menu_add_user).setIcon(R.drawable.ic_add_user_black);
        add.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent loginIntent = new Intent(act, LoginActivity.class);
                // The current activity is finished so the login screen replaces it instead of
                // stacking on top of it.
                act.finish();
                act.startActivity(loginIntent);
                return true;
            }
        });
        MenuItemCompat.setShowAsAction(add, MenuItemCompat.SHOW_AS_ACTION_ALWAYS | MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);

    }
    /**
     * The chosen user's id is saved in preferences and marked as last logged, and the session is
     * reloaded before the restart, so the new instance starts under that user.
     */
    static void startActivityWithUser(BeetrackActivity act,UserModel userModel) {
        new PreferencesManager(act,null).setCurrentUsername(String.valueOf(userModel.getId()));
        UserModelImp.setCurrentUserAsLastLogged(userModel);
        UserSession.getUserInstance().reload();
        // The intent targets act.getClass(), so the same screen is relaunched rather than a fixed
        // one; route_id is reset to 0 and CLEAR_TOP drops the activities above it.
        Intent intent  = new Intent(act, act.getClass());
        intent.putExtra("route_id", 0L);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.d(TAG, "startActivityWithUser: intent");
        act.finish();
        act.startActivity(intent);
    }
    /**
     * This overload runs the same steps as the BeetrackActivity one; the click listener casts to
     * Activity, so that call resolves here.
     */
    static void startActivityWithUser(Activity act,UserModel userModel) {
        new PreferencesManager(act,null).setCurrentUsername(String.valueOf(userModel.getId()));
        UserModelImp.setCurrentUserAsLastLogged(userModel);
        UserSession.getUserInstance().reload();
        Intent intent  = new Intent(act, act.getClass());
        intent.putExtra("route_id", 0L);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.d(TAG, "startActivityWithUser: intent");
        act.finish();
        act.startActivity(intent);
    }
    /**
     * Returns the submenu it filled so a caller can pass it back in and add more items to the same
     * "more" menu.
     */
    public static SubMenu addMenu(Activity ctx, Menu menu, List<Integer> menu_ids, SubMenu subMenu) {
        // A given subMenu is reused as is; only when it is null is a new "more" submenu created on
        // the menu.
        if(subMenu==null) subMenu = menu.addSubMenu(ctx.getString(R.string.more));
        subMenu.setIcon(R.drawable.ic_dots_overflow);
        MenuItemCompat.setShowAsAction(subMenu.getItem(), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        // A null id list still yields the overflow icon, but with no items under it.
        if(menu_ids==null) return subMenu;
        // Items are added in list order, and ids with no branch below are skipped.
        for(Integer menu_id : menu_ids) {
            if(menu_id==MENU_REFRESH)
                addMenuRefresh(ctx,subMenu);
            else if(menu_id==MENU_CHAT) {
                // Chat is added only when a session, its permission object and the chat flag are
                // all present; a missing session or permission skips it instead of throwing.
                if(UserSession.getUserInstance()==null || UserSession.getUserInstance().getPermission() == null || !UserSession.getUserInstance().getPermission().isChatEnabled())
                    continue;
                addMenuChat(ctx,subMenu);
            } else if(menu_id==MENU_SETTINGS)
                addMenuSettings(ctx,subMenu);
        }
        return subMenu;
    }

    private static void sendRealmFile(Context mContext){
        /// i have to create the backup file in external storag
        try {
            File sd = Environment.getDataDirectory();
            File sk = Environment.getExternalStorageDirectory();
            String currentDBPath = String.format("/data/data/%s/files/default.realm",mContext.getPackageName());

            final String backUpFileName = "default.realm";
            File currentDB = new File(currentDBPath);
            File backupDB = new File(sk, backUpFileName);
            String correo = "dev.contact@mail.example";

            String[] to = { correo };



            FileChannel src = new FileInputStream(currentDB).getChannel();
            FileChannel dst = new FileOutputStream(backupDB).getChannel();
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();

            Uri fileUri = Uri.fromFile(backupDB);

            if (currentDB.exists()) {
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Wolverine Cube");
                emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                mContext.startActivity(emailIntent);
            }

        } catch (Exception e) {
        }
    }

    private static void sendSQliteDB(Context mContext){
            /// i have to create the backup file in external storag
            try {
                final String backUpFileName = "backupname.db";

                File sd = Environment.getDataDirectory();
                File sk = Environment.getExternalStorageDirectory();
                String currentDBPath = "/data/data/" + mContext.getPackageName() + "/databases/Beetrack-2.db";
                File currentDB = new File(currentDBPath);
                File backupDB = new File(sk, backUpFileName);
                String correo = "dev.contact@mail.example";
                String[] to = { correo };

                FileChannel src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();

                Uri fileUri = Uri.fromFile(backupDB);

                if (currentDB.exists()) {
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Wolverine Cube");
                    emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    mContext.startActivity(emailIntent);
                }

            } catch (Exception e) {
            }
    }

    /**
     * Tapping the refresh item asks DeprecatedSyncAdapter for a sync, passing true, and reports
     * the click as handled.
     */
    public static void addMenuRefresh(final Activity ctx, SubMenu menu) {
        MenuItem item = menu.add(ctx.getString(R.string.refresh)).setIcon(R.drawable.ic_refresh);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                DeprecatedSyncAdapter.requestSync(ctx,true);
                return true;
            }
        });

    }

    /**
     * ctx has static type Activity here, so the call with null extras resolves to the Activity
     * overload below, and the chat screen opens without extras.
     */
    public static void addMenuChat(Activity ctx,SubMenu menu){
        addMenuChat(ctx, menu, null);
    }
    /**
     * Attaches a chat item whose tap opens ChatActivity, copying any extras into the intent; this
     * overload is chosen when the caller's static type is BeetrackActivity.
     */
    public static void addMenuChat(final BeetrackActivity ctx, SubMenu menu,final Bundle extras) {
        MenuItem item = menu.add(ctx.getString(R.string.chat_activity_title)).setIcon(R.drawable.ic_chat_black);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent chat = new Intent(ctx,ChatActivity.class);
                if(extras !=null) chat.putExtras(extras);
                ctx.startActivity(chat);
                return true;
            }
        });
    }
    /**
     * Same chat item as the BeetrackActivity overload, for callers typed as a plain Activity; null
     * extras leave the intent empty.
     */
    public static void addMenuChat(final Activity ctx, SubMenu menu,final Bundle extras) {
        MenuItem item = menu.add(ctx.getString(R.string.chat_activity_title)).setIcon(R.drawable.ic_chat_black);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent chat = new Intent(ctx,ChatActivity.class);
                if(extras !=null) chat.putExtras(extras);
                ctx.startActivity(chat);
                return true;
            }
        });
    }

    /**
     * Settings uses the generic addMenu helper below to resolve its title and icon from resource
     * ids.
     */
    private static void addMenuSettings(final Activity ctx, SubMenu menu) {
        addMenu(ctx, menu, R.string.title_activity_settings, R.drawable.ic_settings, new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent settings = new Intent(ctx, SettingsActivity.class);
                // Settings is started for a result with REQUEST_CODE_SETTINGS, so the calling
                // activity must match it in onActivityResult.
                ctx.startActivityForResult(settings, BeetrackActivity.REQUEST_CODE_SETTINGS);
                return true;
            }
        });

    }

    /**
     * Resolves the title resource through ctx and chains icon and listener onto the new item.
     */
    private static void addMenu(Activity ctx,SubMenu menu,int id_string,int id_drawable, MenuItem.OnMenuItemClickListener listener){
        menu.add(ctx.getString(id_string))
                .setIcon(id_drawable)
                .setOnMenuItemClickListener(listener);
    }
    /// this is only for beetrackactivity
    public static void setupHomeIcon(BeetrackActivity act) {
        // Passing false shows the home icon and hides the up arrow.
        setupHomeIcon(act,false);
    }
    // setupHomeIcon() for compatactivity
    public static void setupHomeIcon(CompatPreferenceActivity act,boolean inverse) {
        setupHomeIcon(act.getSupportActionBar(),inverse);
    }
    /**
     * Both activity overloads pass their support action bar, which may be null, to the private
     * method.
     */
    public static void setupHomeIcon(AppCompatActivity act,boolean inverse) {
        setupHomeIcon(act.getSupportActionBar(),inverse);
    }
    /**
     * An activity with no support action bar has nothing to change, so the null check makes this a
     * no-op.
     */
    private static void setupHomeIcon(ActionBar actionBar,boolean inverse){
        if(actionBar ==null)
            return;
        // inverse true shows the up arrow and hides the home icon; false does the reverse, so only
        // one of the two is ever enabled.
        actionBar.setDisplayHomeAsUpEnabled( inverse );
        actionBar.setDisplayShowHomeEnabled(!inverse );
    }
}
