/*
 * Loads, saves and exports evaluations through RealmApi, turning stored JSON text into model trees
 * with JsonParser and Builder, and trees back into JSON with Serializer. Recursive helpers walk
 * Presentation nodes down to photo activities to collect or rewrite their image descriptors. Other
 * helpers write JSON strings into app-private files that callers can then upload.
 */
package me.elnetix.beetrack2.evaluationModels;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import me.elnetix.beetrack2.evaluationModels.activities.PhotoActivity;
import me.elnetix.beetrack2.models.RealmModels.RealmApi;

public class EvaluationPackager {
    private static final String TAG = EvaluationPackager.class.getSimpleName();
    private static final String BASE_IMAGE_URL = "https://files.example/mobile_evaluations/images/";

    public static boolean existsEvaluationInRealm(long id) {
        return new RealmApi().evaluationExistsOnRealm(id);
    }

    /**
     * Locale.US keeps the digits ASCII; id 42 gives "current_evaluation_42.json".
     */
    public static String getEvaluationFilename(long id) {
        return String.format(Locale.US, "current_evaluation_%d.json", id);
    }

    /**
     * Returns null when nothing is stored or the text is not a JSON object; both parse errors and
     * the IllegalStateException from getAsJsonObject are caught.
     */
    public static Evaluation getEvaluationFromRealm(long id) {
        String eval = new RealmApi().getEvaluationStringFromRealm(id);
        if (eval == null) return null;

        JsonParser jsonParser = new JsonParser();
        JsonObject evaluationJsonObject = null;

        try {
            evaluationJsonObject = jsonParser.parse(eval).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }

        Builder builder = new Builder();
        return builder.buildFromJsonObject(evaluationJsonObject);
    }

    /**
     * Same parse-and-build steps as getEvaluationFromRealm, applied to text that was already
     * fetched.
     */
    private static Evaluation getEvaluationInstanceFromRealm(String eval) {
        JsonParser jsonParser = new JsonParser();
        JsonObject evaluationJsonObject = null;

        try {
            evaluationJsonObject = jsonParser.parse(eval).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }

        Builder builder = new Builder();
        return builder.buildFromJsonObject(evaluationJsonObject);
    }

    public static Evaluation getSavedEvaluationFromRealm(String filenameInstance) {
        return readEvaluationInstanceFromRealm(filenameInstance);
    }

    private static Evaluation readEvaluationInstanceFromRealm(String evalFilenameInstance) {
        String eval = new RealmApi().getEvaluationInstanceFromRealm(evalFilenameInstance);

        if (eval != null) {
            return getEvaluationInstanceFromRealm(eval);
        } else {
            return null;
        }
    }

    /**
     * Nothing is saved if the filename is null or the serializer returns null. The instance is
     * stored under both the evaluation id and the filename.
     */
    public static void saveEvaluationToRealm(long evaluationId, Evaluation root, String filenameInstance) {
        if (filenameInstance == null) return;
        Log.d(TAG, "saveEvaluationToRealm: filename" + filenameInstance);

        Serializer serializer = new Serializer();
        JsonObject jsonRoot = serializer.serialize(root);

        RealmApi viewModel = new RealmApi();

        if (jsonRoot != null) {
            Log.d(TAG, "saveEvaluationToRealm: json to be saved" + jsonRoot.toString());
            viewModel.saveEvaluationInstance(evaluationId, filenameInstance, jsonRoot.toString());
        }
    }

    /**
     * A fresh random UUID with a .json suffix, so each call yields a new instance name.
     */
    public static String randomFilename() {
        return UUID.randomUUID().toString() + ".json";
    }

    /**
     * Recursively visits every photo activity under root. The image descriptors are changed in
     * place, so the tree's own objects get the new URLs.
     */
    public static void replaceImages(BaseModel root, HashMap<String, String> replacements) {
        if (root instanceof Presentation) {
            Presentation p = (Presentation) root;
            for (BaseModel child : p.getChildren()) {
                replaceImages(child, replacements);
            }
        } else if (root instanceof PhotoActivity) {
            PhotoActivity activity = (PhotoActivity) root;
            if (activity.getAnswerValue() != null) {
                List<ImageDescriptor> filenames = activity.getAnswerValue();
                List<ImageDescriptor> newFilenames = new ArrayList<ImageDescriptor>(filenames.size());
                List<String> newFilesUrls = new ArrayList<String>();
                for (ImageDescriptor imageDescriptor : filenames) {
                    // Replacements are keyed by local file name; a descriptor whose name is absent
                    // keeps its current url.
                    if (replacements.containsKey(imageDescriptor.localFile)) {
                        imageDescriptor.url = replacements.get(imageDescriptor.localFile);
                    }

                    newFilenames.add(imageDescriptor);
                    // The URL list is built from every non-null local file name with the base
                    // image URL prepended, whether or not a replacement matched; for example,
                    // "a.jpg" becomes the base URL followed by "a.jpg".
                    if (imageDescriptor.localFile != null) {
                        String newFile = BASE_IMAGE_URL + imageDescriptor.localFile;
                        newFilesUrls.add(newFile);
                    }
                }

                // The answer's URL list is replaced with the full list built above.
                activity.setAnswerValueUrl(newFilesUrls);
            }
        }
    }

    /**
     * Returns null only when nothing is queued under that filename. Otherwise openFileOutput
     * writes the text into the app files directory, which is where the returned File points, using
     * the platform default charset.
     */
    public static File createFileFromRealm(Context context, String evaluationFilename) {
        File eventFileToUpload = null;
        RealmApi viewModel = new RealmApi();
        String evaluationString = viewModel.getEvaluationToUpload(evaluationFilename);

        if (evaluationString == null) return null;

        eventFileToUpload = new File(context.getFilesDir(), evaluationFilename);

        FileOutputStream outputStream;

        try {
            outputStream = context.openFileOutput(evaluationFilename, Context.MODE_PRIVATE);
            outputStream.write(evaluationString.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return eventFileToUpload;
    }

    /**
     * Returns the descriptor objects held in the tree in depth-first order; a null root gives an
     * empty list.
     */
    public static List<ImageDescriptor> getImageFilenames(Evaluation rootActivity) {
        ImageSearcher imageSearcher = new ImageSearcher(rootActivity);
        return imageSearcher.getFilenames();
    }

    private static class ImageSearcher {
        private ArrayList<ImageDescriptor> imageFilenames;

        public ImageSearcher(Evaluation root) {
            imageFilenames = new ArrayList<ImageDescriptor>();
            if (root == null) return;
            traverseImages(root);
        }

        private void traverseImages(BaseModel model) {
            if (model instanceof Presentation) {
                Presentation p = (Presentation) model;
                for (BaseModel child : p.getChildren()) {
                    traverseImages(child);
                }
            } else if (model instanceof PhotoActivity) {
                PhotoActivity activity = (PhotoActivity) model;
                if (activity.getAnswerValue() != null) {
                    for (ImageDescriptor imageDescriptor : activity.getAnswerValue()) {
                        imageFilenames.add(imageDescriptor);
                    }
                }
            }
        }

        public List<ImageDescriptor> getFilenames() {
            return imageFilenames;
        }
    }

    /**
     * Serializes the whole evaluation and stores the text through RealmApi under both the
     * evaluation id and the filename, so createFileFromRealm can later write it to disk.
     */
    public static void saveToUpload(long evaluationId, Evaluation root, String filenameInstance) {
        Serializer serializer = new Serializer();
        JsonObject jsonRoot = serializer.serialize(root);
        RealmApi viewModel = new RealmApi();
        viewModel.saveEvaluationToUpload(evaluationId, filenameInstance, jsonRoot.toString());

    }

    /**
     * Writes the response text to a private file of the given name, replacing any earlier content,
     * and returns a File for that path in the files directory.
     */
    public static File createFileFromCOD(Context context, String locationCodeFileName, String response) {
        File eventFileToUpload = null;
        eventFileToUpload = new File(context.getFilesDir(), locationCodeFileName);
        FileOutputStream outputStream;

        try {
            outputStream = context.openFileOutput(locationCodeFileName, Context.MODE_PRIVATE);
            outputStream.write(response.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return eventFileToUpload;
    }
}
