/*
 * Shows the current user's name, account and credential, and lets them replace their profile
 * picture with a camera shot. The change button runs takePicture, which checks the connection and
 * the camera permission, creates the target file and starts the camera app with a FileProvider
 * URI. When permission has to be requested, onRequestPermissionsResult calls takePicture again
 * once it is granted. The target file is kept in mPhotoFile and in the saved instance state, so
 * onActivityResult still finds it if the activity was recreated while the camera was open.
 * onActivityResult compresses the shot when possible, and savePicture stores the path on the user,
 * shows the picture and starts the upload.
 */
package me.elnetix.beetrack2.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.helpers.FileUtils;
import me.elnetix.beetrack2.helpers.ImageHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.network.UploadProfilePictureTask;

import timber.log.Timber;

/**
 * The driver's profile: name, company and user, and the profile picture. A new picture is taken
 * with the camera, kept on the user and uploaded by UploadProfilePictureTask (S3, then its URL to
 * the server).
 */
public class ProfileActivity extends BeetrackActivity {

    private static final String TAG = ProfileActivity.class.getSimpleName();
    /**
     * Each request code is checked only in its own callback, so the two only need to differ from
     * each other.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    /**
     * Bundle key for the absolute path of mPhotoFile, written in onSaveInstanceState and read in
     * onCreate.
     */
    private static final String KEY_PHOTO_PATH = "KEY_PHOTO_PATH";

    private ImageView mPicture;
    private View mChangePictureButton;
    /** The file the camera writes the new picture to. */
    private File mPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.profile_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The camera target is restored before anything else. Without it, a recreation while the
        // camera was open would leave mPhotoFile null, and onActivityResult would drop the shot
        // without a message.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_PHOTO_PATH) != null) {
            mPhotoFile = new File(savedInstanceState.getString(KEY_PHOTO_PATH));
        }

        mPicture = findViewById(R.id.profile_picture);
        TextView name = findViewById(R.id.profile_name);
        TextView company = findViewById(R.id.profile_company);
        TextView userName = findViewById(R.id.profile_user);
        mChangePictureButton = findViewById(R.id.profile_change_picture_button);
        mChangePictureButton.setOnClickListener(v -> takePicture());

        // With no current user the text fields keep their layout values. A missing credential is
        // shown as an empty string rather than the word null.
        UserModel user = getCurrentUser();
        if (user != null) {
            name.setText(getString(R.string.profile_name, user.getName()));
            company.setText(getString(R.string.profile_company, user.getAccountName()));
            userName.setText(getString(R.string.profile_user,
                    user.getUserNameCredential() != null ? user.getUserNameCredential() : ""));
            showPicture(user.getProfilePicture());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The field is set only once takePicture has created a file, so before the first capture
        // nothing is saved and nothing is restored.
        if (mPhotoFile != null) {
            outState.putString(KEY_PHOTO_PATH, mPhotoFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void showPicture(String path) {
        // A blank path, or a path whose file no longer exists, leaves the current image in place.
        // The same happens when the file does not decode to a bitmap.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            mPicture.setImageBitmap(bitmap);
        }
    }

    private void takePicture() {
        // The picture is uploaded as soon as it is taken, so it needs a connection.
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mChangePictureButton);
            return;
        }
        // Without the permission, this call only requests it and stops. onRequestPermissionsResult
        // calls takePicture again after a grant, so the connection check runs a second time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, no file is created and only the error is shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
            SnackbarHelper.showErrorSnackbar(this, mChangePictureButton, R.string.cant_open_the_camera);
            return;
        }
        UserModel user = getCurrentUser();
        // The name is profile_, then the user id (0 with no current user), then the capture time
        // to the second in the pattern yyyyMMdd_HHmmss, then .jpg. Locale.US keeps the digits in
        // ASCII whatever the device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        mPhotoFile = FileUtils.createProfilePictureFile("profile_" + (user != null ? user.getId() : 0) + "_" + timeStamp + ".jpg");
        // The camera app writes through a content URI from the provider with authority packageName
        // + ".provider". The flag below gives it write access to that URI.
        Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mPhotoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grant array counts as a refusal, so the error is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            } else {
                SnackbarHelper.showErrorSnackbar(this, mChangePictureButton, R.string.camera_permission_needed);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE_CAPTURE) {
            return;
        }
        // A cancelled capture returns without a message. An OK result with no target file, or an
        // empty one, means the camera wrote nothing, and that is reported.
        if (resultCode != RESULT_OK || mPhotoFile == null || mPhotoFile.length() == 0) {
            if (resultCode == RESULT_OK) {
                SnackbarHelper.showErrorSnackbar(this, mChangePictureButton, R.string.photo_capture_failed);
            }
            return;
        }
        // The compressed copy is uploaded when compression works, the camera's file otherwise.
        File compressed = ImageHelper.compress(this, mPhotoFile);
        savePicture(compressed != null ? compressed : mPhotoFile);
    }

    /**
     * With no current user nothing is saved or uploaded. Otherwise the path is stored on the user
     * model and pushed through UserModelImp before the preview changes.
     */
    private void savePicture(File picture) {
        UserModel user = getCurrentUser();
        if (user == null) {
            return;
        }
        user.setProfilePicture(picture.getAbsolutePath());
        new UserModelImp(user).updateUserFromApi();
        showPicture(picture.getAbsolutePath());

        Timber.tag(TAG).d("Uploading profile picture %s", picture.getName());
        // The upload runs with the application context and the user's unique hash. The snackbar
        // below only says the upload started; its outcome is not reported here.
        new UploadProfilePictureTask(picture, getApplicationContext(), user.getUniqueHash()).execute();
        SnackbarHelper.showSimpleSnackBar(this, mChangePictureButton, R.string.profile_uploading_picture);
    }
}
