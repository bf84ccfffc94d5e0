package me.elnetix.beetrack2.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.helpers.AWSHelperUploader;
import me.elnetix.beetrack2.helpers.S3Helper;
import me.elnetix.beetrack2.network.ApiManager2;

public class S3UploadTest extends AppTestBase {

    // AWSHelperUploader: an evaluation image upload lands in the S3 stand-in, and doesObjectExist then finds it.
    @Test
    public void uploadedFileExistsInS3() throws Exception {
        byte[] content = "photo-bytes".getBytes(StandardCharsets.UTF_8);
        File file = new File(app.getCacheDir(), "pod-70011.jpg");
        Files.write(file.toPath(), content);
        String key = ApiManager2.UploadFolder.IMAGE_FOLDER + file.getName();
        assertFalse(S3Helper.getS3Client(app).doesObjectExist("beetrack-general", key));

        assertTrue(AWSHelperUploader.uploadFileToS3(app, file, ApiManager2.UploadFolder.IMAGE_FOLDER, false));

        assertArrayEquals(content, server.state().object("beetrack-general", key).data);
        assertTrue(S3Helper.getS3Client(app).doesObjectExist("beetrack-general", key));
    }
}
