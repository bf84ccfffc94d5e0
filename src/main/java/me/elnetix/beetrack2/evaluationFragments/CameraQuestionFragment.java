/*
 * Shows a question answered by taking up to ten photos, each stored as a Realm row keyed by route
 * id, form name and evaluation index. The camera button checks permission, creates a temp JPEG and
 * launches the camera. onActivityResult then compresses the file, stamps its EXIF date and adds a
 * repository row. The photo is appended to three index-aligned lists that back the grid and the
 * answer handed to the PhotoActivity. A change listener on the not-deleted query keeps the counter
 * and filled state current, so route id, form name and evaluation index must be set before
 * onCreateView builds that query.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.Manifest;
import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.yalantis.ucrop.UCrop;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.EvaluationAnswerActivity;
import me.elnetix.beetrack2.evaluationFragments.cameraQuestion.CameraPhotosAdapter;
import me.elnetix.beetrack2.evaluationFragments.cameraQuestion.GalleryAdapter;
import me.elnetix.beetrack2.evaluationModels.ImageDescriptor;
import me.elnetix.beetrack2.evaluationModels.activities.PhotoActivity;
import me.elnetix.beetrack2.events.DeleteImageGalleryPositionEvent;
import me.elnetix.beetrack2.helpers.FileUtils;
import me.elnetix.beetrack2.helpers.ImageCompress;
import me.elnetix.beetrack2.helpers.ImageHelper;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.ImagesRoute;
import me.elnetix.beetrack2.models.RealmModels.ImagesRouteRepository;
import me.elnetix.beetrack2.routeForms.RouteFormsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import timber.log.Timber;

public class CameraQuestionFragment extends BaseQuestionFragment{

    private static final String TAG = "CameraQuestionFragment";
    private static final String CURRENT_CAST_ACTIVITY = "current_cast_activity";
    private static final String KEY_CURRENT_ACTIVITY_CODE = "current_activity_code";
    private static final String EVALUATION_ANSWER_FILENAME = "evaluation_answer_filename";

    private static final String KEY_PHOTO_URI = "photo_uri";
    private static final String KEY_PHOTO_PATH = "KEY_PHOTO_PATH";
    private static final int REQUEST_IMAGE_CAPTURE = 122;
    private static final int REQUEST_IMAGE = 100;
    /**
     * activityBundle holds the saved state passed to setActivityInstanceState and is read in
     * onCreateView; androidBundle only decides whether onCameraPhotoTakenSuccess adopts the URI
     * passed to it.
     */
    private Bundle activityBundle;
    private Bundle androidBundle;

    private Button mButton;
    private TextView mTotalImages;
    private RecyclerView rvCapturedImages;

    private GalleryAdapter mGalleryAdapter;
    private CameraPhotosAdapter mCameraPhotosAdapter;
    /**
     * mImagesRoute, mImageFileNames and mImagesList are index-aligned: entry i in each describes
     * the same photo, and deletePhoto removes the same position from all three.
     */
    private ArrayList<Bitmap> mImagesList = new ArrayList<>();
    private ArrayList<ImagesRoute> mImagesRoute = new ArrayList<>();
    /**
     * URI given to the camera app as EXTRA_OUTPUT; it is saved in onSaveInstanceState together
     * with imageFilePath.
     */
    private Uri newPhotoUri;
    private ArrayList<ImageDescriptor> mImageFileNames = new ArrayList<>();
    /**
     * Absolute path of the file the camera writes into; it is replaced by the compressed file's
     * path once the result arrives.
     */
    private String imageFilePath = "";
    private String mFormName;
    private long mRouteId;
    private int mEvaluationIndex;
    private Realm mRealm;
    private ImagesRouteRepository mImagesRouteRepository;
    private RealmResults<ImagesRoute> mImagesNotDeleted;
    private ImageCompress mImageCompress;

    /**
     * Count of not-deleted images as last read from the repository; it is compared with
     * MAX_IMAGES_ALLOWED to enable or disable the camera button.
     */
    private int mFilesNumber;
    private final int MAX_IMAGES_ALLOWED = 10;

    /**
     * Runs whenever the not-deleted images query changes. Because onCreate always assigns
     * mImageFileNames a list, the null branch is never taken here and the answer is marked
     * filled whenever the query has images.
     */
    private RealmChangeListener<RealmResults<ImagesRoute>> mImageRouteListener = new RealmChangeListener<RealmResults<ImagesRoute>>() {
        @Override
        public void onChange(RealmResults<ImagesRoute> imagesRoutes) {
            for (ImagesRoute imagesRoute : imagesRoutes){
                Timber.tag(TAG).d("Images Route path %s", imagesRoute.getAbsPath());
            }
            setNumTotalImages(imagesRoutes.size());
            // Only a null list triggers reloading from the query; with a non-null list the answer
            // is marked filled only when the query has images.
            if(mImageFileNames == null){
                if(imagesRoutes.size() > 0){
                    setImageFileNames(imagesRoutes);
                    setAnswerFilled(true);
                }else{
                    setAnswerFilled(false);
                }
            }else{
                setAnswerFilled(imagesRoutes.size() > 0);
            }
        }
    };

    /**
     * Mandatory empty constructor
     */
    public CameraQuestionFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so deleteImageAdapter receives
        // events only during the fragment's lifetime.
        EventBus.getDefault().register(this);

        mImageFileNames = new ArrayList<ImageDescriptor>();
        // Each fragment opens its own Realm instance, closed in onDestroy; the repository and the
        // query built in onCreateView share it.
        mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        mImagesRouteRepository = new ImagesRouteRepository(mRealm);
        mImageCompress = new ImageCompress();

        // Restoring the route, form and pending photo URI and path lets a camera result that
        // arrives after recreation still find the file the camera wrote into.
        if(savedInstanceState != null){
            mFormName = savedInstanceState.getString(EVALUATION_ANSWER_FILENAME);
            mRouteId = savedInstanceState.getLong("KEY_ROUTE_ID");
            if (savedInstanceState.getString(KEY_PHOTO_URI) != null){
                newPhotoUri = Uri.parse(savedInstanceState.getString(KEY_PHOTO_URI));
            }
            if (savedInstanceState.getString(KEY_PHOTO_PATH) != null){
                imageFilePath = savedInstanceState.getString(KEY_PHOTO_PATH);
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity field is restored only on recreation; isFromRouteForms reads the saved
        // state to pick which host type supplies the current activity, and a host of another type
        // leaves it unchanged.
        if(savedInstanceState != null){
            if (!isFromRouteForms(savedInstanceState)){
                if (getActivity() instanceof  EvaluationAnswerActivity){
                    activity = ((EvaluationAnswerActivity) getActivity()).getCurrentActivity();
                }
            }else{
                if (getActivity() instanceof RouteFormsActivity){
                    activity = ((RouteFormsActivity) getActivity()).getCurrentActivity();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CURRENT_CAST_ACTIVITY, "photo");
        outState.putString(EVALUATION_ANSWER_FILENAME, mFormName);
        outState.putLong("KEY_ROUTE_ID", mRouteId);
        if (activity != null){
            outState.putString(KEY_CURRENT_ACTIVITY_CODE, activity.getCode());
        }
        // The path is saved only alongside a pending URI, so onCreate restores both together.
        if (newPhotoUri != null){
            outState.putString(KEY_PHOTO_URI, newPhotoUri.toString());
            outState.putString(KEY_PHOTO_PATH, imageFilePath);
        }
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        Timber.tag("OnDestroy").d("Fragment Destroy");
        // Listeners must be detached before the Realm closes; mImagesNotDeleted is set in
        // onCreateView, so it is still null if the view was never created.
        if (mImagesNotDeleted != null)
            mImagesNotDeleted.removeAllChangeListeners();
        mRealm.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = viewForLayout(inflater, container, R.layout.fragment_camera_question);
        mTotalImages = view.findViewById(R.id.total_images);
        // The query depends on mRouteId, mFormName and mEvaluationIndex, so their setters must run
        // before the view is created; the listener added next stays attached until onDestroy.
        mImagesNotDeleted = mImagesRouteRepository.getNotDeleted(mRouteId, mFormName,mEvaluationIndex);
        mImagesNotDeleted.addChangeListener(mImageRouteListener);

        mButton = view.findViewById(R.id.take_picture_button);
        rvCapturedImages = view.findViewById(R.id.rvCapturedImages);
        mButton.setOnClickListener((v) -> takePhoto());

        // Only the photo URI is taken from the host-supplied bundle; the path comes from
        // onCreate's own saved state.
        if(activityBundle != null)
            processSavedInstanceState(activityBundle);
        // The current query contents are loaded here so the grid, button state and filled state
        // are set when the view appears.
        if(mImagesNotDeleted.size()>0){
            setImageFileNames(mImagesNotDeleted);
            setAnswerFilled(true);
        }else{
            setAnswerFilled(false);
        }
        setNumTotalImages();

        return view;
    }

    @Subscribe
    public void deleteImageAdapter(DeleteImageGalleryPositionEvent deleteImageGalleryPositionEvent){
        Timber.tag(TAG).d("f_pos %d", deleteImageGalleryPositionEvent.getValue());
        // Being at the limit before removal means a slot is about to free up, so the button is
        // re-enabled first.
        if(mFilesNumber == MAX_IMAGES_ALLOWED){
            enabledCam();
        }
        ImagesRoute imagesRoute = mGalleryAdapter.getImage(deleteImageGalleryPositionEvent.getValue());
        String imagePath = imagesRoute.getAbsPath();
        // A fresh ImagesRoute built from route id, path and form name identifies the row to mark
        // deleted, rather than the adapter's own object.
        ImagesRoute delete_image = new ImagesRoute(mRouteId, imagePath,mFormName);
        mImagesRouteRepository.logicalDeleteItem(delete_image);
        // deleteFromFileNames matches on the file name after the last slash and returns the list
        // size when nothing matches.
        mImageFileNames.remove(deleteFromFileNames(imagePath));
        // The file on disk is removed after its row is marked deleted; File.delete reports failure
        // by returning false, not by throwing.
        File fdelete = new File(imagePath);
        fdelete.delete();
        // The PhotoActivity receives the reduced descriptor list as its new answer.
        if (activity != null){
            ((PhotoActivity) activity).setAnswerValue(mImageFileNames);
            for(ImageDescriptor images : mImageFileNames){
                Timber.tag(TAG).d("Awnser Image File %s", images.localFile);
            }
        }
    }
    public void takePhoto() {
        Timber.tag(TAG).d("Taking picture");
        // Without permission a request is started and this tap does nothing; the user taps again
        // after granting.
        if (!checkCameraPermissionGranted()){
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture, which leads to the toast
        // below.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                return;
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera app writes into the temp file through this content URI, whose
                // authority is the package name plus ".provider".
                newPhotoUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getPackageName() + ".provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, newPhotoUri);
                startPicture(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        } else {
            Timber.tag(TAG).d("Error taking picture");
            photoCaptureFailed(R.string.cant_open_the_camera);
        }
    }
    /**
     * Returns true only when camera permission is already granted; otherwise it starts a request,
     * behind a Snackbar explaining why or directly, and returns false. Both permission callbacks
     * are empty, so no photo is taken automatically after a grant.
     */
    private boolean checkCameraPermissionGranted() {
        if (Nammu.checkPermission(Manifest.permission.CAMERA)) {
            return true;

        } else {
            // Ask for permission
            if (Nammu.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Snackbar.make(getView(), R.string.camera_permission_needed, Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Nammu.askForPermission(getActivity(), Manifest.permission.CAMERA, new PermissionCallback() {
                                    @Override
                                    public void permissionGranted() {
                                    }

                                    @Override
                                    public void permissionRefused() {
                                    }
                                });
                            }
                        }).show();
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
        }
        return false;
    }
    /**
     * Creates an empty JPEG in the evaluations pictures directory named IMG_, the local time as
     * yyyyMMdd_HHmmss, an underscore and a random part added by File.createTempFile, so two photos
     * in one second still get distinct names. The path is recorded in imageFilePath, which
     * onSaveInstanceState and getCroppedImage rely on.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                FileUtils.getEvaluationsPicturesDir()      /* directory */
        );

        imageFilePath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes through getCroppedImage, which acts only on a successful camera
        // capture.
        getCroppedImage(requestCode, resultCode, data);
    }

    private void onCameraPhotoTakenSuccess(Uri photoUri, String photoFile) {
        // The passed URI and path are adopted only when no capture URI is pending and host state
        // was supplied; otherwise the imageFilePath field, already pointing at the compressed
        // file, is used.
        if (newPhotoUri == null && androidBundle != null ){
            newPhotoUri = photoUri;
            imageFilePath = photoFile;
        }
        File file = new File(imageFilePath);
        if (!file.exists()){
            photoCaptureFailed(R.string.error_image_compression);
            return;
        }
        // The URI is rebuilt as a file URI so its path is the absolute file path, which is then
        // made relative to the evaluation pictures directory.
        newPhotoUri = Uri.fromFile(file);
        String photoRelativePath = getPhotoRelativePath(newPhotoUri);
        try {
            attemptAddPhoto(photoRelativePath);
        } catch (IOException e) {
            e.printStackTrace();
            photoCaptureFailed(R.string.cant_add_the_photo);
        }

    }
    /**
     * For a file URI getPath gives the absolute path, and FileUtils turns it into a path relative
     * to the evaluation pictures directory.
     */
    public String getPhotoRelativePath(Uri photoUri) {
        String photoAbsolutePath = photoUri.getPath();
        String photoRelativePath = FileUtils.getEvaluationPictureFileRelativePath(photoAbsolutePath);
        Log.d(TAG, "Relative path is " + photoRelativePath);
        return photoRelativePath;
    }
    /**
     * Returns false for an empty path, a missing file or an unreadable bitmap. The bitmap is
     * checked before the database row is added, so a null bitmap adds no row.
     */
    public boolean attemptAddPhoto(String photoPath) throws IOException {
        if (photoPath != null && !photoPath.isEmpty()) {
            File evaluationPictureFile = FileUtils.getEvaluationPictureFile(photoPath);

            if (!evaluationPictureFile.exists()) {
                Log.d(TAG, "File doesn't exist");
                return false;
            }
            // Save the date the image was taken
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            // The EXIF DateTime tag uses the yyyy:MM:dd HH:mm:ss format; it records when the photo
            // is added here, and saveAttributes rewrites the file.
            ExifInterface exif = new ExifInterface(evaluationPictureFile.getAbsolutePath());
            String date = sdf.format(new Date());
            exif.setAttribute(ExifInterface.TAG_DATETIME, date);
            exif.saveAttributes();

            ImagesRoute imagesRoute = new ImagesRoute(mRouteId, evaluationPictureFile.getAbsolutePath(),mFormName);
            imagesRoute.setEvaluationIndex(mEvaluationIndex);
            Bitmap imageBitmap = FileUtils.readBitmapFromFile(photoPath, true);
            if (imageBitmap == null){
                Log.d(TAG, "Null bitmap");
                return false;
            }
            mImagesRouteRepository.addItem(imagesRoute);
            mImagesRoute.add(imagesRoute);
            // The count is queried again after the insert, so it includes this photo; reaching ten
            // disables the button.
            mFilesNumber = mImagesRouteRepository.getImagesNotDeleted(mRouteId, mFormName,mEvaluationIndex).size();
            if(mFilesNumber == MAX_IMAGES_ALLOWED){
                disabledCam();
            }
            // This descriptor holds only the file name, while setImageFileNames builds descriptors
            // from relative paths; deleteFromFileNames compares against the name after the last
            // slash.
            ImageDescriptor imageDescriptor = new ImageDescriptor(evaluationPictureFile.getName(), null);
            Timber.tag(TAG).d(""+mImageFileNames);
            if (imageBitmap != null){
                // Descriptor and bitmap are appended after the row added above, keeping the three
                // lists aligned, and the grid is then rebuilt.
                mImageFileNames.add(imageDescriptor);
                mImagesList.add(imageBitmap);
                populateAdapter();
                if (activity != null && activity instanceof PhotoActivity){
                    Timber.tag(TAG).d("Setting Answer in Picture");
                    ((PhotoActivity) activity).setAnswerValue(mImageFileNames);
                }
            }
            else{
                Log.d(TAG, "Null bitmap");
                return false;
            }
        } else {
            Log.d(TAG, "Invalid path");
            return false;
        }
        return true;
    }

    public void photoCaptureFailed(int msg_id){
        Toast.makeText(getActivity(), getString(msg_id) , Toast.LENGTH_LONG).show();
    }

    @Override
    public void setActivityInstanceState(Bundle bundle, Bundle savedInstanceState) {
        activityBundle = savedInstanceState;
        androidBundle = bundle;
    }
    /**
     * Restores only the pending photo URI; a null bundle or one without the key leaves newPhotoUri
     * unchanged.
     */
    public void processSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null)
            return;
        if (!savedInstanceState.containsKey(KEY_PHOTO_URI))
            return;
        newPhotoUri = Uri.parse(savedInstanceState.getString(KEY_PHOTO_URI));
    }
    /**
     * Descriptors are inserted at the front positions 0..n-1 in order, after existing entries are
     * cleared, so repeated calls do not duplicate them.
     */
    public void setImageFileNames(List<ImagesRoute> imageFileNames) {
        if(imageFileNames.size()>0){
            mImagesRoute = new ArrayList<>(imageFileNames);
            mImagesList = new ArrayList<>();
            mImageFileNames.clear();
            int i =0;
            for(ImagesRoute iF : imageFileNames){
                ImageDescriptor imageDescriptor = new ImageDescriptor(FileUtils.getEvaluationPictureFileRelativePath(iF.getAbsPath()), null);
                mImageFileNames.add(i,imageDescriptor);
                // Whatever the read returns, null included, is stored so that positions stay
                // aligned with the rows and descriptors.
                Bitmap imageBitmap = FileUtils.readBitmapFromFile(imageDescriptor.localFile,true);
                mImagesList.add(imageBitmap);
                i++;
            }
            // The limit check uses the live query size rather than the argument's size.
            mFilesNumber = mImagesNotDeleted.size();
            if(mFilesNumber < MAX_IMAGES_ALLOWED){
               enabledCam();
            }else{
                disabledCam();
                Toast.makeText(getContext().getApplicationContext(),getString(R.string.image_limit) , Toast.LENGTH_LONG).show();
            }
            if (activity != null && activity instanceof PhotoActivity){
                Timber.tag(TAG).d("Setting Answer in Picture");
                ((PhotoActivity) activity).setAnswerValue(mImageFileNames);
            }
        }
        // The grid is rebuilt even for an empty argument; populateAdapter does nothing while
        // mImagesList is empty.
        populateAdapter();
    }
    /**
     * Each call builds a three-column grid with a new adapter over mImagesList, and only when at
     * least one bitmap is present.
     */
    private void populateAdapter() {
        if(mImagesList.size()>0){
            rvCapturedImages.setLayoutManager(new GridLayoutManager(getActivity(),3));
            mCameraPhotosAdapter = new CameraPhotosAdapter(mImagesList, new CameraPhotosAdapter.DeleteCameraPhotoListener() {
                @Override
                public void deletePhoto(int pos) {
                    if(mImagesList.size() >0){
                        // Position pos indexes the row, descriptor and bitmap lists alike, so the
                        // same index is removed from each; this path removes the row through
                        // deleteItem, whereas the event handler uses logicalDeleteItem.
                        mImagesRouteRepository.deleteItem(mImagesRoute.get(pos));
                        mImagesRoute.remove(pos);
                        mImageFileNames.remove(pos);
                        mImagesList.remove(pos);
                        mCameraPhotosAdapter.updateList(mImagesList);
                        setNumTotalImages(mImagesList.size());
                        if(mImagesList.size() == MAX_IMAGES_ALLOWED){
                            disabledCam();
                        }else{
                            enabledCam();
                        }
                    }
                }
            });
            rvCapturedImages.setAdapter(mCameraPhotosAdapter);
        }
    }
    public void setNumTotalImages(final int size){
        if(size < 0){
            throw new IllegalArgumentException("Size can't be minor to zero0");
        }
        // Skipped while the fragment is not added, when getActivity can return null; the text
        // update is posted to the UI thread.
        if(isAdded())
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With 3 images the string resource is formatted with 3 and 10.
                String text = String.format(getResources().getString(R.string.total_images_0), size, MAX_IMAGES_ALLOWED);
                mTotalImages.setText(text);
            }
        });
    }
    /**
     * Uses the not-deleted query's size, so it must run after onCreateView has created that query.
     */
    public void setNumTotalImages(){
        setNumTotalImages(mImagesNotDeleted.size());
    }
    /**
     * enabledCam and disabledCam toggle and restyle the button and recolour the counter;
     * disabledCam also shows the limit Snackbar when a view exists.
     */
    public void enabledCam()
    {
        mButton.setEnabled(true);
        mButton.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_outline_546884_8));
        mButton.setTextColor(getResources().getColor(R.color._546884));
        mTotalImages.setTextColor(getResources().getColor(R.color.black));
    }
    public void disabledCam(){
        mButton.setEnabled(false);
        mButton.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_outline_aaa_4));
        mButton.setTextColor(getResources().getColor(R.color._aaa));
        mTotalImages.setTextColor(getResources().getColor(R.color.red));
        if(getView() != null){
            Snackbar.make(getView(), R.string.max_take_pictures, Snackbar.LENGTH_LONG).show();
        }
    }
    /**
     * Returns the index of the first descriptor whose local file equals the last path segment, for
     * example IMG_1.jpg from /dir/IMG_1.jpg, or the descriptor count when none matches.
     */
    public int deleteFromFileNames(String path){
        int i =0;
        String pictureName = path.split("/")[path.split("/").length -1];
        Timber.tag("DeleteFromFileNames").d("path %s",path);
        Timber.tag("DeleteFromFileNames").d("pictureName %s",pictureName);
        for(ImageDescriptor image : mImageFileNames){
            Timber.tag("DeleteFromFileNames").d("pos : "+i+" path : "+image.getLocalFile());
            if(image.getLocalFile().equals(pictureName)){
                return i;
            }
            i++;
        }
        return i;
    }

    public void setFormName(String formName){
        mFormName = formName;
    }
    public void setRouteId(long routeId){
        mRouteId = routeId;
    }
    public void setEvaluationIndex(int evaluationIndex){ mEvaluationIndex = evaluationIndex;}

    /**
     * A required question is valid only with at least one not-deleted image, and is invalid if the
     * query was never created; an optional one is always valid.
     */
    @Override
    public boolean isValid(){
        if(isRequired()){
            return !(mImagesNotDeleted == null || mImagesNotDeleted.size() <= 0);
        }
        return true;
    }
    /**
     * Cropping starts only after a successful camera result, on the file at imageFilePath.
     */
    public void takeImageCrop(int requestCode, int resultCode) {
        Timber.tag(TAG).d("takeImageCrop");
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
                startImageCrop(Uri.fromFile(new File(imageFilePath)));
        }
    }
    public void startPicture(Intent intent, int code){
        startActivityForResult(intent, code);
    }
    /**
     * UCrop reads and writes the same URI, so the crop replaces the file, capped at 4096 by 4096
     * pixels; its result returns with UCrop.REQUEST_CROP, which getCroppedImage does not act on.
     */
    public void startImageCrop(Uri imagePath) {
        Timber.tag(TAG).d("startImageCrop: uri %s", imagePath);
        startActivityForResult(UCrop.of(imagePath, imagePath)
                .withMaxResultSize(4096, 4096)
                .getIntent(getActivity()), UCrop.REQUEST_CROP);
    }
    /**
     * Does no cropping itself: on a successful capture it compresses the file and passes the
     * compressed copy, or the original when compression returns null, to
     * onCameraPhotoTakenSuccess. A missing file is ignored, and any exception is only printed.
     */
    public void getCroppedImage(int requestCode, int resultCode, Intent data) {
        Timber.tag(TAG).d("getCroppedImage");
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK && imageFilePath != null) {
            try {
                File f = new File(imageFilePath);
                if (f.exists()) {
                    File compress = ImageHelper.compress(getActivity(),f);
                    if (compress != null){
                        imageFilePath = compress.getPath();
                        onCameraPhotoTakenSuccess(Uri.fromFile(compress),imageFilePath);
                    }else{
                        onCameraPhotoTakenSuccess(Uri.fromFile(f),imageFilePath);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setAnswerFilled(boolean answerFilled) {
        super.setAnswerFilled(answerFilled);
    }
}
