/*
 * Runs the last step of a cash-on-delivery money hand-over inside DeliverMoneyFlowActivity: it
 * shows the suggested starting amount, the total delivered and the difference, then saves the
 * transactions when Finish is tapped. Without network it stores them as local CODCollection
 * records; with network it uploads the photos, then the signature, then sends the transactions to
 * the server one after another. The transaction list comes from the host activity, and
 * mAcceptedTransactionCount is shared by both save paths so a retry skips what the server already
 * took. Both paths end in navigate, which ends the flow through the activity's finishCodDelivery.
 */
package me.elnetix.beetrack2.routeManagement.deliverMoney;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.beetrack.activelibrary.util.Log;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.CODSettingsDao;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.evaluationModels.EvaluationPackager;
import me.elnetix.beetrack2.evaluationModels.ImageDescriptor;
import me.elnetix.beetrack2.helpers.AWSHelperUploader;
import me.elnetix.beetrack2.helpers.CODSettingsUtils;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.models.DenominationsModel;
import me.elnetix.beetrack2.models.RealmModels.CODCollection;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.CODTransaction;
import me.elnetix.beetrack2.models.RequestCODTransaction;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.network.ApiManager2;
import me.elnetix.beetrack2.routeManagement.collectionHistory.CODCollectionViewModel;
import me.elnetix.beetrack2.routeManagement.viewmodels.RouteViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DeliverConfirmationFragment extends Fragment {

    /**
     * Tag for the Timber and Log calls below.
     */
    private static final String TAG = "DeliverConfirmationFragment";
    private View mView;
    private TextView tvDeliverInitialAmountValue;
    private TextView tvDeliverMoneyDeliveryValue;
    private TextView tvDeliverNewAmountValue;
    private Button btPrevious;
    private Button btFinish;
    private ProgressBar confirmationProgress;
    private int mRouteId;
    private String mCurrencyType;
    private RouteViewModel mRouteViewModel;
    private CODCollectionViewModel mCODCollectionViewModel;
    private ArrayList<CODTransaction> mCODTransactionList = new ArrayList<>();
    /**
     * How many transactions, from the first, the server has accepted. A second tap on Finish after
     * a failed request sends or stores only the rest.
     */
    private int mAcceptedTransactionCount = 0;
    private CODSettings mCODSettings;
    /**
     * Set by setData; true only when the activity reports a finishing route and the delivered
     * total equals the suggested amount, and it picks the navigate branch.
     */
    private boolean sFinishRoute = false;
    /**
     * Result-intent extra set to true only when the deposit completes the route.
     */
    private static final String KEY_DEPOSIT_COMPLETE_AMOUNT = "KEY_DEPOSIT_COMPLETE_AMOUNT";
    @Inject
    RouteService mRouteService;

    public DeliverConfirmationFragment() {
        // Required empty public constructor
    }


    public static DeliverConfirmationFragment newInstance() {
        return new DeliverConfirmationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_deliver_confirmation, container, false);

        // Must run before Finish is tapped, because the network path reads mRouteService, which
        // this injection sets.
        BeetrackApplication.getAppComponent().inject(this);


        tvDeliverInitialAmountValue = mView.findViewById(R.id.tvDeliverInitialAmountValue);
        tvDeliverMoneyDeliveryValue = mView.findViewById(R.id.tvDeliverMoneyDeliveryValue);
        tvDeliverNewAmountValue     = mView.findViewById(R.id.tvDeliverNewAmountValue);
        btPrevious                  = mView.findViewById(R.id.btPrevious);
        btFinish                    = mView.findViewById(R.id.btFinish);
        confirmationProgress        = mView.findViewById(R.id.confirmationProgress);

        // The host activity must be a DeliverMoneyFlowActivity; every cast in this class relies on
        // it.
        mRouteId = ((DeliverMoneyFlowActivity) getActivity()).getRouteId();
        RouteViewModel.Factory factory = new RouteViewModel.Factory(mRouteId);
        // Scoped to the activity rather than this fragment, so it is the same RouteViewModel the
        // other screens of the flow see for this route id.
        mRouteViewModel = ViewModelProviders.of(getActivity(), factory).get(RouteViewModel.class);

        mCODCollectionViewModel = ViewModelProviders.of(this).get(CODCollectionViewModel.class);
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        // Settings for the logged user's account; setData allows a null result and then leaves
        // mCurrencyType unset.
        mCODSettings = (new CODSettingsDao(realm)).getCODSettings(UserSession.getUserInstance().getLoggedUser().getAccountId());
        // Totals, local records and server requests are all built from this list held by the
        // activity.
        mCODTransactionList = ((DeliverMoneyFlowActivity) getActivity()).getCODTransactionsList();

        setData();

        btPrevious.setOnClickListener(v -> ((DeliverMoneyFlowActivity) getActivity()).setCurrentFragment(3, false));

        // Buttons are made unclickable while work is running so a second tap cannot start another
        // save. Every exit path that stays on this screen calls enableButtons again.
        btFinish.setOnClickListener(v -> {
            showProgressBar();
            disableButtons();

            // The offline path still navigates away once the records are stored locally.
            if (!BeetrackApplication.isNetworkAvailable(getActivity())) {
                SnackbarHelper.showNoConnectionSnackBar(getActivity(), btFinish);
                persistCODTransactionInLocal();
            } else {
                new UploadImagesAsync().execute();
            }
        });

        return mView;
    }

    /**
     * Turns each transaction not yet accepted by the server into a CODCollection, then re-enables
     * the buttons and leaves the screen. Images and signature are local file paths, not upload
     * URLs, and all records share the same image list and signature.
     */
    private void persistCODTransactionInLocal() {
        ArrayList<ImageDescriptor> photos = ((DeliverMoneyFlowActivity) getActivity()).getPhotos();
        ArrayList<ImageDescriptor> signature = ((DeliverMoneyFlowActivity) getActivity()).getSignature();

        RealmList<String> images = new RealmList<>();

        if (photos != null && photos.size() > 0) {
            for (ImageDescriptor imageD : photos) {
                images.add(imageD.localFile);
            }
        }

        // Stays empty when no signature was captured.
        String signatureURL = "";

        if (signature != null && signature.size() > 0) {
            signatureURL = signature.get(0).localFile;
        }

        int movementType = ((DeliverMoneyFlowActivity) getActivity()).getMovementType();

        if (!mCODTransactionList.isEmpty()) {
            // Starts after the transactions the server already accepted; with 3 transactions and 1
            // accepted, only the second and third are stored.
            for (CODTransaction transaction : mCODTransactionList.subList(mAcceptedTransactionCount, mCODTransactionList.size())) {
                CODCollection codCollection = new CODCollection();
                codCollection.setRouteId(transaction.getRouteId());
                codCollection.setAmount(transaction.getAmount());
                codCollection.setAmountSuggested(transaction.getAmountSuggested());
                codCollection.setLocation(transaction.getLocation());
                codCollection.setTransactionType(transaction.getTransactionType());

                // A positive movement type from the activity overrides each transaction's own;
                // zero or a negative value keeps the transaction's type.
                int movement = movementType > 0 ? movementType : transaction.getMovementType();
                codCollection.setMovementType(movement);

                codCollection.setObservations(transaction.getObservations());
                codCollection.setImages(images);
                codCollection.setArrayListDenominations(transaction.getArrayListDenominations());
                codCollection.setSignature(signatureURL);

                mCODCollectionViewModel.persistCODCollection(codCollection);
            }
        }

        hideProgressBar();
        enableButtons();
        navigate();
    }


    /**
     * Fills the three amount views and decides sFinishRoute. Example: suggested 100 with
     * transactions of 30 and 50 gives delivered 80 and new amount 20, so sFinishRoute is false
     * because 100 differs from 80.
     */
    private void setData() {
        if (mCODSettings != null) {
            mCurrencyType = mCODSettings.getAttributes().getCurrencyType();
        }

        // With no transactions the views keep their layout text and sFinishRoute stays false.
        if (!mCODTransactionList.isEmpty()) {
            double suggestedAmount = getSuggestedAmount();
            double deliveryAmount = getTotalAmount();
            double newAmount = suggestedAmount - deliveryAmount;

            // new BigDecimal(double) keeps the exact binary value of the double, so the string
            // handed to the formatter can carry many digits.
            tvDeliverInitialAmountValue.setText(getString(R.string.text_dollar_symbol) + CODSettingsUtils.newFormatAmountForDisplay((new BigDecimal(suggestedAmount)).toString()) + " " + mCurrencyType);
            tvDeliverMoneyDeliveryValue.setText(getString(R.string.text_dollar_symbol) + CODSettingsUtils.newFormatAmountForDisplay((new BigDecimal(deliveryAmount)).toString()) + " " + mCurrencyType);
            tvDeliverNewAmountValue.setText(getString(R.string.text_dollar_symbol) + CODSettingsUtils.newFormatAmountForDisplay((new BigDecimal(newAmount)).toString()) + " " + mCurrencyType);

            sFinishRoute = ((DeliverMoneyFlowActivity) getActivity()).isFinishRoute() && suggestedAmount == deliveryAmount;
        }
    }

    /**
     * The first transaction's suggested amount stands for the whole delivery; 0.0 when the list is
     * empty.
     */
    private double getSuggestedAmount() {
        return !mCODTransactionList.isEmpty() ? mCODTransactionList.get(0).getAmountSuggested() : 0.0;
    }

    /**
     * Sums the amounts of every transaction, including ones already accepted by the server.
     */
    private double getTotalAmount() {
        double totalAmount = 0.0;

        for (CODTransaction codTransaction : mCODTransactionList) {
            totalAmount += codTransaction.getAmount();
        }

        return totalAmount;
    }

    /**
     * Call endpoint to save the COD transaction
     */
    private void callCODTransactionAPI(ArrayList<String> photo, String signature) {
        // Builds one request per transaction not yet accepted, using the uploaded photo URLs and
        // signature URL, and starts the chained send with the first request.
        int movementType = ((DeliverMoneyFlowActivity) getActivity()).getMovementType();
        ArrayList<RequestCODTransaction> requestList = new ArrayList<>();

        if (!mCODTransactionList.isEmpty()) {
            for (CODTransaction transaction : mCODTransactionList.subList(mAcceptedTransactionCount, mCODTransactionList.size())) {
                RequestCODTransaction request = new RequestCODTransaction();

                JsonArray denoArray = new JsonArray();
                // Case-insensitive match on the cash mode from settings; non-cash types get no
                // denomination attribute, and a cash transaction with no denominations gets an
                // empty array.
                if (CODSettingsUtils.getCodSettings().getAttributes().getCashMode().equalsIgnoreCase(transaction.getTransactionType())) {
                    if (transaction.getArrayListDenominations() != null && !transaction.getArrayListDenominations().isEmpty()) {
                        for (DenominationsModel denoModel : DenominationsModel.listFromJson(transaction.getArrayListDenominations())) {
                            denoModel.setTransactionMode(transaction.getTransactionType());
                            denoArray.add(denoModel.getJsonObject());
                        }
                    }
                    request.setCodTransactionDenominationsAttributes(denoArray);
                }

                request.setRouteId(transaction.getRouteId());
                request.setAmount(transaction.getAmount());
                request.setAmountSuggested(transaction.getAmountSuggested());
                request.setLocation(transaction.getLocation());
                request.setTransactionType(transaction.getTransactionType());

                int movement = movementType > 0 ? movementType : transaction.getMovementType();
                request.setMovementType(movement);

                request.setObservation(transaction.getObservations());
                // Every request carries the same photo list and signature.
                request.setPhotoURL(photo);
                request.setSignatureURL(signature);

                requestList.add(request);
            }
        }

        if (!requestList.isEmpty()) {
            callSyncCODTransactionAsynchronously(requestList.get(0), requestList);
        }
    }

    /**
     * Sends one request and, on success, calls itself with the next one, so requests reach the
     * server strictly one at a time. Working on a copy leaves the caller's list unchanged.
     */
    private void callSyncCODTransactionAsynchronously(final RequestCODTransaction requestCODTransaction, ArrayList<RequestCODTransaction> requestList) {
        final ArrayList<RequestCODTransaction> updatedRequestList = new ArrayList<>(requestList);

        // The logged user's unique hash is passed along with each request.
        Call<JsonObject> syncCODTransaction = mRouteService.syncCODTransaction(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), requestCODTransaction);

        syncCODTransaction.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-successful response, or one that comes once the fragment is detached (its
                // activity rebuilt), stops the chain without navigating. The remaining
                // transactions are not sent, and the buttons are re-enabled so the user can
                // retry. While the chain goes on, the screen stays busy.
                if (response.isSuccessful() && isAdded()) {
                    Timber.tag(TAG).d("Response Body %s", response.body().toString());

                    // Remove current element
                    updatedRequestList.remove(requestCODTransaction);
                    // Each accepted request advances the count, so a later retry begins after it.
                    mAcceptedTransactionCount++;

                    if (updatedRequestList.isEmpty()) {
                        // Only after the last request is accepted does the flow leave this screen.
                        navigate();
                    } else {
                        callSyncCODTransactionAsynchronously(updatedRequestList.get(0), updatedRequestList);
                    }
                } else {
                    hideProgressBar();
                    enableButtons();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure ends the chain but keeps the accepted count, so the next
                // Finish sends only the rest.
                hideProgressBar();
                enableButtons();
                Log.e(TAG, t.getLocalizedMessage());
            }
        });
    }

    /**
     * First upload stage: sends the photos to the image folder in the background and, on success,
     * starts the signature upload; otherwise the screen is made usable again.
     */
    class UploadImagesAsync extends AsyncTask<Void,Void,Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Read once: a fragment detached meanwhile (its activity rebuilt) uploads nothing.
            DeliverMoneyFlowActivity activity = (DeliverMoneyFlowActivity) getActivity();
            return activity != null && AWSHelperUploader.uploadCODImagesToS3(activity,activity.getPhotos(),ApiManager2.UploadFolder.COD_IMAGE_FOLDER);
        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // False when the fragment had no activity or the upload reported failure.
            if(result){

                new UploadSignatureAsync().execute();


            }else{
                hideProgressBar();
                enableButtons();
            }

        }
    }

    /**
     * Second upload stage: sends the signature to the signature folder, then builds the URLs and
     * calls the transaction API.
     */
    class UploadSignatureAsync extends AsyncTask<Void,Void,Boolean>{

        @Override
        protected Boolean doInBackground(Void... params) {
            DeliverMoneyFlowActivity activity = (DeliverMoneyFlowActivity) getActivity();
            return activity != null && AWSHelperUploader.uploadCODImagesToS3(activity,activity.getSignature(),ApiManager2.UploadFolder.COD_SIGNATURE_FOLDER);
        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // A fragment detached while the signature uploaded sends no transaction.
            if(result && isAdded()){

                EvaluationPackager.randomFilename();


                // Maps the photos to their URLs in the image folder for the requests.
                ArrayList<String> images = AWSHelperUploader.addS3UrlImagesToJsonCOD(((DeliverMoneyFlowActivity)getActivity()).getPhotos(),ApiManager2.UploadFolder.COD_IMAGE_FOLDER);
                ArrayList<ImageDescriptor> signature = ((DeliverMoneyFlowActivity)getActivity()).getSignature();
                String signatureURLToJSON = "";

                if (signature != null) {
                    // Any exception while building the signature URL leaves it empty, and the
                    // transactions are still sent.
                    try
                    {
                        if (signature.size() > 0) {
                            signatureURLToJSON = AWSHelperUploader.addS3UrlImagesToJsonCOD(signature,ApiManager2.UploadFolder.COD_SIGNATURE_FOLDER).get(0);
                        }

                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                callCODTransactionAPI(images, signatureURLToJSON);

            }else{
                hideProgressBar();
                enableButtons();
            }
        }
    }

    /**
     * Both branches finish the flow through the activity; only the completed-deposit branch
     * records the amount and sets the extra.
     */
    private void navigate() {
        if (sFinishRoute) {
            navigateToOnRouteScreen();
        } else {
            Intent intent = new Intent();
            ((DeliverMoneyFlowActivity) requireActivity()).finishCodDelivery(intent);
        }
    }

    private void navigateToOnRouteScreen() {
        // Stores the full delivered total for this route in the shared RouteViewModel before
        // finishing.
        mRouteViewModel.setRouteAmount(getTotalAmount(), mRouteId);
        Intent intent = new Intent();
        intent.putExtra(KEY_DEPOSIT_COMPLETE_AMOUNT, true);
        ((DeliverMoneyFlowActivity) requireActivity()).finishCodDelivery(intent);
    }

    /**
     * Uploads one file to the JSON folder in the background; on failure it makes the screen usable
     * again, and on success it does nothing further here.
     */
    class UploadCODFileAsync extends AsyncTask<Void, Void, Boolean> {
        private File mCODFile;
        private String mFileName;
        private String mImagesJSON;
        private String mSignatureJSON;

        UploadCODFileAsync(File codFile, String fileName, String imagesJSON, String signatureJSON) {
            this.mCODFile      = codFile;
            this.mFileName     = fileName;
            this.mImagesJSON   = imagesJSON;
            this.mSignatureJSON= signatureJSON;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The last argument passed to the uploader is false.
            return AWSHelperUploader.uploadFileToS3(getContext(), mCODFile,ApiManager2.UploadFolder.COD_JSON_FOLDER,false);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (!result) {
                hideProgressBar();
                enableButtons();
            }

        }
    }


    private void showProgressBar() {
        confirmationProgress.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        confirmationProgress.setVisibility(View.GONE);
    }

    /**
     * setClickable(false) keeps the buttons visible while they ignore taps.
     */
    private void disableButtons() {
        btPrevious.setClickable(false);
        btFinish.setClickable(false);
    }

    private void enableButtons() {
        btPrevious.setClickable(true);
        btFinish.setClickable(true);
    }
}
