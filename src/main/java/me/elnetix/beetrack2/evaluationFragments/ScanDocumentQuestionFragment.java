/*
 * Lets the user scan paper documents with the ML Kit document scanner and keep the pages as the
 * answer to an evaluation question. Tapping the scan layout calls scanDocument, which launches the
 * scanner. The scanner result is handled by scannerLauncher. Each page is saved as a JPEG, passed
 * through onDocumentScanSuccess to attemptAddPhoto, stored in Realm as an ImagesRoute and shown in
 * a three-column grid with a running count. A live Realm query for the route, form name and
 * evaluation index rebuilds the three index-aligned lists when it changes and backs isValid. The
 * form name, route id and evaluation index setters must run before onCreateView, because the query
 * is built there; Realm is opened in onCreate and closed in onDestroy.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.EvaluationAnswerActivity;
import me.elnetix.beetrack2.evaluationModels.ImageDescriptor;
import me.elnetix.beetrack2.evaluationModels.activities.PhotoActivity;
import me.elnetix.beetrack2.helpers.FileUtils;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmModels.ImagesRoute;
import me.elnetix.beetrack2.models.RealmModels.ImagesRouteRepository;
import me.elnetix.beetrack2.routeForms.RouteFormsActivity;
import me.elnetix.beetrack2.routeManagement.deliverMoney.DeliverPhotosAdapter;

import timber.log.Timber;

public class ScanDocumentQuestionFragment extends BaseQuestionFragment {
    private static final String TAG = ScanDocumentQuestionFragment.class.getSimpleName();
    /**
     * Cap on stored scans. attemptAddPhoto makes the layout non-clickable when the bitmap list
     * reaches it, setDocumentFileNames compares the query size against it, and the count label
     * shows it as the total.
     */
    private final int MAX_DOCUMENTS_ALLOWED = 24;
    private static final String CURRENT_CAST_ACTIVITY = "current_cast_activity";
    /**
     * Only the route id and form name are read back in onCreateView; the evaluation index is not
     * put in the saved state.
     */
    private static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    private static final String EVALUATION_ANSWER_FILENAME = "evaluation_answer_filename";
    private static final String KEY_CURRENT_ACTIVITY_CODE = "current_activity_code";

    private RecyclerView rvScannedDocument;
    private TextView tvScannedDocumentCount;
    /**
     * Grid thumbnails, kept index-aligned with mDocumentFileNames and mImagesRoute so deletePhoto
     * can remove the same position from all three.
     */
    private ArrayList<Bitmap> mDocumentsList = new ArrayList<>();
    private String mFormName;
    private long mRouteId;
    private int mEvaluationIndex;
    private Realm mRealm;
    private ImagesRouteRepository mImagesRouteRepository;
    /**
     * Passed to the host as the answer value in populateAdapter.
     */
    private ArrayList<ImageDescriptor> mDocumentFileNames = new ArrayList<>();
    private DeliverPhotosAdapter mDeliverPhotosAdapter;
    private Uri newDocumentUri;
    private GmsDocumentScannerOptions options;
    private String documentFilePath = "";
    /**
     * Realm records behind the thumbnails; deletePhoto looks up the record to delete by grid
     * position here.
     */
    private ArrayList<ImagesRoute> mImagesRoute = new ArrayList<ImagesRoute>();
    /**
     * Live results for this route, form and evaluation index; they drive the change listener, the
     * count and isValid.
     */
    private RealmResults<ImagesRoute> mImagesNotDeleted;

    private LinearLayout llScanDocumentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository and the live results depend on this instance, so neither may be used
        // after onDestroy closes it.
        mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        mImagesRouteRepository = new ImagesRouteRepository(mRealm);
    }

    /**
     * Fires after every change to the live query, such as addItem or deleteItem. When the query
     * becomes empty, only the count and the answer flag change; the in-memory lists and grid are
     * left as they were.
     */
    private RealmChangeListener<RealmResults<ImagesRoute>> mImageRouteListener = imagesRoute -> {
        for (ImagesRoute imgRoute : imagesRoute) {
            Timber.tag(TAG).d("Images Route path %s", imgRoute.getAbsPath());
        }

        // The count comes from the query size, not from mDocumentsList.
        showScannedDocumentsCount(imagesRoute.size());

        if (!imagesRoute.isEmpty()) {
            setDocumentFileNames(imagesRoute);
            setAnswerFilled(true);
        } else {
            setAnswerFilled(false);
        }
    };
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,
                              @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        View v = viewForLayout(inflater, container, R.layout.fragment_scan_document_question);

        llScanDocumentLayout = v.findViewById(R.id.llScanDocumentLayout);

        tvScannedDocumentCount = v.findViewById(R.id.tvScannedDocumentCount);

        rvScannedDocument = v.findViewById(R.id.rvScannedDocument);

        // After recreation the setters have not run again, so the identifiers are restored before
        // the query is built.
        if (savedInstanceState != null) {
            mFormName = savedInstanceState.getString(EVALUATION_ANSWER_FILENAME);
            mRouteId = savedInstanceState.getLong(KEY_ROUTE_ID);
        }

        // The query uses mRouteId, mFormName and mEvaluationIndex as they stand at this point.
        mImagesNotDeleted = mImagesRouteRepository.getNotDeleted(mRouteId, mFormName, mEvaluationIndex);
        // Registered here and removed in onDestroy before Realm closes.
        mImagesNotDeleted.addChangeListener(mImageRouteListener);

        llScanDocumentLayout.setOnClickListener((view) -> {
            // With a cap of 24, this check passes while the list holds up to 24 bitmaps.
            // Separately, disableCameraLayout stops clicks once attemptAddPhoto reaches 24.
            if (mDocumentsList.size() < MAX_DOCUMENTS_ALLOWED + 1) {
                scanDocument();
            }
        });

        // The listener only reports later changes, so already stored images are loaded here.
        if (mImagesNotDeleted.size() > 0) {
            setDocumentFileNames(mImagesNotDeleted);
            setAnswerFilled(true);
        } else {
            setAnswerFilled(false);
        }

        // The no-argument overload reads the live query size.
        showScannedDocumentsCount();

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(CURRENT_CAST_ACTIVITY, "scanner");
        savedInstanceState.putString(EVALUATION_ANSWER_FILENAME, mFormName);
        savedInstanceState.putLong(KEY_ROUTE_ID, mRouteId);
        // activity is inherited from the base class; its code is saved only when it is set.
        if (activity != null) {
            savedInstanceState.putString(KEY_CURRENT_ACTIVITY_CODE, activity.getCode());
        }
    }

    public void setFormName(String formName) {
        mFormName = formName;
    }

    public void setRouteId(long routeId) {
        mRouteId = routeId;
    }

    public void setEvaluationIndex(int evaluationIndex) {
        mEvaluationIndex = evaluationIndex;
    }

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, as the
     * Activity Result API requires.
     */
    private ActivityResultLauncher<IntentSenderRequest> scannerLauncher = registerForActivityResult( new ActivityResultContracts.StartIntentSenderForResult(),
            result -> {
        // Cancelled or failed scans produce no change.
        if (result.getResultCode() == Activity.RESULT_OK) {
            GmsDocumentScanningResult scanningResult = GmsDocumentScanningResult.fromActivityResultIntent(result.getData());

            List<GmsDocumentScanningResult.Page> pages = scanningResult.getPages();
            for (GmsDocumentScanningResult.Page page : pages) {

                Uri imageUri = page.getImageUri();
                try {
                    // Each page image is decoded from its content URI. It is then saved under the
                    // current time in milliseconds as its name.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                    if (bitmap != null) {
                        String timeStamp = "" + Calendar.getInstance().getTimeInMillis();
                        documentFilePath = FileUtils.saveImage(getActivity(), bitmap, timeStamp, "jpg");
                        onDocumentScanSuccess(imageUri, documentFilePath, timeStamp);
                    }
                } catch (IOException e) {
                    // An I/O failure while decoding or saving is rethrown unchecked rather than
                    // shown to the user.
                    throw new RuntimeException(e);
                }

            }
        }
    });

    private void scanDocument() {
        // Each launch scans a single page from the camera only. JPEG and PDF results are
        // requested, but the result handler reads only the page image URIs.
        options = new GmsDocumentScannerOptions.Builder()
                .setGalleryImportAllowed(false)
                .setPageLimit(1)
                .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG,
                        GmsDocumentScannerOptions.RESULT_FORMAT_PDF)
                .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
                .build();


        // The scan intent is produced asynchronously and launched through scannerLauncher once it
        // is ready.
        GmsDocumentScanning.getClient(options).getStartScanIntent(getActivity())
                .addOnSuccessListener(
                        intentSender -> {
                            scannerLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
                        });


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation the activity field is fetched again from the host. isFromRouteForms
        // decides which host type to cast to.
        if (savedInstanceState != null) {
            if (!isFromRouteForms(savedInstanceState)) {
                activity = ((EvaluationAnswerActivity) getActivity()).getCurrentActivity();
            } else {
                activity = ((RouteFormsActivity) getActivity()).getCurrentActivity();
            }
        }
    }

    @Override
    public boolean isValid() {
        // A required question is valid only when the live query holds at least one image.
        if (isRequired()) {
            return mImagesNotDeleted != null && mImagesNotDeleted.size() > 0 ? true : false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is detached before Realm closes, so it cannot fire on a closed instance.
        mImagesNotDeleted.removeAllChangeListeners();
        mRealm.close();
    }

    /**
     * Creates an empty JPEG in the evaluations pictures directory. Its prefix is IMG_ plus a
     * yyyyMMdd_HHmmss stamp, and createTempFile adds a unique part. The resulting path is stored
     * in documentFilePath.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                FileUtils.getEvaluationsPicturesDir()      /* directory */
        );
        documentFilePath = image.getAbsolutePath();
        return image;
    }


    private void onDocumentScanSuccess(Uri filePath, String photoPath, String timeStamp) {
        // Only the first time, when no URI is held, are the passed values adopted. The URI is then
        // rebuilt from documentFilePath, which the scan handler has already set to the saved file.
        if (newDocumentUri == null) {
            newDocumentUri = filePath;
            documentFilePath = photoPath;
        }

        newDocumentUri = Uri.fromFile(new File(documentFilePath));
        // The absolute path is turned into a path relative to the evaluation pictures directory,
        // which attemptAddPhoto resolves back to a file.
        String relativePath = getPhotoRelativePath(newDocumentUri);

        try {
            attemptAddPhoto(relativePath, timeStamp);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from the EXIF write is reported to the user as a toast instead of
            // ending the flow.
            photoCaptureFailed(R.string.cant_add_the_photo);
        }
    }
    private void photoCaptureFailed(int errorMessageRes) {
        Toast.makeText(getActivity(), getString(errorMessageRes), Toast.LENGTH_LONG).show();
    }

    private String getPhotoRelativePath(Uri photoUri) {
        String relativePath = FileUtils.getEvaluationPictureFileRelativePath(photoUri.getPath());
        Log.d(TAG, "Relative path is " + relativePath);
        return relativePath;
    }

    /**
     * Stops early on an empty path or a missing file. Otherwise it stamps EXIF, stores the record
     * and appends the thumbnail. Every path returns false, and the only caller ignores the result.
     */
    private boolean attemptAddPhoto(String photoRelativePath, String timeStamp) throws IOException {
        if (photoRelativePath == null || photoRelativePath.isEmpty()) {
            Log.d(TAG, "Invalid path");
            return false;
        }

        File file = FileUtils.getEvaluationPictureFile(photoRelativePath);

        if (!file.exists()) {
            Log.d(TAG, "File doesn't exist");
            return false;
        }

        // EXIF DateTime uses colons in the date part as well as the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

        ExifInterface ei = null;
        ei = new ExifInterface(file.getAbsolutePath());
        ei.setAttribute(ExifInterface.TAG_DATETIME, sdf.format(new Date()));
        ei.saveAttributes();

        ImagesRoute photo = new ImagesRoute(mRouteId, file.getAbsolutePath(), mFormName);
        photo.setEvaluationIndex(mEvaluationIndex);
        // Adding the record fires the live-query listener, which can rebuild the lists from the
        // query.
        mImagesRouteRepository.addItem(photo);
        mImagesRoute.add(photo);

        // If no bitmap can be read, the Realm record is kept but no thumbnail or file name is
        // appended here.
        Bitmap bm = FileUtils.readBitmapFromFile(photoRelativePath, true);

        if (bm != null) {
            ImageDescriptor imageDescriptor = new ImageDescriptor(file.getName(), null);
            mDocumentFileNames.add(imageDescriptor);
            mDocumentsList.add(bm);
            showScannedDocumentsCount(mDocumentsList.size());
            populateAdapter();
            // At exactly the cap the layout stops accepting clicks; below it, clicks are allowed
            // again.
            if (mDocumentsList.size() == MAX_DOCUMENTS_ALLOWED) {
                disableCameraLayout();
            } else if (mDocumentsList.size() < MAX_DOCUMENTS_ALLOWED) {
                enableCameraLayout();
            }
        }

        return false;
    }

    /**
     * Checks if the list is not empty
     * iterates over images fetched from database passed as parameter of this method
     * assign those values to object of type ImageDescriptor
     * and add to mDocumentFileNames
     * Read bitmap from file stored in local storage
     * add bitmap to mDocumentsList
     * enables scanning while fewer than MAX_DOCUMENTS_ALLOWED images are stored
     * invalidates local rv
     * @param queryImagesRoute
     */
    private void setDocumentFileNames(List<ImagesRoute> queryImagesRoute) {
        if (queryImagesRoute.size() > 0) {
            // Both lists are replaced from the query. mDocumentFileNames is cleared, then entries
            // are inserted at positions counted from 0.
            mImagesRoute = new ArrayList<>(queryImagesRoute);
            // A fresh bitmap list is built, while the old mDocumentFileNames list is cleared and
            // refilled in place.
            mDocumentsList = new ArrayList<>();
            mDocumentFileNames.clear();

            int index = 0;
            for (ImagesRoute imgRoute : queryImagesRoute) {
                ImageDescriptor imageDescriptor = new ImageDescriptor(FileUtils.getEvaluationPictureFileRelativePath(imgRoute.getAbsPath()), null);
                mDocumentFileNames.add(index, imageDescriptor);
                // The bitmap is appended whatever it is, so the list sizes stay equal to the query
                // size.
                Bitmap bitmap = FileUtils.readBitmapFromFile(imageDescriptor.localFile, true);
                mDocumentsList.add(bitmap);
                index++;
            }

            // The query size is checked here, not the bitmap list size.
            if (mImagesNotDeleted.size() < MAX_DOCUMENTS_ALLOWED) {
                enableCameraLayout();
            } else {
                disableCameraLayout();
                // Shown each time the listener rebuilds the lists while the cap is reached.
                Toast.makeText(getContext().getApplicationContext(), getString(R.string.image_limit), Toast.LENGTH_LONG).show();
            }
        }
        // The adapter is rebuilt even when the query is empty, showing the current bitmap list.
        populateAdapter();
    }

    private void populateAdapter() {
        // Each call installs a new three-column layout manager and a new adapter.
        rvScannedDocument.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        DeliverPhotosAdapter.DeleteDeliverPhotoListener deliverPhotoListener = new DeliverPhotosAdapter.DeleteDeliverPhotoListener() {
            @Override
            public void deletePhoto(int mPosition) {
                if (mDocumentsList.size() > 0) {
                    mImagesRouteRepository.deleteItem(mImagesRoute.get(mPosition));
                    mDocumentFileNames.remove(mPosition);
                    mDocumentsList.remove(mPosition);
                    mImagesRoute.remove(mPosition);
                    showScannedDocumentsCount(mDocumentsList.size());
                    mDeliverPhotosAdapter.updateList(mDocumentsList);
                    // Clicks are re-enabled only while at least one image remains and the list is
                    // below the cap.
                    if (mDocumentsList.size() > 0 && mDocumentsList.size() < MAX_DOCUMENTS_ALLOWED) {
                        enableCameraLayout();
                    }
                }
            }
        };

        mDeliverPhotosAdapter = new DeliverPhotosAdapter(mDocumentsList, deliverPhotoListener);
        rvScannedDocument.setAdapter(mDeliverPhotosAdapter);
        // The answer is pushed to the host as a PhotoActivity only when activity is set.
        if (activity != null) {
            Timber.tag(TAG).d("Setting Answer in Picture");
            ((PhotoActivity) activity).setAnswerValue(mDocumentFileNames);

            if (mDocumentFileNames != null && mDocumentFileNames.size() > 0) {
                setAnswerFilled(true);
            } else {
                setAnswerFilled(true);
            }
        }
    }

    /**
     * The format string receives the count and then the cap, for example 3 and 24. A negative
     * count throws.
     */
    public void showScannedDocumentsCount(int documentsCount){
        if (documentsCount < 0) {
            throw new IllegalArgumentException("Size can't be minor to zero0");
        }
        String text = String.format(getResources().getString(R.string.text_scanned_document), documentsCount, MAX_DOCUMENTS_ALLOWED);

        tvScannedDocumentCount.setText(text);
    }

    public void showScannedDocumentsCount(){
        showScannedDocumentsCount(mImagesNotDeleted.size());
    }

    /**
     * Shares the same background as disableCameraLayout; only clickability differs.
     */
    private void enableCameraLayout() {
        llScanDocumentLayout.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_outline_546884_8));
        llScanDocumentLayout.setClickable(true);
    }

    private void disableCameraLayout() {
        llScanDocumentLayout.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_outline_546884_8));
        llScanDocumentLayout.setClickable(false);
    }

    /**
     * Delegates unchanged to the base class, which the listener and setup call to report whether
     * images exist.
     */
    @Override
    public void setAnswerFilled(boolean isAnswerFilled) {
        super.setAnswerFilled(isAnswerFilled);
    }
}
