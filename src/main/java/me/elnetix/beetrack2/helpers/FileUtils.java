package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;

import timber.log.Timber;

/**
 * This class handles the processes of creation and deletion of folders and files from the main app
 * context. It also allows to check if a file already exists or not.
 */
public class FileUtils {

    /**
     * Set only by createRootFolder; every path helper below builds on it, so init must run before
     * any of them or they resolve against a null parent.
     */
    private static String ROOT_PATH_DIR;
    private static final String PROFILE_PICTURES_PATH_DIR = "Profile_Pictures";
    private static final String EVALUATIONS_PICTURES_PATH_DIR = "Evaluations_Pictures";
    private static final String APP_EVALUATIONS_PICTURES_PATH_DIR = "app_Evaluations_Pictures";
    private static final String COD_PICTURES_PATH_DIR = "COD_Pictures";
    private static final String BEETRACK = "Beetrack";
    private static final String TAG = "FileUtils";

    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Default method invoked when FileUtils is initialized.
     */
    public static void init(Context ctx) {
        // The root folder must exist before stale files are swept from it, so this order matters.
        createRootFolder(ctx);
        deleteStaleFiles();
    }

    /**
     * This method reads file from the evaluation pictures path
     * @param fileName name of file that will be read
     * @return Bitmap object of the file read
     */
    public static Bitmap readBitmapFromFile(String fileName, boolean isApp) {
        // The isApp flag is ignored here; the file is always read from the evaluation pictures
        // folder, and decodeFile returns null when the file is missing or not an image.
        return BitmapFactory.decodeFile(getEvaluationPictureFile(fileName).getAbsolutePath());
    }

    /**
     * Reads from the app evaluation pictures folder instead; isApp is ignored here too.
     */
    public static Bitmap readAppBitmapFromFile(String fileName, boolean isApp) {
        return BitmapFactory.decodeFile(getAppEvaluationPictureFile(fileName).getAbsolutePath());
    }

    /**
     * Overloaded method that reads the file from the evaluation pictures path.
     * @param fileName name of file that will be read
     * @return Bitmap object of the file read
     */
    public static Bitmap readBitmapFromFile(String fileName) {
        return readBitmapFromFile(fileName, false);
    }

    /**
     * This method writes the manual signature image to a file on disk
     * @param fileName name of the file on disk
     * @param image bitmap object that will be written on disk
     */
    public static void saveManualSignatureEvaluation(String fileName, Bitmap image) {
        File file = getEvaluationPictureFile(fileName);

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            try {
                // Compression writes straight to fileOutputStream, bypassing the buffer; closing
                // bos still flushes and closes the underlying stream. Quality 90 has no effect on
                // PNG, which is lossless.
                image.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            } finally {
                bos.close();
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "saveBitmapToFile: error");
        }
    }

    /**
     * Converts a map of values to a JSON string and saves the result to a file with the provided filename.
     *
     * @param fileName  name of file that will be created (or overwrited)
     * @param jsonObject map of values that will be saved as JSON string
     */
    public static void saveJsonToFile(String fileName, JsonObject jsonObject) {

        // A null name or object writes nothing and leaves any existing file untouched.
        if (jsonObject == null || fileName == null) return;

        Gson gson = new Gson();

        try {

            // The JSON is first written to a ".tmp" sibling and moved over the target only once
            // fully written, so a failure while serialising leaves the previous file intact.
            final File currentEvaluationFile = new File(getAppFolder(), fileName + ".tmp");

            JsonWriter writer = new JsonWriter(new FileWriter(currentEvaluationFile));
            gson.toJson(jsonObject, writer);
            writer.close();

            final File targetFile = new File(getAppFolder(), fileName);
            if (!currentEvaluationFile.renameTo(targetFile)) {
                fastCopy(currentEvaluationFile, targetFile);
            }

            // When the rename fails the content is copied instead, and the temp file is removed
            // even when that copy failed, because fastCopy logs its errors instead of throwing.
            boolean deleted = currentEvaluationFile.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the provided string to a file with the provided filename.
     *
     * @param fileName name of file that will be created (or overwrited)
     * @param content  string representing the content that will be writted to disk
     */
    public static void saveStringToFile(String fileName, String content) {

        if (content == null) return;

        try {
            final File file = getAppFile(fileName);

            // Uses the platform default charset; readStringFromFile reads back with the same
            // default.
            OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file));
            osw.write(content);
            osw.close();

        } catch (Exception e) {
            Timber.tag(TAG).e(e, "saveStringToFile: error");
        }
    }

    /**
     * This method reads a text from a file stored in the internal app context and returns the
     * corresponding string object
     * @param fileName name of the file
     * @return String containing text in file, or null if the file doesn't exist
     */
    public static String readStringFromFile(String fileName) {
        String jsonString = "";

        File file = getAppFile(fileName);

        // Null means the file is absent, while an empty string means it exists but is empty or
        // could not be read.
        if (!file.exists()) return null;

        StringBuilder text = new StringBuilder();
        BufferedReader br;

        try {
            br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                // Line breaks are dropped, so multi-line content comes back joined into one line;
                // fine for JSON, lossy for other text.
                text.append(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonString = text.toString();

        return jsonString;
    }

    /**
     * This method returns the relative path of a picture stored inside the app context.
     * @param absolutePath String object containing the absolute path of the file stored in device storage
     * @return String containing the relative path, or empty string if the path is the pictures folder itself
     */
    public static String getEvaluationPictureFileRelativePath(String absolutePath) {

        String startsWith = FileUtils.getEvaluationsPicturesDir() + File.separator;

        // The folder path with its trailing separator maps to "", and a path outside the folder is
        // returned unchanged.
        if (startsWith.contentEquals(absolutePath)) return "";
        return absolutePath.startsWith(startsWith) ? absolutePath.substring(startsWith.length()) : absolutePath;
    }

    /**
     * Given a filename, returns a File object pointing to an existing file or a not existing file
     * on the correct path inside the app context.
     * @param fileName name of file
     * @return File object matching filename
     */
    public static File getAppFile(String fileName) {
        return new File(getAppFolder(), fileName);
    }

    /**
     * Provided two File objects representing existing or non existing files, copy the content
     * from the source object to the destination object
     * @param src source File object
     * @param dst destination File object
     */
    public static void fastCopy(File src, File dst) {

        FileInputStream inStream = null;
        FileOutputStream outStream = null;

        try {
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);

            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();

            // Copies in a single transferTo call and does not loop over a partial transfer. The
            // destination is truncated when opened, so a failed copy can leave it empty.
            inChannel.transferTo(0, inChannel.size(), outChannel);

        } catch (IOException e) {
            Timber.e(e);
        } finally {

            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                Timber.e(e);
            }

            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Deletes the provided file object.
     * @param file existing file for deletion
     */
    public static void recursiveDelete(File file) {
        if (file == null) return;

        if (file.isDirectory()) {
            Timber.tag(TAG).d("Directory %s", file);

            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, and then this directory is not deleted
            // either.
            if (files == null) return;

            for (File f : files) {
                recursiveDelete(f);
            }
        }
        // Children are deleted first because a directory can only be deleted once it is empty.
        file.delete();
    }

    /**
     * Deletes files older than five days from the app internal context folder. Defaults to the
     * main app folder.
     */
    public static void deleteStaleFiles() {
        deleteFilesOlderThanNdays(5, getAppFolder());
    }

    /**
     * Deletes files older than n days from the specified directory.
     * @param daysBack number of old days
     * @param dir target folder for deleting older files
     */
    private static void deleteFilesOlderThanNdays(long daysBack, File dir) {
        if (!dir.exists()) {
            return ;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return ;
        }
        // The long daysBack makes the product a long, so there is no int overflow: 5 days gives
        // 432,000,000 ms.
        long cutOffTime = System.currentTimeMillis() - (daysBack * 24 * 60 * 60 * 1000);
        for (File file: files) {
            // An old directory is not deleted itself; only its stale contents are swept,
            // recursively.
            if (file.lastModified() < cutOffTime && !protectedFile(file)) {
                if (file.isFile()) {
                    file.delete();
                }
                else {
                    deleteFilesOlderThanNdays(daysBack, file);
                }
            }
        }
    }

    /**
     * Checks if the provided files name is contained in a protected list.
     * @param file file which will be checked
     * @return true if file is protected, false otherwise
     */
    private static boolean protectedFile(File file) {

        // The .nomedia marker and any file whose name contains "current_evaluation" survive the
        // age-based sweep.
        return file.getName().contentEquals(".nomedia") || file.getName().contains("current_evaluation");
    }

    public static File createRootFolder(Context ctx){

        ROOT_PATH_DIR = ctx.getFilesDir() + File.separator + BEETRACK;
        File rootPathDirFile = new File(ROOT_PATH_DIR);

        if(!rootPathDirFile.exists()){
            // mkdir does not create missing parents, but getFilesDir already exists.
            rootPathDirFile.mkdir();
        }

        // The .nomedia file keeps media scanners from indexing the pictures stored here.
        File nomediaFile = new File(rootPathDirFile + "/.nomedia");
        if(!nomediaFile.exists()){
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rootPathDirFile;
    }

    public static File getAppFolder() {
        return new File(ROOT_PATH_DIR);
    }

    public static void deleteFile(String filename) {
        try {
            File file = getAppFile(filename);
            file.delete();
        } catch (Exception exception) {
            Log.d(TAG, "Couldn't delete file " + filename);
            exception.printStackTrace();
        }
    }


    public static File createFolder(String path) {
        File dir = new File(getAppFolder().getAbsolutePath() + File.separator + path);

        if (!dir.exists()) {
            // mkdirs also creates nested segments, so path may contain separators. Every getter
            // below creates its folder as a side effect.
            dir.mkdirs();
        }

        return dir;
    }

    public static File getEvaluationsPicturesDir() {
        return createFolder(EVALUATIONS_PICTURES_PATH_DIR);
    }

   public static File getAppEvaluationsPicturesDir() {
       return createFolder(APP_EVALUATIONS_PICTURES_PATH_DIR);
   }

    public static File getCODPicturesDir() {
        return createFolder(COD_PICTURES_PATH_DIR);
    }

    public static File getEvaluationPictureFile(String fileName) {
        return new File(getEvaluationsPicturesDir(), fileName);
    }

  public static File getAppEvaluationPictureFile(String fileName) {
        return new File(getAppEvaluationsPicturesDir(), fileName);
    }

    public static File getCODPictureFile(String fileName) {
        return new File(getCODPicturesDir(), fileName);
    }

    public static File getProfilePicturesDir() {
        return createFolder(PROFILE_PICTURES_PATH_DIR);
    }

    public static File createProfilePictureFile(String fileName) {
        return createNewFile(createFolder(PROFILE_PICTURES_PATH_DIR).getPath(), fileName);
    }

    public static File createEvaluationPictureFile(String fileName) {
        return createNewFile(createFolder(EVALUATIONS_PICTURES_PATH_DIR).getPath(), fileName);
    }


    /**
     * An existing file is returned as-is and never truncated; a creation failure is only logged
     * and the File is returned anyway.
     */
    private static File createNewFile(String path, String filename){
        File fileFromPath = new File(path, filename);
        if(!fileFromPath.exists()){
            try {
                fileFromPath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileFromPath;
    }

    /**
     * The file is named after mFolderName, not mImageName. An existing file is never overwritten,
     * and "" is returned in that case or on a write error.
     */
    public static String saveImage (Context mContext, Bitmap mImageToSave, String mFolderName, String mImageName) {
        String mPath = "";
        ContextWrapper cw = new ContextWrapper(mContext);
        File mFile = new File(getEvaluationsPicturesDir(), mFolderName + ".jpg");
        if (!mFile.exists()) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mFile);
                mImageToSave.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                mPath = mFile.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mPath;
    }
}
