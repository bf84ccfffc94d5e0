/*
 * Moves every file from the folder named in runMigration under the external storage root into the
 * evaluation pictures directory. Any failure in the lookup or the move is logged and swallowed, so
 * the migration never throws to its caller.
 */
package me.elnetix.beetrack2.helpers;

import android.os.Environment;

import com.parse.ParseFileUtils;

import java.io.File;
import java.util.Objects;

import timber.log.Timber;

public class MigrationHelper {

    public void runMigration() {
        try {
            File oldBeetrackDir = new File(Environment.getExternalStorageDirectory()
                    + "/Beetrack");
            if(hasFilesToMigrate(oldBeetrackDir)) {
                // The boolean result is ignored; a failed mkdir just leaves the files in place.
                moveFilesInDir(oldBeetrackDir, FileUtils.getEvaluationsPicturesDir());
            }
        } catch (Exception ex) {
            Timber.d("Cannot run migration " + ex);
        }
    }

    private boolean moveFilesInDir(File fileDir, File targetDir) {
        if (!targetDir.exists()) {
            // mkdir creates only the last path level, so the parent must already exist.
            if (!targetDir.mkdir()) {
                return false;
            }
        }
        File destinationFile;
        // A null listing throws here, and runMigration catches and logs it. A file that fails to
        // move is logged and skipped, so the rest still move.
        for (File file : Objects.requireNonNull(fileDir.listFiles())) {
            String filePath = targetDir.getAbsolutePath() + File.separator + file.getName();
            destinationFile = new File(filePath);
            try {
                ParseFileUtils.moveFile(file, destinationFile);
                file.delete();
            } catch (Exception ex) {
                Timber.d("Cannot move file " + file);
            }
        }
        return true;
    }

    private boolean hasFilesToMigrate(File oldBeetrackDir) {
        // isDirectory runs first, so a missing folder never reaches listFiles.
        return oldBeetrackDir.isDirectory() && Objects.requireNonNull(oldBeetrackDir.listFiles()).length > 0;
    }
}
