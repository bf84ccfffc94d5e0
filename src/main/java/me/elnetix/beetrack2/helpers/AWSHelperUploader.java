/*
 * Uploads local image files to one S3 bucket through the client from S3Helper: evaluation photos,
 * route-form photos and signatures, and cash-on-delivery images. Each batch method turns
 * descriptors into local files with FileUtils.getEvaluationPictureFile, calls uploadFileToS3 once
 * per file, and counts the successes. A batch returns true only when the count equals the number
 * of descriptors. Failures are logged to Timber and Crashlytics instead of being thrown. Two
 * helpers then rewrite descriptor urls to the uploaded file names; for COD images, full public
 * URLs are also built from a fixed prefix.
 */
package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.evaluationModels.BaseModel;
import me.elnetix.beetrack2.evaluationModels.Evaluation;
import me.elnetix.beetrack2.evaluationModels.EvaluationPackager;
import me.elnetix.beetrack2.evaluationModels.ImageDescriptor;
import me.elnetix.beetrack2.evaluationModels.RfPresentation;
import me.elnetix.beetrack2.evaluationModels.RouteForm;
import me.elnetix.beetrack2.evaluationModels.activities.PhotoActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SignatureActivity;
import me.elnetix.beetrack2.network.ApiManager2;

import org.apache.http.conn.ConnectTimeoutException;

import timber.log.Timber;

public abstract class AWSHelperUploader {

    public static final String TAG = "AWSHelperUploader";

    /**
     * Public URL prefix for objects in the bucket. addS3UrlImagesToJsonCOD appends the folder and
     * the local file name to it.
     */
    private static final String BASE_IMAGE_URL = "https://s3-us-west-2.amazonaws.com/beetrack-general/";
    private static final String BUCKET_NAME = "beetrack-general";
    /**
     * Threshold used by fileAlreadyExistInS3. A local file at least this many seconds newer than
     * the S3 copy counts as modified.
     */
    private static final long  SECONDS_TO_RETRY_UPLOAD_FOR_POSSIBLE_MODIFICATIONS = 10;


    /**
     * The object key is folder.toString() followed by the file name; for example, folder text "f/"
     * and file "a.jpg" give key "f/a.jpg". A null file counts as success because there is nothing
     * to send. Otherwise the method succeeds only when the device is online and S3 returns a
     * non-empty ETag.
     */
    public static boolean uploadFileToS3(Context context, File file, ApiManager2.UploadFolder folder, boolean isCod) {
        if (file == null) return true;

        String log;
        log = String.format("uploadFileToS3: Uploading file %s to bucket %s %s", file.getName(), BUCKET_NAME, folder.toString());
        Timber.tag(TAG).d(log);
        boolean status = false;

        try {
            // When there is no network, no request is made and the result is false, so callers
            // count that file as failed.
            if(BeetrackApplication.isNetworkAvailable(context)) {
                Timber.tag(TAG).d("PuttingObject in S3...  :" + "%s", file.getName());
                PutObjectResult result = S3Helper.getS3Client(context).putObject(BUCKET_NAME, folder.toString() + file.getName(), file);
                status = (result != null && !TextUtils.isEmpty(result.getETag()));
            }else {
                status = false;
            }

            String resultStatus = "PubObject Finishes. " + file.getName() + " was updated: " + status;
            Timber.tag(TAG).d(resultStatus);
        } catch (AmazonClientException exception) {

            Timber.tag(TAG).d(exception);
            FirebaseCrashlytics.getInstance().log("AWS Log: " + exception.getLocalizedMessage());
            Throwable cause = exception.getCause();
            if (cause instanceof SocketTimeoutException) {
                FirebaseCrashlytics.getInstance().log("AWS Log: Socket timeout: Data transfer took too long.");
            } else if (cause instanceof ConnectTimeoutException) {
                FirebaseCrashlytics.getInstance().log("AWS Log: Connection timeout: Unable to connect to AWS endpoint.");
            } else if (cause instanceof UnknownHostException) {
                FirebaseCrashlytics.getInstance().log("AWS Log: Unknown host: DNS resolution failed.");
            } else {
                FirebaseCrashlytics.getInstance().log("AWS Log: " + exception.getLocalizedMessage());
            }

            status = false;
        }

        return status;
    }

    /**
     * Always checks the key under IMAGE_FOLDER, whatever folder was used for the upload. Any
     * client error counts as "not present", so the caller uploads the file again instead of
     * skipping it.
     */
    private static boolean doesFileAlreadyExistInS3(Context context, File file) {
        try {
            boolean status = false;
            Timber.tag(TAG).d("fileAlreadyExistInS3... ");
            status = S3Helper.getS3Client(context).doesObjectExist(BUCKET_NAME, ApiManager2.UploadFolder.IMAGE_FOLDER + file.getName());
            return status;

        } catch (AmazonClientException exception) {
            String log = "fileAlreadyExistInS3CompletedWithException " + exception;
            Timber.tag(TAG).d(log);
            return false;
        }
    }

    /**
     * Returns true when the object exists and the local file is less than the threshold newer than
     * it. For example, a local file modified 25 s after the S3 copy gives 25 ≥ 10, so false and a
     * re-upload. A missing object makes the metadata call throw, which is caught here and also
     * gives false.
     */
    private static boolean fileAlreadyExistInS3(Context context, String bucketName, ApiManager2.UploadFolder folder, File file) {
        try {
            boolean status = false;
            Timber.tag(TAG).d("fileAlreadyExistInS3... ");
            status = S3Helper.getS3Client(context).doesObjectExist(bucketName, folder.toString() + file.getName());

            // Retrieve the metadata of the file
            ObjectMetadata metadata = S3Helper.getS3Client(context).getObjectMetadata(bucketName, folder.toString() + file.getName());
            Date lastModifiedDateS3 = metadata.getLastModified();

            //Check if the file is modified
            long timeDiff = new Date(file.lastModified()).getTime() - lastModifiedDateS3.getTime();
            // Integer division truncates toward zero, so a 9999 ms difference becomes 9 s and is
            // still treated as unchanged.
            long seconds  = timeDiff / 1000;

            if( seconds >= SECONDS_TO_RETRY_UPLOAD_FOR_POSSIBLE_MODIFICATIONS) {
                String log = "fileAlreadyExistInS3 But the content was modified: " + file.getName() +
                        "Already exists in S3: "+ status;
                Timber.tag(TAG).d(log);
                return false;
            } else {
                String log = "fileAlreadyExistInS3Completed: " + file.getName() +
                        "Already exists in S3: "+ status;
                Timber.tag(TAG).d(log);
                return true;
            }

        } catch (AmazonClientException exception) {
            String log = "fileAlreadyExistInS3CompletedWithException " + exception;
            Timber.tag(TAG).d(log);
            return false;
        }
    }

    /**
     * An empty evaluation id returns true, and an evaluation not found in Realm returns false. For
     * each descriptor, an existing local file is skipped if already in S3 (it still counts as
     * success) or uploaded otherwise. A missing local file is only logged and never counted, so it
     * makes the whole result false. isForceSync only changes the log text.
     */
    public static boolean uploadEvaluationsImagesToS3(Context context,String evaluationId, boolean isForceSync) {
        if (TextUtils.isEmpty(evaluationId)) return true;

        Evaluation savedEvaluation = EvaluationPackager.getSavedEvaluationFromRealm(evaluationId);
        if (savedEvaluation == null) return false;

        List<ImageDescriptor> imageDescriptorsList = EvaluationPackager.getImageFilenames(savedEvaluation);
        int imageCountSuccess = 0;
        boolean allSuccess = false;



        for (int i = 0; i < imageDescriptorsList.size(); i++) {
            ImageDescriptor imageDescriptor = imageDescriptorsList.get(i);
            File imageFile = FileUtils.getEvaluationPictureFile(imageDescriptor.localFile);
            boolean uploadImage = false;
            boolean imageExistsInS3 = false;

            // We need to verify if the image file exists in local storage
            if(imageFile.exists()) {
                // First we verify if the file already exists in S3
                imageExistsInS3 = doesFileAlreadyExistInS3(context, imageFile);

                // Skip uploading if already exists in S3
                if (imageExistsInS3) {
                    imageCountSuccess++;
                    continue;   // Skip iteration
                } else {
                    String log = "File " + imageFile.toString();
                    Timber.tag(TAG).d(log);
                    uploadImage = uploadFileToS3(context, imageFile, ApiManager2.UploadFolder.IMAGE_FOLDER, false);
                    Timber.tag(TAG).d("Image: " +imageDescriptor.localFile+ "Upload Success %s", uploadImage);
                }
                // Add image to our counter
                if (uploadImage) {
                    imageCountSuccess++;
                }
            } else {
                // The file was not located
                if (isForceSync) {
                    FirebaseCrashlytics.getInstance().log("AWS Log: Image file not found with path from Force sync: "+ imageFile.getAbsolutePath() );
                } else {
                    FirebaseCrashlytics.getInstance().log("AWS Log: Image file not found with path from Manual sync: "+ imageFile.getAbsolutePath() );
                }
            }
        }

        // For example, 3 descriptors with one file missing locally give 2 ≠ 3, so false. An empty
        // list gives 0 == 0, so true.
        allSuccess = imageDescriptorsList.size() == imageCountSuccess;

        return allSuccess;
    }

    /**
     * Collects photo answers from the presentation matching eraNumber and uploads each one to the
     * given folder. Unlike the evaluation path, there is no existence check, so every file is sent
     * again on each call.
     */
    public static boolean uploadRouteFormImagesToS3(Context context, RouteForm routeForm, String eraNumber, ApiManager2.UploadFolder folder) {

        // getRFPresentationModel can return null when no presentation matches eraNumber. There is
        // then nothing to upload.
        RfPresentation rfPresentation = getRFPresentationModel(routeForm, eraNumber);
        if (rfPresentation == null) return true;

        ArrayList<ImageDescriptor> imageDescriptorsList = new ArrayList<>();
        for (BaseModel baseModel : rfPresentation.getChildren()) {
            // The exact-class test excludes subclasses of PhotoActivity, which the instanceof test
            // alone would admit.
            if (baseModel instanceof PhotoActivity && baseModel.getClass().equals(PhotoActivity.class)) {
                try {
                    List<ImageDescriptor> imageDescriptors = ((PhotoActivity) baseModel).getAnswerValue();
                    if (!imageDescriptors.isEmpty()) {
                        imageDescriptorsList.addAll(imageDescriptors);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        // A presentation with no photos counts as fully uploaded.
        if (imageDescriptorsList.isEmpty()) return true;

        int imageCountSuccess = 0;

        for (ImageDescriptor imageDescriptor : imageDescriptorsList) {
            File imageFile = FileUtils.getEvaluationPictureFile(imageDescriptor.localFile);
            String log = "File " + imageFile.toString();
            Timber.tag(TAG).d(log);

            boolean uploadImage = uploadFileToS3(context, imageFile, folder, false);
            Timber.tag(TAG).d("Image: " +imageDescriptor.localFile+ "Upload Success %s", uploadImage);

            if (uploadImage) {
                imageCountSuccess++;
            }
        }

        return imageDescriptorsList.size() == imageCountSuccess;
    }

    /**
     * Same flow as the photo upload, but for signature answers. It returns true when no
     * presentation matches or no signatures exist.
     */
    public static boolean uploadRouteFormSignaturesToS3(Context context, RouteForm routeForm, String eraNumber, ApiManager2.UploadFolder folder) {
        RfPresentation rfPresentation = getRFPresentationModel(routeForm, eraNumber);
        if (rfPresentation == null) return true;

        ArrayList<ImageDescriptor> imageDescriptorsList = new ArrayList<>();
        for (BaseModel baseModel : rfPresentation.getChildren()) {
            // A plain instanceof here, so subclasses of SignatureActivity are included, unlike the
            // photo filter.
            if (baseModel instanceof SignatureActivity) {
                try {
                    List<ImageDescriptor> imageDescriptors = ((SignatureActivity) baseModel).getAnswerValue();
                    if (!imageDescriptors.isEmpty()) {
                        imageDescriptorsList.addAll(imageDescriptors);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        if (imageDescriptorsList.isEmpty()) return true;

        int imageCountSuccess = 0;

        for (ImageDescriptor imageDescriptor : imageDescriptorsList) {
            File imageFile = FileUtils.getEvaluationPictureFile(imageDescriptor.localFile);
            String log = "File " + imageFile.toString();
            Timber.tag(TAG).d(log);

            boolean uploadImage = uploadFileToS3(context, imageFile, folder, false);
            Timber.tag(TAG).d("Image: " +imageDescriptor.localFile+ "Upload Success %s", uploadImage);

            if (uploadImage) {
                imageCountSuccess++;
            }
        }

        return imageDescriptorsList.size() == imageCountSuccess;
    }

    /**
     * Returns the first RfPresentation child whose form type equals eraNumber, ignoring case. It
     * returns null for a null or childless form, or when nothing matches; the upload methods above
     * treat that null as nothing to upload.
     */
    public static RfPresentation getRFPresentationModel(RouteForm routeForm, String eraNumber) {
        if (routeForm == null || routeForm.getChildren() == null || routeForm.getChildren().isEmpty()) return null;
        RfPresentation rfPresentation = null;
        for (BaseModel baseModel : routeForm.getChildren()) {
            if (baseModel instanceof RfPresentation) {
                rfPresentation = (RfPresentation) baseModel;
                if (rfPresentation == null) continue;
                if (rfPresentation.getFormType().equalsIgnoreCase(eraNumber)) return rfPresentation;
            }
        }
        return null;
    }

    /**
     * Sets each descriptor's url to the resolved file name, which is the same name uploadFileToS3
     * uses at the end of the key. It then rewrites the saved evaluation's images from that map and
     * stores it for upload. Empty ids, a missing evaluation or no images make it return without
     * saving.
     */
    public static void addS3UrlImagesToJsonEvaluation(long evaluationRouteId, String evaluationId) {
        if (TextUtils.isEmpty(evaluationId)) return;

        Evaluation savedEvaluation = EvaluationPackager.getSavedEvaluationFromRealm(evaluationId);
        if (savedEvaluation == null) return;

        List<ImageDescriptor> imageDescriptorsList = EvaluationPackager.getImageFilenames(savedEvaluation);
        if (imageDescriptorsList == null || imageDescriptorsList.isEmpty()) return;

        // Keyed by local file, so descriptors sharing a local file collapse into one entry.
        HashMap<String, String> imagesMap = new HashMap<>(imageDescriptorsList.size());
        for (ImageDescriptor imageDescriptor : imageDescriptorsList) {
            File imageFile = FileUtils.getEvaluationPictureFile(imageDescriptor.localFile);
            imageDescriptor.url = imageFile.getName();

            imagesMap.put(imageDescriptor.localFile, imageFile.getName());
        }
        if (imagesMap.isEmpty()) return;

        EvaluationPackager.replaceImages(savedEvaluation, imagesMap);

        EvaluationPackager.saveToUpload(evaluationRouteId, savedEvaluation, evaluationId);
    }

    /**
     * Unconditional re-upload of every descriptor's file to the given folder. An empty list gives
     * 0 == 0 and so returns true.
     */
    public static boolean uploadCODImagesToS3(Context context, List<ImageDescriptor> imageDescriptorsList, ApiManager2.UploadFolder folder) {
        int imageCountSuccess = 0;
        boolean allSuccess = false;

        for (ImageDescriptor imageDescriptor : imageDescriptorsList) {
            File imageFile = FileUtils.getEvaluationPictureFile(imageDescriptor.localFile);
            String log = "File " + imageFile.toString();
            Timber.tag(TAG).d(log);

            boolean uploadImage = uploadFileToS3(context, imageFile, folder, false);

            Timber.tag(TAG).d("Image: " +imageDescriptor.localFile+ "Upload Success %s", uploadImage);

            if (uploadImage) {
                imageCountSuccess++;
            }
        }

        allSuccess = imageDescriptorsList.size() == imageCountSuccess;

        return allSuccess;
    }

    /**
     * A null or empty input returns null rather than an empty list. The url field gets the
     * resolved file name, while each public URL is built from prefix, then folder, then localFile.
     */
    public static ArrayList<String> addS3UrlImagesToJsonCOD(List<ImageDescriptor> imageDescriptors, ApiManager2.UploadFolder folder) {
        if (imageDescriptors == null || imageDescriptors.isEmpty()) return null;

        java.util.ArrayList<String> imageUrls = new ArrayList<>();

        Map<String, String> imagesMap = new HashMap<>(imageDescriptors.size());
        for (ImageDescriptor imageDescriptor : imageDescriptors) {
            File imageFile = FileUtils.getEvaluationPictureFile(imageDescriptor.localFile);
            imageDescriptor.url = imageFile.getName();

            imagesMap.put(imageDescriptor.localFile, imageFile.getName());
        }
        if (imagesMap.isEmpty()) return imageUrls;

        List<ImageDescriptor> descriptors = new ArrayList<>(imageDescriptors.size());
        List<String> urls = new ArrayList<>(); 
        for (ImageDescriptor imageDescriptor : imageDescriptors) {
            if (imagesMap.containsKey(imageDescriptor.localFile)) {
                imageDescriptor.url = imagesMap.get(imageDescriptor.localFile);
            }
            descriptors.add(imageDescriptor);

            // Descriptors with a null localFile get no URL, so the returned list can be shorter
            // than the input.
            if(imageDescriptor.localFile != null) {
                String url = BASE_IMAGE_URL + folder + imageDescriptor.localFile;
                urls.add(url);
            }
        }

        if(urls.size() > 0) {
            imageUrls.addAll(urls);
        }
        return imageUrls;
    }


}
