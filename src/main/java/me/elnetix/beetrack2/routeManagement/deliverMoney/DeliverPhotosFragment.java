/*
 * Runs the photo step of a deliver-money flow hosted by DeliverMoneyFlowActivity. It shows up to
 * ten proof photos in a three-column grid, lets the user take more with the camera or delete them,
 * and hands the list back to the activity on navigation. A capture passes through captureImage,
 * createImageFile, the camera app, onActivityResult, getCroppedImage, onCameraPhotoTakenSuccess
 * and attemptAddPhoto, with imageFilePath carrying the file between these calls. mImagesList holds
 * decoded bitmaps and mImageFileNames holds the matching descriptors at the same indices. Whether
 * Next may be pressed with no photos depends on the activity's COD settings.
 */
package me.elnetix.beetrack2.routeManagement.deliverMoney;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.evaluationModels.ImageDescriptor;
import me.elnetix.beetrack2.helpers.FileUtils;
import me.elnetix.beetrack2.helpers.ImageHelper;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.ImagesRoute;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import timber.log.Timber;

import static android.app.Activity.RESULT_OK;
import static me.elnetix.beetrack2.helpers.FileUtils.getEvaluationPictureFile;
import static me.elnetix.beetrack2.helpers.FileUtils.getEvaluationsPicturesDir;
import static me.elnetix.beetrack2.helpers.FileUtils.readBitmapFromFile;

public class DeliverPhotosFragment extends Fragment {

    private static final String TAG = DeliverPhotosFragment.class.getSimpleName();

    private LinearLayout llCaptureImageLayout;
    private ImageView ivCaptureImage;
    private TextView tvImagesCaptureCount;
    private RecyclerView rvCapturedImages;
    private DeliverPhotosAdapter mDeliverPhotosAdapter;
    Button btPrevious, btNext;

    private View mView;
    /**
     * Set by createImageFile before the camera starts and read back in onActivityResult; it is
     * saved in the instance state Bundle so it survives process death.
     */
    private String imageFilePath = "";
    /**
     * Bitmaps shown in the grid, kept in step by index with mImageFileNames; the delete callbacks
     * rely on this pairing to remove the right descriptor.
     */
    private ArrayList<Bitmap> mImagesList = new ArrayList<>();
    /**
     * Descriptors given to the activity on navigation; each holds only a file name or stored path,
     * with the second constructor argument null.
     */
    private ArrayList<ImageDescriptor> mImageFileNames = new ArrayList<>();


    /**
     * Request code that getCroppedImage checks to pick out the camera result from other activity
     * results.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 123;
    /**
     * FileProvider content URI given to the camera as EXTRA_OUTPUT; after a capture it is replaced
     * by a file URI for the compressed copy.
     */
    private Uri newPhotoUri;
    /**
     * Fixed values set in onCreateView and used only to build the ImagesRoute in attemptAddPhoto.
     */
    private long mRouteId;
    private String mFormName;
    /**
     * Read from the activity's COD settings in setData; when true, an empty photo list keeps Next
     * disabled.
     */
    private boolean isPhotoMandatory = false;

    public DeliverPhotosFragment() {
        // Required empty public constructor
    }

    public static DeliverPhotosFragment newInstance() {
        return new DeliverPhotosFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageFilePath = savedInstanceState.getString("imageFilePath", "");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFilePath", imageFilePath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_deliver_photos, container, false);

        llCaptureImageLayout = mView.findViewById(R.id.llCaptureImageLayout);
        ivCaptureImage = mView.findViewById(R.id.ivCaptureImage);
        tvImagesCaptureCount = mView.findViewById(R.id.tvImagesCaptureCount);
        rvCapturedImages = mView.findViewById(R.id.rvCapturedImages);
        btPrevious = mView.findViewById(R.id.btPrevious);
        btNext = mView.findViewById(R.id.btNext);

        // The label is the text resource, a space, then the count over ten; three photos show as
        // "... 3/10".
        tvImagesCaptureCount.setText(getString(R.string.text_images_to_send) + " " + mImagesList.size() + "/10");

        mRouteId = 1;
        mFormName = "DeliverPhoto";
        llCaptureImageLayout.setOnClickListener(view -> {
            // The camera starts only while fewer than 11 bitmaps are held; at ten photos
            // disableCameraLayout also makes this layout unclickable.
            if (mImagesList.size() < 11) {
                captureImage();
            }
        });

        // Must run after the views are looked up, because it sets the counter, the grid and the
        // Next button.
        setData();

        // Stores the current descriptors in the activity before switching steps, so setData can
        // rebuild the grid when this step is shown again.
        btPrevious.setOnClickListener(view -> {
            ((DeliverMoneyFlowActivity) getActivity()).setPhotos(mImageFileNames);
            ((DeliverMoneyFlowActivity) getActivity()).setCurrentFragment(1, false);
        });

        btNext.setOnClickListener(view -> {
            ((DeliverMoneyFlowActivity) getActivity()).setPhotos(mImageFileNames);
            ((DeliverMoneyFlowActivity) getActivity()).setCurrentFragment(3, true);
        });
        return mView;
    }

    /**
     * Reads the mandatory-photo flag and any photos saved earlier from the activity. Each saved
     * file is decoded into a bitmap for the grid, and the camera area and Next button are set to
     * match the photo count.
     */
    private void setData() {
        CODSettings data =((DeliverMoneyFlowActivity) getActivity()).getCODSettings();
        if (data != null) {
            isPhotoMandatory = data.getAttributes().isActivatePODPhoto();
        }
        ArrayList<ImageDescriptor> imageDescriptors = ((DeliverMoneyFlowActivity) getActivity()).getPhotos();
        if (imageDescriptors != null && imageDescriptors.size() > 0) {
            // A fresh bitmap list replaces the current one, while descriptors carrying the stored
            // localFile are appended to mImageFileNames.
            mImagesList = new ArrayList<>();
            for (ImageDescriptor image : imageDescriptors) {
                Bitmap bitmap = readBitmapFromFile(image.localFile, true);
                mImagesList.add(bitmap);
                mImageFileNames.add(new ImageDescriptor(image.localFile, null));
            }
            tvImagesCaptureCount.setText(getString(R.string.text_images_to_send) + " " + mImagesList.size() + "/10");
            rvCapturedImages.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mDeliverPhotosAdapter = new DeliverPhotosAdapter(mImagesList, new DeliverPhotosAdapter.DeleteDeliverPhotoListener() {
                @Override
                public void deletePhoto(int position) {
                    if (mImagesList.size() > 0) {
                        // Removes the same index from both lists so descriptors keep matching
                        // bitmaps, then refreshes the counter and the adapter.
                        mImageFileNames.remove(position);
                        mImagesList.remove(position);
                        tvImagesCaptureCount.setText(getString(R.string.text_images_to_send) + " " + mImagesList.size() + "/10");
                        mDeliverPhotosAdapter.updateList(mImagesList);

                        // With no photos left, Next follows isPhotoMandatory; with one to nine
                        // left, capturing is allowed again.
                        if (mImagesList.size() == 0) {
                            if (isPhotoMandatory) {
                                disableNextButton();
                            } else {
                                enableNextButton();
                            }
                        } else if (mImagesList.size() > 0 && mImagesList.size() < 10) {
                            enableCameraLayout();
                        }
                    }
                }
            });

            rvCapturedImages.setAdapter(mDeliverPhotosAdapter);

            // Ten photos lock the capture area and any smaller count unlocks it; Next is enabled
            // because at least one photo exists in this branch.
            if (mImagesList.size() == 10) {
                disableCameraLayout();
            } else if (mImagesList.size() < 10) {
                enableCameraLayout();
            }

            enableNextButton();

        }

        // With no saved photos, Next is disabled only when photos are mandatory.
        if (imageDescriptors == null || imageDescriptors.size() == 0) {
            if (isPhotoMandatory) {
                disableNextButton();
            } else {
                enableNextButton();
            }
        }

    }

    /**
     * Starts the camera so it writes into a new file. Returns early if camera permission is
     * missing or the file can't be created. Shows a toast if no app handles ACTION_IMAGE_CAPTURE.
     */
    private void captureImage() {
        if (!checkCameraPermissionGranted()) {
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                // Error occurred while creating the File
                e.printStackTrace();
                return;
            }
            // Continue only if the File was successfully created

            newPhotoUri = FileProvider.getUriForFile(getActivity(),
                    getActivity().getPackageName() + ".provider",
                    photoFile);

            // With EXTRA_OUTPUT set, the camera saves the full-size picture into photoFile instead
            // of returning a small thumbnail in the result Intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, newPhotoUri);

            startPicture(takePictureIntent, REQUEST_IMAGE_CAPTURE);

        } else {
            Timber.tag(TAG).d("Error taking picture");
            photoCaptureFailed(R.string.cant_open_the_camera);
        }
    }

    /**
     * Returns true only when CAMERA is already granted. Otherwise it starts a permission request,
     * first showing a Snackbar explanation when the system says a rationale is due, and returns
     * false. The callbacks are empty, so after granting the user must tap the capture area again.
     */
    private boolean checkCameraPermissionGranted() {
        if (Nammu.checkPermission(Manifest.permission.CAMERA)) {
            return true;
        }

        if (Nammu.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            Snackbar snackbar = Snackbar.make(getView(), R.string.camera_permission_needed, Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Nammu.askForPermission(getActivity(), Manifest.permission.CAMERA, new PermissionCallback() {
                                @Override
                                public void permissionGranted() {

                                }

                                @Override
                                public void permissionRefused() {

                                }
                            });
                        }
                    });

            snackbar.show();
        } else {
            Nammu.askForPermission(this, Manifest.permission.CAMERA, new PermissionCallback() {
                @Override
                public void permissionGranted() {

                }

                @Override
                public void permissionRefused() {

                }
            });
        }
        // If we are here the permission was not granted, so we return false
        return false;
    }

    /**
     * Create an empty image file to receive a camera picture result
     *
     * @return Empty file to use
     * @throws IOException If the file can't be created
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getEvaluationsPicturesDir();
        // createTempFile inserts random characters between the timestamped prefix and ".jpg", so
        // two captures in the same second still get distinct files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imageFilePath = image.getAbsolutePath();
        return image;
    }

    private void startPicture(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    private void photoCaptureFailed(int message) {
        Toast.makeText(getActivity(), getString(message), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getCroppedImage(requestCode, resultCode, data);
    }

    /**
     * Acts only on the camera request code. On RESULT_OK it compresses the captured file with
     * ImageHelper and points imageFilePath at the compressed file before adding it. Any other
     * result shows a failure toast.
     */
    private void getCroppedImage(int requestCode, int resultCode, Intent data) {
        Timber.tag(TAG).d("getCroppedImage");

        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {

                File file = new File(imageFilePath);
                File compressedImageFile = ImageHelper.compress(getActivity(), file);
                imageFilePath = compressedImageFile.getPath();

                onCameraPhotoTakenSuccess(Uri.fromFile(compressedImageFile), imageFilePath);

            } else {
                photoCaptureFailed(R.string.photo_capture_failed);
            }
        }
    }

    private void onCameraPhotoTakenSuccess(Uri photoUri, @Nullable String path) {
        if (newPhotoUri == null) {
            newPhotoUri = photoUri;
            imageFilePath = path;
        }

        // The URI is rebuilt from imageFilePath so it points at the compressed file, then turned
        // into the relative path that attemptAddPhoto expects.
        newPhotoUri = Uri.fromFile(new File(imageFilePath));

        String realPath = getPhotoRelativePath(newPhotoUri);
        try {
            attemptAddPhoto(realPath);
        } catch (IOException e) {
            e.printStackTrace();
            photoCaptureFailed(R.string.cant_add_the_photo);
        }
    }

    @NonNull
    private String getPhotoRelativePath(@NonNull Uri uri) {
        String newPhotoFullPath = uri.getPath();
        String relativePath = FileUtils.getEvaluationPictureFileRelativePath(newPhotoFullPath);

        Log.d(TAG, "Relative path is " + relativePath);
        return relativePath;
    }

    /**
     * Add a new Photo.
     *
     * @param path Relative file path of the new photo
     * @return Always false.
     * @throws IOException Something bad happened while writing the photo's EXIF data.
     */
    private boolean attemptAddPhoto(@NonNull String path) throws IOException {

        // A null or empty path, or a file that does not exist, adds nothing and shows no message
        // to the user.
        if (path == null || path.isEmpty()) {
            Log.d(TAG, "Invalid path");
            return false;
        }

        File evalPicture = getEvaluationPictureFile(path);

        if (!evalPicture.exists()) {
            Log.d(TAG, "File doesn't exist");
            return false;
        }

        // Stamps the current time into the EXIF DateTime tag in the colon-separated form EXIF
        // uses, and saves it into the JPEG before the bitmap is read.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        ExifInterface exif = new ExifInterface(evalPicture.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, dateFormat.format(new Date()));
        exif.saveAttributes();

        ImagesRoute image = new ImagesRoute(mRouteId,evalPicture.getAbsolutePath(), mFormName);
        image.setEvaluationIndex(101);


        // A photo is added only if its file decodes to a bitmap; the descriptor keeps just the
        // file name, not the path.
        Bitmap bitmap = readBitmapFromFile(path, true);
        if (bitmap != null) {
            ImageDescriptor imageDescriptor = new ImageDescriptor(evalPicture.getName(), null);
            mImageFileNames.add(imageDescriptor);
            mImagesList.add(bitmap);
            tvImagesCaptureCount.setText(getString(R.string.text_images_to_send) + " " + mImagesList.size() + "/10");
            // The layout manager and adapter are rebuilt on every add, with the same delete
            // behaviour as in setData.
            rvCapturedImages.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mDeliverPhotosAdapter = new DeliverPhotosAdapter(mImagesList, new DeliverPhotosAdapter.DeleteDeliverPhotoListener() {
                @Override
                public void deletePhoto(int position) {
                    if (mImagesList.size() > 0) {
                        mImageFileNames.remove(position);
                        mImagesList.remove(position);
                        tvImagesCaptureCount.setText(getString(R.string.text_images_to_send) + " " + mImagesList.size() + "/10");
                        mDeliverPhotosAdapter.updateList(mImagesList);

                        if (mImagesList.size() == 0) {
                            if (isPhotoMandatory) {
                                disableNextButton();
                            } else {
                                enableNextButton();
                            }
                        } else if (mImagesList.size() > 0 && mImagesList.size() < 10) {
                            enableCameraLayout();
                        }
                    }
                }
            });

            rvCapturedImages.setAdapter(mDeliverPhotosAdapter);

            if (mImagesList.size() == 10) {
                disableCameraLayout();
            } else if (mImagesList.size() < 10) {
                enableCameraLayout();
            }

            enableNextButton();
        }

        return false;
    }

    /**
     * Shows the capture area in the active blue style and lets it receive clicks again.
     */
    private void enableCameraLayout() {
        llCaptureImageLayout.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_outline_0792e0_8));
        ivCaptureImage.setColorFilter(getResources().getColor(R.color._0792e0));
        llCaptureImageLayout.setClickable(true);
    }

    /**
     * Greys out the capture area and stops its clicks; this is how the ten-photo limit is applied
     * in the UI.
     */
    private void disableCameraLayout() {
        llCaptureImageLayout.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_outline_aaa_8));
        ivCaptureImage.setColorFilter(getResources().getColor(R.color._aaa));
        llCaptureImageLayout.setClickable(false);
    }

    private void enableNextButton() {
        btNext.setEnabled(true);
        btNext.setClickable(true);
        btNext.setBackground(getActivity().getDrawable(R.drawable.bg_primary_gradiant));
        btNext.setTextColor(getActivity().getColor(R.color.black));
    }

    /**
     * Clears both enabled and clickable so the Next handler cannot run, and switches to the grey
     * style.
     */
    private void disableNextButton() {
        btNext.setEnabled(false);
        btNext.setClickable(false);
        btNext.setBackground(getActivity().getDrawable(R.drawable.bg_round_corner_aaa_8));
        btNext.setTextColor(getActivity().getColor(R.color.white));
    }


}
