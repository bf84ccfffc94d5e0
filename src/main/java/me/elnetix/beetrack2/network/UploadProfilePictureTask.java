/*
 * Uploads a profile image in the background and then records its URL with the API. doInBackground
 * first sends the file to storage through AWSHelperUploader. Only if that reports success does it
 * build the file's URL and pass it to ApiManager2.sendProfilePicture, whose reply is only logged.
 */
package me.elnetix.beetrack2.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonObject;

import java.io.File;

import me.elnetix.beetrack2.helpers.AWSHelperUploader;

import timber.log.Timber;

public class UploadProfilePictureTask extends AsyncTask<String, Void, Void> {
    private static final String TAG = "UploadProfilePictureTask";

    private Context context;
    private File file;
    private String sessionKey;

    public UploadProfilePictureTask(File profileImage, Context context, String sessionKey) {
        this.file = profileImage;
        this.context = context;
        this.sessionKey = sessionKey;
    }

    /**
     * The String arguments given to execute are ignored, because everything this method needs
     * comes from the constructor.
     */
    @Override
    protected Void doInBackground(String... strings) {
        ApiManager2 apiManager2 = new ApiManager2(context, sessionKey);
        // First upload the file to s3, then save the Url to the API
        boolean userPictureUploaded = AWSHelperUploader.uploadFileToS3(context, file, ApiManager2.UploadFolder.PICTURES_FOLDER, false);

        if (userPictureUploaded) {
            // Joins a fixed storage base, a separator, the pictures folder and the local file
            // name, in that order.
            StringBuilder urlFile = new StringBuilder();
            urlFile.append("https://s3-us-west-2.amazonaws.com/beetrack-general");
            urlFile.append(File.separator);
            urlFile.append(ApiManager2.UploadFolder.PICTURES_FOLDER);
            urlFile.append(file.getName());

            Timber.tag(TAG).d("doInBackground: " + urlFile);

            // Save this url to the user through the API
            apiManager2.sendProfilePicture(urlFile.toString(), new ApiManager2.ResponseHandler() {
                @Override
                public void onSuccess(JsonObject response) {
                    Timber.tag(TAG).d("onSuccess: " + response);
                }
            });
        }

        // The Void result type still needs a return, so this method returns null.
        return null;
    }
}
