/*
 * Runs a route form as a step-by-step questionnaire shown before or after a route. The caller's
 * KEY_ROUTE_FORM extra picks the start or end presentation from a RouteForm. That form is either
 * an evaluation saved earlier under a filename or a fresh template for the logged user's account,
 * and a RouteFormsIterator walks the chosen presentation's questions (BaseActivity models). For
 * each question, a BaseQuestionFragment is built from its cast and swapped into the container, and
 * the next, previous and save buttons follow the iterator's position. Answers are written back
 * through RouteFormPackager on every pause, and the question code, cast and index go into saved
 * state so a recreated screen resumes on the same question.
 */
package me.elnetix.beetrack2.routeForms;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.BeetrackActivity;
import me.elnetix.beetrack2.dialogs.ConfirmDialogFragment;
import me.elnetix.beetrack2.evaluationFragments.BaseQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.CameraQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.MultipleChoiceAutocompleteQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.MultipleChoiceQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.NumericQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.RutQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.SignatureQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.SingleChoiceAutocompleteQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.SingleChoiceQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.TextQuestionFragment;
import me.elnetix.beetrack2.evaluationFragments.TimeQuestionFragment;
import me.elnetix.beetrack2.evaluationModels.BaseModel;
import me.elnetix.beetrack2.evaluationModels.RfPresentation;
import me.elnetix.beetrack2.evaluationModels.RouteForm;
import me.elnetix.beetrack2.evaluationModels.RouteFormPackager;
import me.elnetix.beetrack2.evaluationModels.RouteFormsIterator;
import me.elnetix.beetrack2.evaluationModels.activities.BaseActivity;
import me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity;
import me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity;
import me.elnetix.beetrack2.location.DriverLocation;
import me.elnetix.beetrack2.models.UserPermission;
import me.elnetix.beetrack2.models.UserSession;

import timber.log.Timber;

public class RouteFormsActivity extends BeetrackActivity

{
    /**
     * Intent extra naming which form to run; its value is compared with KEY_PRE_ROUTE_FORM or
     * KEY_POST_ROUTE_FORM rather than carrying form data.
     */
    public static final String KEY_ROUTE_FORM = "key_route_form";
    public static final String KEY_PRE_ROUTE_FORM = "key_pre_route_form";
    public static final String KEY_POST_ROUTE_FORM = "key_post_route_form";

    /**
     * Form types on an RfPresentation: a pre-route form runs the presentation typed start, a
     * post-route form the one typed end, compared without case.
     */
    public static final String FORM_START = "start";
    public static final String FORM_END = "end";

    private static final String TAG = "RouteFormsActivity";

    /**
     * Saved-state key for the question's cast, read back by getFragmentForActivity to pick the
     * fragment type after recreation.
     */
    private static final String CURRENT_CAST_ACTIVITY = "current_cast_activity";

    public static final String CURRENT_VIEW_INDEX = "current_view_index";
    public static final String IS_KEY_ROUTE_FORMS = "is_key_route_forms";

    /**
     * The form being answered; fragments get this object, and it is what onPause persists.
     */
    public RouteForm routeForm;

    private Toolbar mToolbar;

    /**
     * Name under which answers are saved and looked up; while it is null, onPause saves nothing.
     */
    String mRouteFormFilename;

    /**
     * Route id passed to the packager and to photo questions; it stays 0 when the intent lacks
     * KEY_ROUTE_WEB_ID.
     */
    private long routeWebId = 0;
    public static final String KEY_DISPATCH_WEB_ID = "KEY_DISPATCH_WEB_ID";
    public static final String KEY_ROUTE_WEB_ID = "KEY_ROUTE_WEB_ID";
    public static final String EVALUATION_ANSWER_FILENAME = "evaluation_answer_filename";
    private static final String KEY_CURRENT_ACTIVITY_CODE = "current_activity_code";
    private RouteFormsIterator routeFormsIterator;
    /**
     * Question model now on screen, not an Android activity; it becomes null once the user moves
     * past the last question.
     */
    BaseActivity currentActivity;
    BaseQuestionFragment currentQuestionFragment;
    /**
     * Copy of the KEY_ROUTE_FORM extra; getRFPresentationModel matches presentations against it.
     */
    private String fromWhere;

    /**
     * Scans the template's direct children in order and returns the first RfPresentation whose
     * form type fits fromWhere.
     */
    public RfPresentation getRFPresentationModel(RouteForm template) {
        RfPresentation rfPresentationModel = null;
        if (template != null) {
            if ((template.getChildren() != null) && (!template.getChildren().isEmpty())) {
                for (BaseModel model : template.getChildren()) {
                    if (model instanceof RfPresentation) {
                        RfPresentation presentation = (RfPresentation) model;
                        // && binds tighter than ||, so this reads as (pre and start) or (post and
                        // end). For example, fromWhere KEY_POST_ROUTE_FORM with a child typed
                        // "END" matches, while a child typed start is skipped.
                        if (presentation != null && fromWhere.equalsIgnoreCase(KEY_PRE_ROUTE_FORM) && presentation.getFormType().equalsIgnoreCase(FORM_START) ||
                                presentation != null && fromWhere.equalsIgnoreCase(KEY_POST_ROUTE_FORM) && presentation.getFormType().equalsIgnoreCase(FORM_END)) {
                            return presentation;
                        }
                    }
                }

            }
        }
        // Reached only when nothing matched, so the result is null; a null template or empty
        // children give the same.
        return rfPresentationModel;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_route_forms);
        setSupportActionBarUI();
        // Must be set before setupExtras, whose iterator setup calls getRFPresentationModel.
        fromWhere = getIntent().getStringExtra(KEY_ROUTE_FORM);
        setupExtras(savedInstanceState, getIntent().getExtras(),false);
    }

    private void setSupportActionBarUI() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.text_route_forms);
        Drawable drawable = getResources().getDrawable(R.color.colorPrimary);
        getSupportActionBar().setBackgroundDrawable(drawable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause, not only when the form is finished, so answers survive leaving the
        // screen; the presentation is recomputed from fromWhere each time.
        if (routeForm != null && mRouteFormFilename != null) RouteFormPackager.saveRouteFormEvaluationObject(routeWebId,getRFPresentationModel(routeForm), mRouteFormFilename, routeForm);
    }

    protected void setupExtras(Bundle savedInstanceState, Bundle extras,boolean forceReload) {
        // Each extra is read only when present, so a value already held is kept otherwise.
        if (extras != null && extras.containsKey(KEY_ROUTE_WEB_ID)) {
            routeWebId = extras.getInt(KEY_ROUTE_WEB_ID, 0);
            Timber.tag(TAG).d("Extras route id : %s", routeWebId);
        }

        if (extras != null && extras.containsKey(EVALUATION_ANSWER_FILENAME)) {
            mRouteFormFilename = extras.getString(EVALUATION_ANSWER_FILENAME);
        }

        // Loads the form once on a normal create; forceReload loads it again. A saved evaluation
        // under the filename wins over a fresh template, so reopening a form resumes its earlier
        // answers.
        if(routeForm==null||forceReload) {
            String tag = TAG;
            Timber.tag(tag).d("Getting Evaluation");
            if (RouteFormPackager.getSavedRouteFormFromEvaluationObject(mRouteFormFilename) != null) {
                Timber.tag(tag).d("Evaluation from previous saved");
                routeForm = RouteFormPackager.getSavedRouteFormFromEvaluationObject(mRouteFormFilename);
            } else {
                Timber.tag(tag).d("New Evaluation from template");
                routeForm = RouteFormPackager.getRouteFormFromRealm(mCurrentUserSession.getLoggedUser().getAccountId());
            }
        }
        // Runs even when routeForm stayed null, in which case setEvaluationIterator returns
        // without building anything.
        setEvaluationIterator(routeForm,savedInstanceState,extras,forceReload);

    }



        protected void setEvaluationIterator (RouteForm form, Bundle savedInstanceState, Bundle extras,boolean forceReload) {
        if (form == null)
            return;

            // The iterator covers only the presentation matching fromWhere, not the whole form.
            if (routeFormsIterator == null || forceReload)
                routeFormsIterator = new RouteFormsIterator(getRFPresentationModel(form));

            if (currentActivity == null || forceReload)
                setCurrentActivity(savedInstanceState, extras, routeFormsIterator);

            // No question to show: the dialog's positive button takes the same finishing path as a
            // completed form.
            if (currentActivity != null) {

                reEnableButtons();
                displayCurrentQuestion(savedInstanceState, extras);
            } else {
                ConfirmDialogFragment confirmNullEvaluation = ConfirmDialogFragment.newInstance(
                        getString(R.string.evaluation_not_found_title),
                        getString(R.string.evaluation_not_found_message));
                confirmNullEvaluation.setPositiveListener((dialog, which) -> checkSimplifiedRoute());
                confirmNullEvaluation.show(getSupportFragmentManager(), "form_no_questions");
            }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
       // Code and cast are stored only while a question is on screen, and the index only when the
       // iterator exists.
       if(currentActivity != null){
            savedInstanceState.putString(KEY_CURRENT_ACTIVITY_CODE, currentActivity.getCode());
            savedInstanceState.putString(CURRENT_CAST_ACTIVITY, currentActivity.getCast());
        }
        savedInstanceState.putString(EVALUATION_ANSWER_FILENAME, mRouteFormFilename);
        savedInstanceState.putLong(KEY_ROUTE_WEB_ID, routeWebId);

        if(routeFormsIterator!=null) {
            Timber.tag(TAG).d("CURRENT INDEX VIEW %d", routeFormsIterator.getCurrentIndex());
            savedInstanceState.putInt(CURRENT_VIEW_INDEX, routeFormsIterator.getCurrentIndex());
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Position comes from the launch extras first and the saved state second, so on recreation the
     * saved code and index win. getInt gives 0 when the index key is missing.
     */
    protected void setCurrentActivity(Bundle savedInstanceState, Bundle extras, RouteFormsIterator routeFormsIterator) {
        String code = null;
        if (extras != null && extras.containsKey(KEY_CURRENT_ACTIVITY_CODE)) {
            code = extras.getString(KEY_CURRENT_ACTIVITY_CODE);
            routeFormsIterator.setCurrentIndex(extras.getInt(CURRENT_VIEW_INDEX));
        }
        if (savedInstanceState != null) {
            code = savedInstanceState.getString(KEY_CURRENT_ACTIVITY_CODE);
            Timber.tag(TAG).d("setCurrentActivity CURRENT INDEX VIEW %d", savedInstanceState.getInt(CURRENT_VIEW_INDEX));
            routeFormsIterator.setCurrentIndex(savedInstanceState.getInt(CURRENT_VIEW_INDEX));
        }
        currentActivity = getCurrentActivity(routeFormsIterator, code);
    }

    private void reEnableButtons() {
        Button next;
        Button prev;
        Button save;
        next = (Button) findViewById(R.id.next_question_button);
        prev = (Button) findViewById(R.id.prev_question_button);
        save = (Button) findViewById(R.id.save_form_button);
        if (routeFormsIterator == null)
            return;

        // INVISIBLE rather than GONE keeps the previous button's space in the layout on the first
        // question.
        if (routeFormsIterator.hasPrev())
            prev.setVisibility(View.VISIBLE);
        else
            prev.setVisibility(View.INVISIBLE);

        // On the last question, save takes the place of next, so the form is finished from there
        // or when show_next_question runs off the end.
        if (routeFormsIterator.hasNext()) {
            next.setVisibility(View.VISIBLE);
            save.setVisibility(View.GONE);
        } else {
            next.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);
        }
    }

    private void displayCurrentQuestion() {
        displayCurrentQuestion(null,null);
    }
    /**
     * Builds a new fragment on every call, even for the question already shown. The restore bundle
     * goes both to getFragmentForActivity, which may reset currentActivity from the saved index,
     * and to the fragment itself.
     */
    private void displayCurrentQuestion(Bundle savedInstanceState,Bundle extras) {
        if(currentActivity==null)
            return;
        if(extras==null)
            Timber.tag(TAG).d("Calling with null bundle");

        BaseQuestionFragment frag = getFragmentForActivity(savedInstanceState, currentActivity);
        Bundle args = new Bundle();
        // Tells the question fragment it is running inside route forms.
        args.putBoolean(IS_KEY_ROUTE_FORMS, true);
        frag.setArguments(args);
        currentQuestionFragment = frag;
        currentQuestionFragment.setActivity(currentActivity);
        currentQuestionFragment.setRouteForm(routeForm);

        // The configured fragment always replaces whatever is in the container, including the
        // old fragment re-attached by the fragment manager on restore. On restore the cast is
        // also written back for getFragmentForActivity to read.
        Timber.tag(TAG).d("Adding current fragment");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.route_forms_questions, frag);
        // commitAllowingStateLoss lets this run after state has been saved, as during restore,
        // without an IllegalStateException; a change made then can be lost if the process dies.
        ft.commitAllowingStateLoss();
        if(savedInstanceState!=null)
            savedInstanceState.putString(CURRENT_CAST_ACTIVITY, currentActivity.getCast());

        // The fragment gets both bundles so it can restore its own answer state.
        currentQuestionFragment.setActivityInstanceState(savedInstanceState,extras);
        reEnableButtons();
    }

    /**
     * Without a code, the next question is returned, or null if there is none. With a code, next()
     * is called until a question's code matches. For example, with questions A, B, C and saved
     * code "B", A is passed over and B is returned.
     */
    private BaseActivity getCurrentActivity(RouteFormsIterator routeFormsIterator, String code) {

        if (code == null) {
            if (routeFormsIterator.hasNext())
                return routeFormsIterator.next();

            return null;
        }

        while (routeFormsIterator.hasNext()) {
            BaseActivity activity = routeFormsIterator.next();
            if (activity != null && activity.getCode().contentEquals(code))
                return activity;
        }

        // No question matched the code, so the iterator's first question is used instead.
        return routeFormsIterator.first();
    }


    private BaseQuestionFragment getFragmentForActivity(Bundle savedInstanceState,BaseActivity activity) {
        String cast = activity.getCast();
        if (savedInstanceState != null) {
            // On restore, the saved cast and index override the passed activity's, and
            // currentActivity is replaced by the question at that index. The choice subclasses
            // below are still cast from the passed activity.
            cast = savedInstanceState.getString(CURRENT_CAST_ACTIVITY);
            int index = savedInstanceState.getInt(CURRENT_VIEW_INDEX);
            currentActivity = routeFormsIterator.getActivity(index);
        }

        // contentEquals is case sensitive. Number and currency share one numeric fragment, and a
        // cast not listed falls through to a text fragment that receives the cast.
        if (cast.contentEquals("text")) {
            return new TextQuestionFragment(cast);
        } else if (cast.contentEquals("number")
                || (cast.contentEquals("currency"))) {
            return new NumericQuestionFragment();

        } else if (cast.contentEquals("single_choice")) {
            if (((SingleChoiceActivity) activity).autoComplete) {
                return new SingleChoiceAutocompleteQuestionFragment();
            } else {
                return new SingleChoiceQuestionFragment();
            }

        } else if (cast.contentEquals("photo") ) {
            // Photo questions get the evaluation filename, route id and the iterator's current
            // index, which ties each photo to its form and question.
            return setParamsCameraQuestion(mRouteFormFilename, routeWebId, routeFormsIterator.getCurrentIndex());
        } else if (cast.contentEquals("multiple_choice")) {
            if (((MultipleChoiceActivity) activity).autoComplete) {
                return new MultipleChoiceAutocompleteQuestionFragment();
            } else {
                return new MultipleChoiceQuestionFragment();
            }
        } else if (cast.contentEquals("signature")) {
            return new SignatureQuestionFragment();
        } else if (cast.contentEquals("hour")) {
            return new TimeQuestionFragment();
        } else if (cast.contentEquals("rut")) {
            return new RutQuestionFragment();
        }
        return new TextQuestionFragment(cast);
    }

    private CameraQuestionFragment setParamsCameraQuestion(String evaluationFileName, long dispatchId, int evaluationIndex) {
        Timber.tag(TAG).d("Creating camera fragment");
        CameraQuestionFragment fragment = new CameraQuestionFragment();
        fragment.setFormName(evaluationFileName);
        fragment.setRouteId(dispatchId);
        fragment.setEvaluationIndex(evaluationIndex);
        return fragment;
    }

    /**
     * Advances only when the shown fragment reports a valid answer; otherwise a required-question
     * toast is shown and the position stays put.
     */
    public void show_next_question(View v) {
        if(currentQuestionFragment != null){
            if(routeFormsIterator != null) {
                if (currentQuestionFragment.isValid()) {
                    BaseActivity activity = routeFormsIterator.next();
                    // A null from next() means the last question was answered. Clearing
                    // currentActivity makes saveForm skip its validity check and finish.
                    if (activity == null) {
                        currentActivity = null;
                        saveForm(v);
                    } else {
                        currentActivity = activity;
                        displayCurrentQuestion();
                        reEnableButtons();
                    }
                }
                else {
                    displayRequiredToast();
                }
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds only when onCreate left no iterator, for instance when no form was found then.
        // forceReload re-reads the form and rebuilds the iterator and current question from the
        // saved index.
        if(savedInstanceState != null) {
            if (routeFormsIterator == null)
                setupExtras(savedInstanceState,null,true);
        }
    }

    private void displayRequiredToast() {
        Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.required_question), Toast.LENGTH_SHORT).show();
    }

    public void saveForm(View v) {

        // Finishes when there is no fragment, no current question, or a valid answer; only an
        // invalid answer to a shown question blocks with the toast.
        if (currentQuestionFragment == null || currentQuestionFragment.isValid() || currentActivity == null)
            checkSimplifiedRoute();
        else
            displayRequiredToast();
    }

    private void checkSimplifiedRoute() {
        // Only users with the simplified pre-route permission go through the availability check;
        // everyone else finishes directly.
        if (UserSession.getUserInstance().getPermission().isSimplifiedPreRoute()) {
            ViewGroup rootLayout = (ViewGroup) findViewById(android.R.id.content);
            // With the availability feature on and the driver unavailable, finishing is blocked.
            // The snackbar offers the driver-location screen instead, and the form stays open.
            if (UserPermission.getInstance().availabilityEnabled() && !UserSession.getUserInstance().getLoggedUser().isAvailable()) {
                Snackbar snackbar = Snackbar.make(rootLayout, R.string.must_be_available_to_init_route, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.availability_change, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DriverLocation.launchDriverLocationActivtyStartRoute(RouteFormsActivity.this);
                    }
                });
                snackbar.show();
            } else {
                this.finishRouteForms();
            }
        } else {
            this.finishRouteForms();
        }
    }

    private void finishRouteForms() {
        Intent extras = new Intent();
        // showConfirmScreen is set only for pre- and post-route forms; any other or missing
        // KEY_ROUTE_FORM value returns RESULT_OK without the flag.
        if (!TextUtils.isEmpty(fromWhere) && (fromWhere.equals(KEY_PRE_ROUTE_FORM) || fromWhere.equals(KEY_POST_ROUTE_FORM))){
            extras.putExtra("showConfirmScreen", true);
        }
        setResult(RESULT_OK, extras);
        this.finish();
    }

    public void showPrevQuestion(View v) {
        if(routeFormsIterator==null)
            return;

        // The previous button is INVISIBLE when hasPrev is false, so from the UI this runs only
        // when a question comes before the current one.
        currentActivity = routeFormsIterator.prev();
        displayCurrentQuestion();
        reEnableButtons();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up goes through the same back handling, so it steps to the previous question
        // instead of leaving.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    private void backPressed() {

        // At index 0 or -1 the screen closes with showConfirmScreen false. This result differs
        // from finishFormRoutes only in that flag, so the caller can tell backing out from
        // finishing a pre- or post-route form.
        if(routeFormsIterator != null && (routeFormsIterator.getCurrentIndex() != 0 && routeFormsIterator.getCurrentIndex() != -1)) {
            currentActivity = routeFormsIterator.prev();
            displayCurrentQuestion();
            reEnableButtons();
        } else {
            Intent extras = new Intent();
            extras.putExtra("showConfirmScreen", false);
            setResult(RESULT_OK, extras);
            this.finish();
        }
    }

    /**
     * Question model currently shown, or null after the user answers past the last question or
     * when no question was found.
     */
    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }
}
