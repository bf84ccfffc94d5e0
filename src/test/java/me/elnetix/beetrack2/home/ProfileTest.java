/*
 * Robolectric tests of the driver profile: it shows the driver's details and changes the picture
 * through a camera app. openProfile reaches the profile through the home drawer. cameraRequest
 * picks the capture request out of the activities the profile started. TestCamera stands in for
 * the device camera, so a test has to install it before it clicks the button for any capture to be
 * requested. The upload test follows the picture from the file the app creates, through storage
 * and the server, to the logged user.
 */
package me.elnetix.beetrack2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.helpers.FileUtils;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.profile.ProfileActivity;

public class ProfileTest extends AppTestBase {

    /** Opens the profile from the home drawer, as the driver does. */
    private ProfileActivity openProfile() {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_drawer_profile).performClick();
        // Builds the profile from the intent home actually started, so it gets any extras the app
        // sets.
        return Robolectric.buildActivity(ProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The camera request the profile started last, or null. */
    private static Intent cameraRequest(ProfileActivity profile) {
        ShadowActivity.IntentForResult started;
        Intent camera = null;
        // Drains every started-for-result intent and keeps the last image capture; any other
        // request is skipped, and null means none was made.
        while ((started = shadowOf(profile).getNextStartedActivityForResult()) != null) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) camera = started.intent;
        }
        return camera;
    }

    // The profile shows the driver; a new picture taken with the camera goes to S3 and its URL to the server.
    @Test
    public void profileShowsTheDriverAndUploadsANewPicture() throws Exception {
        ProfileActivity profile = openProfile();
        assertEquals("Name: Ana Rojas", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("User: ana", ((TextView) profile.findViewById(R.id.profile_user)).getText().toString());

        // Without this install nothing answers ACTION_IMAGE_CAPTURE, as the second test relies on.
        TestCamera.install(app);
        profile.findViewById(R.id.profile_change_picture_button).performClick();
        Intent capture = cameraRequest(profile);
        // The camera writes its picture into the file the app handed it.
        File[] photos = FileUtils.getProfilePicturesDir().listFiles();
        // The app must have created exactly one file for the camera to write into.
        assertEquals(1, photos.length);
        TestCamera.takePicture(photos[0]);
        // The result carries null data, so the app has to read the file it created instead of the
        // intent.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, null);

        // The upload runs in the background.
        waitUntil(() -> !server.state().received("profile_pictures").isEmpty());
        String url = server.state().received("profile_pictures").get(0).get("picture_url").getAsString();
        // For example, a key of profile_pictures/p.jpg: the URL must be exactly the bucket base
        // followed by that key.
        String key = url.substring(url.indexOf("profile_pictures/"));
        assertEquals("https://s3-us-west-2.amazonaws.com/beetrack-general/" + key, url);
        assertNotNull(server.state().object("beetrack-general", key));
        // "profile_pictures/" has 17 characters, so substring(17) drops the prefix and leaves the
        // file part, which the stored profile picture must end with.
        assertTrue(UserSession.getUserInstance().getLoggedUser().getProfilePicture().endsWith(key.substring(17)));
    }

    // With no camera app, or a cancelled capture, nothing is uploaded.
    @Test
    public void noCameraOrCancelledCaptureUploadsNothing() throws Exception {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.profile_change_picture_button).performClick();
        // With no camera installed, the click requests no capture.
        assertNull(cameraRequest(profile));

        TestCamera.install(app);
        profile.findViewById(R.id.profile_change_picture_button).performClick();
        shadowOf(profile).receiveResult(cameraRequest(profile), Activity.RESULT_CANCELED, null);
        // Runs any pending work, so the empty checks cover whatever the cancel might have started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(server.state().received("profile_pictures").isEmpty());
        // Nothing was posted to the server and no object was stored.
        assertTrue(server.state().objectKeys().isEmpty());
    }
}
