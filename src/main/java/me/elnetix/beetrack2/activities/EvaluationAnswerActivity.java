/*
 * Runs an evaluation form as a sequence of question screens, one BaseQuestionFragment at a time.
 * setupExtras reads the intent (or saved-state) extras, loads either the evaluation saved under
 * mEvaluationFilename or a fresh template for the logged-in account, and builds an
 * EvaluationIterator that holds the question position. The current question (currentActivity)
 * picks its fragment type by its cast string, and the next/previous/save buttons move the iterator
 * and swap fragments. The evaluation is written to Realm on every pause. Finishing writes
 * KEY_EVALUATION_MANAGED to shared preferences and sets RESULT_OK or RESULT_CANCELED.
 */
package me.elnetix.beetrack2.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.dao.CustomFieldDao;
import me.elnetix.beetrack2.data.dao.ItemDao;
import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.dialogs.ConfirmDialogFragment;
import me.elnetix.beetrack2.dialogs.LowBatteryWarningDialog;
import me.elnetix.beetrack2.evaluationFragments.BaseQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.BulkScanItemsQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.CameraQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.MultipleChoiceAutocompleteQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.MultipleChoiceQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.NumericQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.RutQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.ScanDocumentQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.SignatureQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.SingleChoiceAutocompleteQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.SingleChoiceQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.TextQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.TimeQuestionFragment;
import me.elnetix.beetrack2.evaluationModels.Evaluation;
import me.elnetix.beetrack2.evaluationModels.EvaluationIterator;
import me.elnetix.beetrack2.evaluationModels.EvaluationPackager;
import me.elnetix.beetrack2.evaluationModels.activities.BaseActivity;
import me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity;
import me.elnetix.beetrack2.helpers.BatteryStatusHelper;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.DispatchRepositories;
import me.elnetix.beetrack2.models.DispatchRepository;

import pl.tajchert.nammu.Nammu;

import timber.log.Timber;

/**
 * Relies on mCurrentUserSession from BeetrackActivity to find the account whose template is loaded
 * when no saved evaluation exists.
 */
public class EvaluationAnswerActivity extends BeetrackActivity {
    /**
     * This code and SPECIAL_QUESTION_CODE turn a "text" question into a
     * BulkScanItemsQuestionFragment instead of a TextQuestionFragment; only this one also calls
     * setFromBlueExpress(true).
     */
    private static final String BLUE_EXPRESS_QUESTION_CODE = "f880ec90-6a66-0139-5b29-02f59dfa017f";
    private static final String SPECIAL_QUESTION_CODE = "471c6c30-d5d9-013d-e9d4-1931cec18b2b";
    private static final String TAG = "EvaluationAnswerAct";
    /**
     * Name of the private SharedPreferences file in which persistEvaluationManagedInPrefs stores
     * KEY_EVALUATION_MANAGED.
     */
    private static final String DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF = "DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF";
    public static final String EVALUATION_ANSWER_FILENAME="evaluation_answer_filename";
    /**
     * Saved-state key for the current question's cast, read back by getFragmentForActivity so a
     * restored screen gets the same fragment type.
     */
    private static final String CURRENT_CAST_ACTIVITY = "current_cast_activity";
    /**
     * Iterator position, read from both the launch extras and saved state, and written by
     * onSaveInstanceState.
     */
    public static final String CURRENT_VIEW_INDEX = "current_view_index";
    /**
     * Code of the question to return to; getCurrentActivity scans forward for a question with this
     * code.
     */
    private static final String KEY_CURRENT_ACTIVITY_CODE = "current_activity_code";
    private static final String KEY_FORM_MODIFIED = "KEY_FORM_MODIFIED";
    public static final String KEY_EVALUATION_MANAGED = "KEY_EVALUATION_MANAGED";
    public static final String KEY_STATUS_ID = "status_id";
    public static final String KEY_SUBSTATUS_ID = "substatus_id";
    public static final String KEY_GUIDE_CODE_ID = "KEY_GUIDE_CODE_ID";
    public static final String KEY_DISPATCH_WEB_ID = "KEY_DISPATCH_WEB_ID";
    public static final String KEY_GROUP_IDS = "KEY_GROUP_IDS";
    public static final String KEY_DISPATCHES_IDS = "KEY_DISPATCHES_IDS";
    /**
     * Status and substatus default to 0 when the extras lack them; both go into the
     * EvaluationIterator constructor.
     */
    private long status_id=0;
    private long substatus_id=0;
    private String guideCode = "";
    private long dispatchWebId = 0;
    /**
     * Stays null when the extras carry no dispatch ids; then there is no repository and no items
     * are saved.
     */
    private long[] dispatchesIds;
    private long routeId = 0;

    /**
     * Custom fields loaded only when the extras hold an "extras" id array; otherwise null is
     * handed to the iterator.
     */
    List<CustomFieldEntity> dispatchExtras = null;
    /**
     * Only ever turns from false to true (see setAnswerFilled); its value is what saveForm stores
     * as "managed".
     */
    private boolean isAnswerFilled = false;
    public Evaluation evaluation;
    private Toolbar mToolbar;
    private EvaluationIterator evaluationIterator;
    BaseActivity currentActivity;
    BaseQuestionFragment currentQuestionFragment;
    private LinearLayout lowBatteryBanner;
    private LowBatteryWarningDialog lowBatteryWarningDialog;
    /**
     * Name under which the evaluation is saved and reloaded; when null, onPause skips saving.
     */
    String mEvaluationFilename;
    private List<Long> groupIds;
    private SharedPreferences mSharedPreferences;
    private List<ItemEntity> dispatchItems;
    private DispatchRepository dispatchRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_answer);

        lowBatteryBanner = findViewById(R.id.low_battery_banner_id);
        lowBatteryWarningDialog = new LowBatteryWarningDialog();
        // Must run before the null check below, because it is what sets evaluation; forceReload
        // false keeps anything already built.
        setupExtras(savedInstanceState, getIntent().getExtras(), false);

        if (evaluation == null) {
            Timber.tag(TAG).d("Invalid evaluation");
            finish();
            return;
        }
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(evaluation.getName());
        // Assigned after setupExtras, but only saveForm and onBackPressed use it, and both run
        // after onCreate has returned.
        mSharedPreferences = getSharedPreferences(DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF, MODE_PRIVATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to Nammu so that requests made through that library receive
        // their callbacks.
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each key is read only if present, so a missing key keeps the field's default or earlier
     * value. The evaluation is replaced only when it is null or forceReload is true.
     */
    protected void setupExtras(Bundle savedInstanceState, Bundle extras, boolean forceReload) {
        if (extras.containsKey("KEY_ROUTE_ID")) {
            routeId = extras.getLong("KEY_ROUTE_ID");
            Timber.tag(TAG).d("Extras route id : %s", routeId);
        }

        // getLongArray returns null when the key is absent, and that null skips the repository
        // setup.
        dispatchesIds = extras.getLongArray(KEY_DISPATCHES_IDS);
        if (dispatchesIds != null) {
            // Items are cached in dispatchItems and written back through saveItems when instance
            // state is saved.
            dispatchRepository = DispatchRepositories.getInMemoryRepoInstance(dispatchesIds);
            dispatchItems = dispatchRepository.getItems();
        }

        if (extras.containsKey(KEY_STATUS_ID))
            status_id = extras.getLong(KEY_STATUS_ID);
        if (extras.containsKey(KEY_SUBSTATUS_ID))
            substatus_id = extras.getLong(KEY_SUBSTATUS_ID);
        if (extras.containsKey(KEY_GROUP_IDS))
            groupIds = getGroupIdsFromJsonString(extras.getString(KEY_GROUP_IDS));
        if (extras.containsKey(KEY_DISPATCH_WEB_ID))
            dispatchWebId = extras.getLong(KEY_DISPATCH_WEB_ID);
        if (extras.containsKey(KEY_GUIDE_CODE_ID))
            guideCode = extras.getString(KEY_GUIDE_CODE_ID);
        if (extras.containsKey(EvaluationAnswerActivity.EVALUATION_ANSWER_FILENAME))
            mEvaluationFilename=extras.getString(EvaluationAnswerActivity.EVALUATION_ANSWER_FILENAME);
        if (extras.containsKey("extras")) {
           // Looks up the custom fields for the given id array through a Realm opened with the
           // app's shared configuration.
           dispatchExtras = new CustomFieldDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration())).findByIds(extras.getLongArray("extras"));
        }
        if (evaluation == null || forceReload) {
            Timber.tag(TAG).d("Getting Evaluation");
            // A saved evaluation under mEvaluationFilename takes priority over the account
            // template, so reopening a form resumes its earlier answers.
            if (EvaluationPackager.getSavedEvaluationFromRealm(mEvaluationFilename) != null) {
                Timber.tag(TAG).d("Evaluation from previous saved");
                evaluation = EvaluationPackager.getSavedEvaluationFromRealm(mEvaluationFilename);
            } else {
                Timber.tag(TAG).d("New Evaluation from template");
                evaluation = EvaluationPackager.getEvaluationFromRealm(mCurrentUserSession.getLoggedUser().getAccountId());
            }
        }
        setEvaluationIterator(evaluation, savedInstanceState, extras, forceReload);

    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<Long> element type despite erasure, so
     * Gson yields Longs rather than Doubles; Gson returns null for a null string.
     */
    private List<Long> getGroupIdsFromJsonString(String jsonGroupIds) {
        Type listType = new TypeToken<ArrayList<Long>>(){}.getType();
        return new Gson().fromJson(jsonGroupIds, listType);
    }

    /**
     * Builds the iterator only once unless forced, then picks and shows the current question. When
     * no question can be found, it shows a dialog whose positive button closes the screen.
     */
    protected void setEvaluationIterator(Evaluation evaluation, Bundle savedInstanceState, Bundle extras, boolean forceReload) {
        if (evaluation == null)
            return;
        if (evaluationIterator == null || forceReload) {
            // Uses status, substatus, dispatch extras and group ids, so setupExtras must have read
            // them before this call.
            evaluationIterator = new EvaluationIterator(evaluation, status_id, substatus_id, dispatchExtras, groupIds);
        }
        if (currentActivity == null || forceReload) {
            setCurrentActivity(savedInstanceState, extras, evaluationIterator);
        }

        if (currentActivity != null) {
            reEnableButtons();
            displayCurrentQuestion(savedInstanceState, extras);
        } else {
            // Reached when getCurrentActivity returned null, i.e. the iterator had no question to
            // hand out.
            ConfirmDialogFragment builder = ConfirmDialogFragment.newInstance(
                    getString(R.string.evaluation_not_found_title),
                    getString(R.string.evaluation_not_found_message));
            builder.setPositiveListener((dialog, which) -> finish());
            builder.show(getSupportFragmentManager(), "form_no_questions");
        }
    }

    /**
     * The position from saved state is applied after the one from extras, so it wins. For example,
     * extras index 2 with a saved index of 4 leaves the iterator at 4. The question code from
     * saved state also replaces the one from extras, even when it is null.
     */
    protected void setCurrentActivity(Bundle savedInstanceState, Bundle extras, EvaluationIterator evaluationIterator) {
        String currentIndex = null;
        if (extras != null && extras.containsKey(KEY_CURRENT_ACTIVITY_CODE)) {
            currentIndex = extras.getString(KEY_CURRENT_ACTIVITY_CODE);
            evaluationIterator.setCurrentIndex(extras.getInt(CURRENT_VIEW_INDEX));
        }

        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getString(KEY_CURRENT_ACTIVITY_CODE);
            Timber.tag(TAG).d("setCurrentActivity CURRENT INDEX VIEW %d", savedInstanceState.getInt(CURRENT_VIEW_INDEX));
            evaluationIterator.setCurrentIndex(savedInstanceState.getInt(CURRENT_VIEW_INDEX));
        }

        // The search in getCurrentActivity starts from the index just set, because it calls next()
        // on the same iterator.
        currentActivity = getCurrentActivity(evaluationIterator , currentIndex);
    }

    /**
     * Writes every value setupExtras reads, using the same keys, so the screen can be rebuilt from
     * this bundle. Dispatch items are flushed to the database here rather than placed in the
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Gson gson = new Gson();
        if (currentActivity != null) {
            savedInstanceState.putString(KEY_CURRENT_ACTIVITY_CODE, currentActivity.getCode());
            savedInstanceState.putString(CURRENT_CAST_ACTIVITY, currentActivity.getCast());
        }
        savedInstanceState.putLong(KEY_STATUS_ID, status_id);
        savedInstanceState.putLong(KEY_SUBSTATUS_ID, substatus_id);
        savedInstanceState.putLong(KEY_DISPATCH_WEB_ID,dispatchWebId);
        savedInstanceState.putString(KEY_GUIDE_CODE_ID,guideCode);
        savedInstanceState.putString(EVALUATION_ANSWER_FILENAME,mEvaluationFilename);
        savedInstanceState.putLong("KEY_ROUTE_ID", routeId);
        savedInstanceState.putLongArray(KEY_DISPATCHES_IDS,dispatchesIds);
        // Saves only when a repository exists and there is at least one item.
        if (dispatchRepository != null && dispatchItems != null && !dispatchItems.isEmpty()) {
            saveItems(dispatchItems);
        }

        if (evaluationIterator != null){
            Timber.tag(TAG).d("CURRENT INDEX VIEW %d", evaluationIterator.getCurrentIndex());
            savedInstanceState.putInt(CURRENT_VIEW_INDEX,evaluationIterator.getCurrentIndex());
        }
        if (groupIds != null) {
            // Serialized with Gson as a JSON array, the format getGroupIdsFromJsonString parses.
            savedInstanceState.putString(KEY_GROUP_IDS, gson.toJson(groupIds));
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Persists through ItemDao and then replaces the repository's items, so the database and the
     * in-memory repository hold the same list.
     */
    public void saveItems(List<ItemEntity> itemEntityList) {
        ItemDao.saveItems(itemEntityList);
        this.dispatchRepository.setItems(itemEntityList);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Rebuilds from the bundle, with a forced reload, only when onCreate did not already
        // produce an evaluation.
        if (savedInstanceState != null && evaluation == null) {
            setupExtras(savedInstanceState, null, true);
        }    }

    /**
     * With no code, this returns the iterator's next question, or null when none is left.
     * Otherwise it walks forward with next() until a question's code matches. For example, with
     * codes A, B, C and code "C", it visits A and B and returns C. An unknown code such as "Z"
     * falls back to first().
     */
    private BaseActivity getCurrentActivity(EvaluationIterator activityIterator, String code) {
        if (code == null) {
            if (activityIterator.hasNext())
                return  activityIterator.next();
            else
                return null;
        }

        //Obtiene la actividad actual
        while (activityIterator.hasNext()) {
            BaseActivity currentActivity = activityIterator.next();
            // Null entries from the iterator are skipped rather than compared.
            if ((currentActivity != null) && (currentActivity.getCode().contentEquals(code)))
                return currentActivity;
        }

        //Si es que no la encuentra, obtiene la primera
        return activityIterator.first();
    }

    /**
     * Prev is shown whenever hasPrev is true. Next and save swap on hasNext: on the last question
     * next is GONE and save is VISIBLE. Prev uses INVISIBLE so it keeps its place in the layout.
     */
    private void reEnableButtons() {
        Button btn_next_question = findViewById(R.id.next_question_button);
        Button btn_prev_question = findViewById(R.id.prev_question_button);
        Button btn_save_form = findViewById(R.id.save_form_button);

        if (evaluationIterator == null)
            return;

        if (evaluationIterator.hasPrev())
            btn_prev_question.setVisibility(View.VISIBLE);
        else
            btn_prev_question.setVisibility(View.INVISIBLE);

        if (evaluationIterator.hasNext()) {
            btn_next_question.setVisibility(View.VISIBLE);
            btn_save_form.setVisibility(View.GONE);
        }
        else {
            btn_next_question.setVisibility(View.GONE);
            btn_save_form.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves forward only when the current fragment reports its answer valid, and shows the
     * required-question toast otherwise. When the iterator has no next question, currentActivity
     * is set to null first, so saveForm skips its validity check and finishes with RESULT_OK.
     */
    public void show_next_question(View v) {
        if (currentQuestionFragment == null || evaluationIterator == null)
            return;

        if (currentQuestionFragment.isValid()) {
            BaseActivity activity = evaluationIterator.next();
            if (activity != null) {
                currentActivity = activity;
                displayCurrentQuestion();
                reEnableButtons();
            } else {
                currentActivity = null;
                saveForm(v);
            }
        } else
            displayRequiredToast();
    }

    /**
     * Going back needs no validation. If prev() returns null, displayCurrentQuestion does nothing,
     * but the buttons are still refreshed.
     */
    public void showPrevQuestion(View v) {
        if (evaluationIterator == null)
            return;

        currentActivity = evaluationIterator.prev();
        displayCurrentQuestion();
        reEnableButtons();
    }

    private void displayCurrentQuestion() {
        displayCurrentQuestion(null, null);
    }

    /**
     * Chooses the fragment for currentActivity, gives it the question and the evaluation, and on a
     * fresh display replaces the container's content. The battery level is checked each time a
     * question is shown.
     */
    private void displayCurrentQuestion(Bundle savedInstanceState, Bundle extras) {
        if (currentActivity == null)
            return;
        if (extras == null) {
            Timber.tag(TAG).d("Calling with null bundle");
        }

        BaseQuestionFragment newFragmentQuestion = getFragmentForActivity(savedInstanceState, currentActivity);
        // When restoring, the fragment manager has already recreated the question fragment, so
        // that instance is reused instead of the one just built.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.question_content) instanceof BaseQuestionFragment) {
            newFragmentQuestion = (BaseQuestionFragment) getSupportFragmentManager().findFragmentById(R.id.question_content);
        }
        currentQuestionFragment = newFragmentQuestion;
        newFragmentQuestion.setActivity(currentActivity);
        newFragmentQuestion.setEvaluation(evaluation);

        if (savedInstanceState == null) {
            Timber.tag(TAG).d("Adding current fragment");
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.question_content, newFragmentQuestion);
            // commitAllowingStateLoss lets the replace go through even if it happens after the
            // activity's state was saved, where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // Records the cast in the restored bundle before handing that bundle to the fragment
            // below.
            savedInstanceState.putString(CURRENT_CAST_ACTIVITY, currentActivity.getCast());
        }
        newFragmentQuestion.setActivityInstanceState(savedInstanceState, extras);
        reEnableButtons();

        // The listener below either shows the warning dialog, shows the fixed banner, or hides the
        // banner, as BatteryStatusHelper decides.
        BatteryStatusHelper.checkBatteryLevelStatus(getApplicationContext(), batteryStatusListener);
    }

    private BatteryStatusHelper.BatteryStatusListener batteryStatusListener = new BatteryStatusHelper.BatteryStatusListener() {
        @Override
        public void showSomeBatteryWarningDialog() {
            lowBatteryWarningDialog.showDialog(getSupportFragmentManager(), "LowBatteryWarningDialog");
        }

        @Override
        public void showSomeBatteryWarningFixedBanner() {
            lowBatteryBanner.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideAnyBatteryWarning() {
            lowBatteryBanner.setVisibility(View.GONE);
        }
    };

    /**
     * Saves on every pause, together with routeId, under mEvaluationFilename; setupExtras later
     * reloads it through getSavedEvaluationFromRealm.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (evaluation != null && mEvaluationFilename != null) {
            EvaluationPackager.saveEvaluationToRealm(routeId, evaluation, mEvaluationFilename);
        }
    }

    /**
     * Leaving with back always stores "not managed" and returns RESULT_CANCELED, whatever was
     * answered.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        persistEvaluationManagedInPrefs(false);
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Blocks only when a question is on screen and its fragment is invalid. Otherwise it stores
     * whether any answer was filled and returns RESULT_OK.
     */
    public void saveForm(View v) {
        if ((currentQuestionFragment != null && !currentQuestionFragment.isValid()) &&
                currentActivity != null) {
            displayRequiredToast();
        } else {
            persistEvaluationManagedInPrefs(isAnswerFilled);
            setResult(RESULT_OK);
            finish();
        }
    }

    // TODO: Make factory
    private BaseQuestionFragment getFragmentForActivity(Bundle savedInstanceState, BaseActivity activity) {
        String cast = activity.getCast();

        if (savedInstanceState != null) {
            cast = savedInstanceState.getString(CURRENT_CAST_ACTIVITY);
            int currentIndex = savedInstanceState.getInt(CURRENT_VIEW_INDEX);
            currentActivity = evaluationIterator.getActivity(currentIndex);
        }

        // A "text" cast is checked against the two special codes first, and only an ordinary code
        // gets a TextQuestionFragment.
        if (cast.contentEquals("text")) {
            if (activity.getCode().equals(BLUE_EXPRESS_QUESTION_CODE)){
                BulkScanItemsQuestionFragment bulkScanItemsQuestioningFragmentBlueExpress = new BulkScanItemsQuestionFragment();
                bulkScanItemsQuestioningFragmentBlueExpress.setFromBlueExpress(true);
                return bulkScanItemsQuestioningFragmentBlueExpress;
            } else if (activity.getCode().equals(SPECIAL_QUESTION_CODE)) {
                return new BulkScanItemsQuestionFragment();
            } else {
                return new TextQuestionFragment(cast);
            }
        } else if (cast.contentEquals("number") || cast.contentEquals("currency")) {
            return new NumericQuestionFragment();
        } else if (cast.contentEquals("single_choice")) {
            // The autocomplete variant is used only when the question really is a
            // SingleChoiceActivity with autoComplete set; anything else gets the plain fragment.
            if (activity instanceof SingleChoiceActivity) {
                SingleChoiceActivity scActivity = (SingleChoiceActivity) activity;
                if (scActivity.autoComplete) {
                    return new SingleChoiceAutocompleteQuestionFragment();
                }
            }

            return new SingleChoiceQuestionFragment();

        } else if (cast.contentEquals("photo")) {
            // Photo questions need the form name, route id and current iterator index, which
            // setParamsCameraQuestion passes to the fragment.
            return setParamsCameraQuestion(mEvaluationFilename, routeId, evaluationIterator.getCurrentIndex());
        } else if (cast.contentEquals("multiple_choice")) {
            // A "multiple_choice" question is expected to be a MultipleChoiceActivity; any other
            // type would throw ClassCastException here.
            MultipleChoiceActivity mcActivity = (MultipleChoiceActivity) activity;
            if (mcActivity.autoComplete) {
                return new MultipleChoiceAutocompleteQuestionFragment();
            }
            return new MultipleChoiceQuestionFragment();
        } else if (cast.contentEquals("signature")) {
            return new SignatureQuestionFragment();
        } else if (cast.contentEquals("hour")) {
            return new TimeQuestionFragment();
        } else if (cast.contentEquals("rut")) {
            return new RutQuestionFragment();
        } else if (cast.contentEquals("scanner")) {
            // Scanner questions get the same three values as photo questions, through
            // setParamsScanDocumentQuestion.
            return setParamsScanDocumentQuestion(mEvaluationFilename , routeId , evaluationIterator.getCurrentIndex());
        } else {
            return new TextQuestionFragment(cast);
        }
    }

    private void displayRequiredToast() {
        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.required_question), Toast.LENGTH_SHORT).show();
    }

    /**
     * The three setters give the fragment the form name, route id and question index before it is
     * shown.
     */
    private CameraQuestionFragment setParamsCameraQuestion(String evaluationAnswersrName, long routeId, int evaluationIndex) {
        Timber.tag(TAG).d("Creating camera fragment");
        CameraQuestionFragment cameraQuestionFragment = new CameraQuestionFragment();
        cameraQuestionFragment.setFormName(evaluationAnswersrName);
        cameraQuestionFragment.setRouteId(routeId);
        cameraQuestionFragment.setEvaluationIndex(evaluationIndex);
        return cameraQuestionFragment;
    }

    private ScanDocumentQuestionFragment setParamsScanDocumentQuestion(String evaluationAnswerName, long routeId, int evaluationIndex){
        Timber.tag(TAG).d("Creating scan document fragment");
        ScanDocumentQuestionFragment scanDocumentQuestionFragment = new ScanDocumentQuestionFragment();
        scanDocumentQuestionFragment.setFormName(evaluationAnswerName);
        scanDocumentQuestionFragment.setRouteId(routeId);
        scanDocumentQuestionFragment.setEvaluationIndex(evaluationIndex);
        return scanDocumentQuestionFragment;
    }

    /**
     * Once true, the flag stays true: a call with true followed by one with false leaves it true.
     */
    public void setAnswerFilled(boolean modified) {
        if (!isAnswerFilled)
            isAnswerFilled = modified;
    }

    private void persistEvaluationManagedInPrefs(boolean modified){
        // commit writes synchronously, so the value is stored before finish() runs in the callers.
        mSharedPreferences.edit().putBoolean(KEY_EVALUATION_MANAGED, modified).commit();
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public long getStatusID() {
        return status_id;
    }

    public long getSubstatusID() {
        return substatus_id;
    }

    public String getGuideCode() {
        return guideCode;
    }

    public long getDispatchWebId() {
        return dispatchWebId;
    }

    /**
     * Null when the extras carried no dispatch ids.
     */
    public List<ItemEntity> getDispatchItems() {
        return dispatchItems;
    }
}
