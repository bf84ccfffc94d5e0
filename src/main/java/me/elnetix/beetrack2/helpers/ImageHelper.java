/*
 * Shrinks an image file into a JPEG in one of two ways. One way uses the Compressor library and
 * writes the result next to the source. The other decodes the image at half resolution and writes
 * it at a chosen quality to a given path. Both return null on bad input or on failure.
 */
package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageHelper {

    /**
     * Returns null when context or file is null, or when compression throws an IOException.
     */
    public static File compress(Context context, File file) {
        File newFile = null;
        if (context != null && file != null) {
            try {
                File compressedImageFile = new Compressor(context)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(file.getParent()).compressToFile(file, "COMP_" + file.getName());

                newFile = compressedImageFile;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newFile;
    }


    public static File compress(File original, int quality, String targetPath) {
           if (original == null || !original.exists() || targetPath == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        // First pass only reads the image bounds
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getAbsolutePath(), options);
        // A sample size of 2 halves each dimension, so a 4000x3000 image decodes to 2000x1500, a
        // quarter of the pixels.
        options.inSampleSize = 2;

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath(), options);

        // decodeFile returns null when the file is not a decodable image.
        if (bitmap == null) {
            return null;
        }
        OutputStream out = null;
        File compressed = new File(targetPath);
        try {
            out = new FileOutputStream(compressed);
            // Quality follows Bitmap.compress, 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Null is returned above when the target cannot be opened for writing.
        return compressed;
    }
}
