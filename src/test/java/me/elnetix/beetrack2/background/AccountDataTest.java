/*
 * Checks that signing in with account data fills the local Realm store. After
 * signInWithAccountData, each listed entity type must hold at least one row, and places and
 * sub-statuses must hold exact counts. A helper counts the rows by opening its own Realm on the
 * app's shared configuration.
 */
package me.elnetix.beetrack2.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import io.realm.Realm;
import io.realm.RealmModel;
import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.data.entity.PlaceEntity;
import me.elnetix.beetrack2.data.entity.RouteFormDefEntity;
import me.elnetix.beetrack2.data.entity.SubStatusEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.ItemSubStatus;
import me.elnetix.beetrack2.models.RealmModels.LoadValidationSettings;
import me.elnetix.beetrack2.models.ResponseEmergencyContacts;

public class AccountDataTest extends AppTestBase {

    /**
     * Each call opens its own Realm and closes it in finally, so the instance is released even if
     * the query throws; it counts every row of the type, whatever account the row belongs to.
     */
    private static long stored(Class<? extends RealmModel> type) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            return realm.where(type).findAll().size();
        } finally {
            realm.close();
        }
    }

    /** A driver's sign-in has GeneralDataWorker store the account's static data from the server. */
    @Test
    public void signInStoresTheServersStaticData() throws Exception {
        signInWithAccountData();
        for (Class<? extends RealmModel> kind : Arrays.asList(CODSettings.class,
                MileStoneEventCommonEntity.class, ResponseEmergencyContacts.class, RouteFormDefEntity.class,
                LoadValidationSettings.class, ItemSubStatus.class)) {
            // The simple class name is the assertion message, so a failure names the type that
            // stayed empty.
            assertTrue(kind.getSimpleName(), stored(kind) > 0);
        }
        // These counts are exact rather than above zero, so missing rows and duplicated rows both
        // show up here.
        assertEquals(2, stored(PlaceEntity.class));
        assertEquals(7, stored(SubStatusEntity.class));
    }
}
