/*
 * Exercises the older Place and GroupCategory models through the same static entry points the
 * screens use. A helper saves places for account 7, which are then read back as the account's
 * enabled ones, as all places, and again after disableAll. Group categories are stored from an
 * other_statics JSON body processed twice, then listed per account with the dispatches category
 * put in front.
 */
package me.elnetix.beetrack2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.List;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.helpers.ObjectHelper;
import me.elnetix.beetrack2.models.GroupCategory;
import me.elnetix.beetrack2.models.Place;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;

public class LegacyModelsTest extends AppTestBase {

    // models/Place as DispatchManagementPresenter reads it: saved places, the account's enabled ones listed, then all disabled.
    @Test
    public void placesEnabledListedAndDisabledAll() {
        savePlace(11L, "Central depot", true);
        savePlace(12L, "North depot", false);

        // Account 7 has one enabled place and one disabled one, so only "Central depot" comes
        // back, while Place.all counts both.
        List<Place> enabled = UserModelImp.getEnabledPlaces(7);
        assertEquals(1, enabled.size());
        assertEquals("Central depot", enabled.get(0).name);
        assertEquals(2, Place.all().size());

        // After disableAll, neither the per-account query nor Place.enabled returns anything.
        Place.disableAll();
        assertTrue(UserModelImp.getEnabledPlaces(7).isEmpty());
        assertTrue(Place.enabled().isEmpty());
    }

    // models/GroupCategory as DispatchListStepFragment reads it: categories stored from other_statics, once each,
    // listed for the account behind the dispatches entry.
    @Test
    public void groupCategoriesListedForAccount() {
        String statics = "{\"group_categories\":[{\"id\":1,\"name\":\"North zone\"},{\"id\":2,\"name\":\"South zone\"}]}";
        ObjectHelper.processOtherStatics(7, JsonParser.parseString(statics).getAsJsonObject());
        // The same body is processed twice, yet the count below is two, not four, so repeated
        // statics add no duplicates.
        ObjectHelper.processOtherStatics(7, JsonParser.parseString(statics).getAsJsonObject());

        List<GroupCategory> categories = UserModelImp.getGroupCategories(7);
        assertEquals(2, categories.size());
        // Account 8 gets none, so the listing is filtered by the account id that was passed to
        // processOtherStatics.
        assertTrue(UserModelImp.getGroupCategories(8).isEmpty());
        // The entry inserted at the front shows the dispatch_guide_number string, and it only goes
        // into this local list.
        categories.add(0, GroupCategory.getDispatchesCategory(app));
        assertEquals(app.getString(R.string.dispatch_guide_number), categories.get(0).toString());
        assertEquals("North zone", GroupCategory.findByWebId(1L).toString());
    }

    /**
     * Every place saved here gets account 7, the id the queries above pass.
     */
    private static void savePlace(Long webId, String name, boolean enabled) {
        Place place = Place.findOrBuildByWebId(webId);
        place.name = name;
        place.accountId = 7;
        place.enabled = enabled;
        place.save();
    }
}
