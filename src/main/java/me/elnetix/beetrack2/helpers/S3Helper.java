package me.elnetix.beetrack2.helpers;

import android.content.Context;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

/**
 * Builds the S3 client that AWSHelperUploader uploads with, signed with AWSMobileClient's
 * credentials.
 */
public abstract class S3Helper {

    /**
     * The regional host that the app's image URLs name (AWSHelperUploader.BASE_IMAGE_URL).
     */
    private static final String S3_ENDPOINT = "https://s3-us-west-2.amazonaws.com";

    /**
     * Guarded by the synchronized getter.
     */
    private static AmazonS3Client sS3Client;

    private S3Helper() {
    }

    /**
     * One client for the whole app. Buckets go in the path (host/bucket/key), as in the app's
     * image URLs.
     */
    public static synchronized AmazonS3Client getS3Client(Context context) {
        // Built once; later calls return the same client whatever context they pass.
        if (sS3Client == null) {
            AmazonS3Client client = new AmazonS3Client(AWSMobileClient.getInstance(),
                    Region.getRegion(Regions.US_WEST_2));
            // The endpoint goes after the region, which would otherwise reset it.
            client.setEndpoint(S3_ENDPOINT);
            // Without path style, the bucket would move into the host name and no longer match
            // host/bucket/key URLs.
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            sS3Client = client;
        }
        return sS3Client;
    }
}
