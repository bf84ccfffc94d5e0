/*
 * Pairs an image's local file name with its remote URL, either passed in directly or read from a
 * JSON element that is a plain string or an object.
 */
package me.elnetix.beetrack2.evaluationModels;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import me.elnetix.beetrack2.helpers.ObjectHelper;

public class ImageDescriptor {
    /**
     * Public and mutable: EvaluationPackager.replaceImages writes url directly on these objects.
     */
    public String localFile;
    public String url;

    public ImageDescriptor(JsonElement element) {
        localFile = null;
        url = null;
        populate(element);
    }

    public ImageDescriptor(String localFile, String url) {
        this.localFile = localFile;
        this.url = url;
    }

    /**
     * A string starting with "http" becomes the url and anything else becomes the local file; for
     * example, "photo.jpg" sets only localFile. Arrays and JSON null leave both fields null.
     */
    private void populate(JsonElement element) {
        if (element.isJsonObject()) {
            populate(element.getAsJsonObject());
        } else if (element.isJsonPrimitive()) {
            String filename = element.getAsString();
            if (filename.startsWith("http")) {
                url = filename;
                localFile = null;
            } else {
                localFile = filename;
                url = null;
            }
        }
    }

    /**
     * Reads the keys "local_file" and "url" only when they hold primitives; a missing key leaves
     * that field null.
     */
    private void populate(JsonObject object) {
        if (ObjectHelper.hasPrimitiveKey(object, "local_file")) {
            this.localFile = object.get("local_file").getAsString();
        }
        if (ObjectHelper.hasPrimitiveKey(object, "url")) {
            this.url = object.get("url").getAsString();
        }
    }

    public String getLocalFile() {
        return localFile;
    }

}
