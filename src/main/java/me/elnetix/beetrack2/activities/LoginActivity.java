/*
 * Drives the sign-in screen. It collects an activation code, username and password, checks the
 * activation code with a remote service to learn which server the driver belongs to, then logs in
 * against that server's API. A successful login stores the user, fetches account data, checks
 * whether this app build is blocked, and opens the route, location or home screen. Failures turn
 * the inputs red and show snackbars or dialogs that depend on the attempt count the server
 * returns. One ProgressDialog is reused across both requests, and activationCode and
 * activationCodeClusterURL carry the first request's result into the second. When opened to
 * revalidate an existing session, the screen prefills from the logged-in user, refuses Back, and
 * finishes after login instead of navigating.
 */
package me.elnetix.beetrack2.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.BlockAppVersion;
import me.elnetix.beetrack2.data.entity.GetActivationCodeResponse;
import me.elnetix.beetrack2.data.services.LoginService;
import me.elnetix.beetrack2.data.services.RouteService;
import me.elnetix.beetrack2.helpers.EventBusRegisterHelper;
import me.elnetix.beetrack2.helpers.IntercomHelper;
import me.elnetix.beetrack2.helpers.RootUtil;
import me.elnetix.beetrack2.helpers.SessionTokenValidator;
import me.elnetix.beetrack2.helpers.SnackbarHelper;
import me.elnetix.beetrack2.helpers.Util;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.location.DriverLocation;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserPermission;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.sync.SyncService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class LoginActivity extends BeetrackActivity {
    private static final String TAG = "LoginActivity";

    public static final String ACTIVATION_CODE_KEY = "ACTIVATION_CODE_KEY";

    public static final String ACTIVATION_CODE_CLUSTER_URL_KEY = "ACTIVATION_CODE_CLUSTER_URL_KEY";
    /**
     * Only this HTTP status sends a login error into the JSON error-body parsing in onError; any
     * other failure shows the generic request-failure message.
     */
    private static final int LOGIN_FAILURE_INVALID_CREDENTIALS_CODE = HttpURLConnection.HTTP_UNAUTHORIZED;
    public static final int LOGIN_FAILURE_INVALID_CREDENTIALS = 2;
    private static final int LOGIN_FAILURE_DRIVER_LOCKED = 407;
    public static final int LOGIN_FAILURE_REQUEST_FAILED = 1;
    /**
     * A server value that checkActivationCodeIsValidOrNot rejects: if the activation code service
     * returns this host, ignoring case, the code is handled as wrong credentials and no login is
     * attempted.
     */
    private static final String OLD_BASE_URL = "app.carrierapp.example";
    public static final String KEY_USERNAME = "KEY_USERNAME";
    /**
     * Boolean extra; when true the screen runs in session-revalidation mode, which
     * checkIfCameFromMultipleLoginSessions sets up.
     */
    public static final String SHOW_LOGIN_TO_VALIDATE_MULTIPLE_SESSIONS = "validate_session_dialog";
    private static final String JOB_ACCOUNT_DATA = "JOB_ACCOUNT_DATA";
    /**
     * Both are filled by a successful activation code check. The cluster URL is read by
     * getLoginEndpointURL, and both are copied onto the user after login.
     */
    private String activationCode;
    private String activationCodeClusterURL;
    private EditText mUsernameField;
    private EditText mPasswordField;
    private EditText mActivationCodeField;

    @Inject
    LoginService mLoginService;
    @Inject
    RouteService routeService;
    private TextView termsAndConditionsButton;
    private TextView privacyPolicyButton;
    /**
     * Holds the login subscription so onDestroy can dispose it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Shared by the activation code check and the login. The show methods only retitle and show it
     * when it is not already visible, so a chain of requests keeps one dialog open until
     * dismissLoadingDialog runs.
     */
    private ProgressDialog progressDialog;
    private ImageView mAppLogo;
    /**
     * False while the password is masked; flipped on each tap of the eye icon.
     */
    boolean togglePassword = false;
    private CountDownTimer countDownTimer;
    int noOfAttempts = 0;
    /**
     * isTimerRunning and remainingErrorTime, in whole seconds, are set by the lockout countdown
     * and read by the login button to refuse attempts while a lock is active.
     */
    private boolean isTimerRunning = false;
    long remainingErrorTime = 0;
    private boolean isActivationCodeValid = false;
    /**
     * A single reference shared by the security, update and locked dialogs; each show method
     * overwrites it, and their buttons dismiss whatever it points to when tapped.
     */
    private AlertDialog mAlertDialog;
    /**
     * Set when dismissLoadingDialog is called while paused; onResume performs the deferred dismiss
     * and clears it.
     */
    private boolean loadingDismissPending = false;
    LinearLayout passwordLinearLayout;
    /**
     * True when launched with the revalidation extra; it changes Back handling and the step after
     * login.
     */
    private boolean loginToValidateMultipleSessions;
    TextInputLayout mPasswordFieldTextInput;
    TextInputLayout mUserNameFieldTextInput;
    TextInputLayout mActivationFieldTextInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Injection must happen before performActivationCodeRequest below, which uses
        // mLoginService from inside onCreate.
        BeetrackApplication.getAppComponent().inject(this);
        setCallUserApi(false);

        // Neither Back nor an outside tap can cancel it, so a second request cannot start while
        // one runs; its title is replaced by showLoadingDialog or showActivationCodeDialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.login_authenticating);
        progressDialog.setMessage("");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);


        mUsernameField = findViewById(R.id.username_field);
        mAppLogo = findViewById(R.id.logo_image_id);
        passwordLinearLayout = findViewById(R.id.password_linear_layout);
        mActivationCodeField = findViewById(R.id.activation_code_field);
        mActivationFieldTextInput = findViewById(R.id.activation_code_text_input_id);

        activationCode = "";

        // Both the code extra and the cluster URL extra must be present for either to be taken;
        // the code is also shown in its field.
        if(getIntent().getExtras() != null && getIntent().getStringExtra(ACTIVATION_CODE_KEY) != null && getIntent().getStringExtra(ACTIVATION_CODE_CLUSTER_URL_KEY) != null) {

            activationCode = getIntent().getStringExtra(ACTIVATION_CODE_KEY);
            activationCodeClusterURL = getIntent().getStringExtra(ACTIVATION_CODE_CLUSTER_URL_KEY);
            mActivationCodeField.setText(activationCode);
        }
        // A passed username is fixed in the field, and the code read above is checked at once so
        // the cluster URL is refreshed before the user logs in.
        if(getIntent().getExtras() != null && getIntent().getStringExtra(KEY_USERNAME)!= null){
           String name = getIntent().getStringExtra(KEY_USERNAME);
           mUsernameField.setText(name);
           mUsernameField.setEnabled(false);
            performActivationCodeRequest(activationCode);
        }
       termsAndConditionsButton = findViewById(R.id.terms_and_conditions_button_id);
       privacyPolicyButton = findViewById(R.id.privacy_policy_button_id);
       termsAndConditionsButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent i = new Intent(Intent.ACTION_VIEW);
               i.setData(Uri.parse("https://www.carrierapp.example/es/terminos-y-condiciones"));
               startActivity(i);
           }
       });

        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.carrierapp.example/es/politicas-de-privacidad"));
                startActivity(i);
            }
        });

        mPasswordField = findViewById(R.id.password_field);
        mPasswordFieldTextInput = findViewById(R.id.password_text_input_id);
        mUserNameFieldTextInput = findViewById(R.id.username_text_input_id);
        ImageView togglePasswordButton = findViewById(R.id.toggle_password);
        // Swaps the transformation and the icon together, then flips togglePassword so the next
        // tap reverses both.
        togglePasswordButton.setOnClickListener(v -> {
            if (togglePassword) {
                togglePasswordButton.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.drawable.eye_visibility_show));
                mPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                togglePasswordButton.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.drawable.eye_visibility_off));
                mPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            togglePassword = !togglePassword;
        });
        // The keyboard's Go action hides the keyboard and calls verifyActivationCode directly; the
        // lockout countdown check exists only in the login button's listener.
        mPasswordField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                hideKeyboard(LoginActivity.this, mPasswordField);
               verifyActivationCode();
                return true;
            }
            return false;
        });

        findViewById(R.id.login_button).setOnClickListener(view -> {
            // While a countdown runs, a tap only shows the seconds left; for example,
            // remainingErrorTime 42 is formatted into the unblock message. Once the timer
            // finishes, isTimerRunning is false and login proceeds.
            if (isTimerRunning && remainingErrorTime > 0) {
                String timerSringMsg = getString(R.string.text_un_block_in_sec);
                String formattedText = String.format(timerSringMsg, remainingErrorTime);
                SnackbarHelper.showSimpleSnackBar(view.getContext(), view, formattedText);
            } else {
                verifyActivationCode();
            }
        });
        // Runs before the text watchers are attached, so prefilling the username here does not
        // trigger removeErrorsForInputLayouts.
        checkIfCameFromMultipleLoginSessions();
        // Any edit to the username or password clears the red styling on both fields; the
        // activation code field keeps its own styling.
        mUsernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                removeErrorsForInputLayouts();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                removeErrorsForInputLayouts();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void checkIfCameFromMultipleLoginSessions() {
        // Without extras the flag keeps its default of false and nothing else happens.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loginToValidateMultipleSessions = bundle.getBoolean(SHOW_LOGIN_TO_VALIDATE_MULTIPLE_SESSIONS, false);
        }
        if (loginToValidateMultipleSessions) {
            // Revalidation reuses the logged-in user's stored username, activation code and
            // cluster URL, so UserSession must already hold a logged user.
            UserModel loggedInUser = UserSession.getUserInstance().getLoggedUser();
            String userName = loggedInUser.getUserNameCredential();
            activationCode = loggedInUser.getActivationCode();
            activationCodeClusterURL = loggedInUser.getActivationCodeClusterURL();
            mActivationCodeField.setText(activationCode);
            // An empty stored username leaves the field editable. Either way the stored code is
            // rechecked, and a failed check restarts the login screen in a new task.
            if (!TextUtils.isEmpty(userName)) {
                mUsernameField.setText(UserSession.getUserInstance().getLoggedUser().getUserNameCredential());
                mUsernameField.setEnabled(false);
                performActivationCodeRequest(activationCode);
            } else {
                mUsernameField.setEnabled(true);
                performActivationCodeRequest(activationCode);
            }
        }
    }

    // Attempts 5 and 10 lock the login for a while; 15 or more shows the permanent block message.
    private void checkNoOfAttempts(int attemptCount, boolean isBlocked) {
        // Username and password are outlined in red on every branch, the blocked one included.
        setErrorForInputLayouts();
        if (isBlocked) {
            showInvalidActivationCodeDialog(getString(R.string.you_ve_exceeded_the_maximum_number_of_login_attempts_please_contact_your_manager_to_find_out_how_to_proceed), -1);
        } else {
            // The counter wraps every five attempts: a count of 7 gives 7 % 5 = 2 and the text
            // 2/5. Counts 5 and 10 would give 0/5, but those branches show a dialog instead of the
            // counter.
            int attempts = attemptCount % 5;
            String attemptCountText = attempts + "/5";
            String attemptCountFormattedText = String.format(getString(R.string.text_attempts), attemptCountText);
            // Counts 4, 9 and 14 show a warning before the next step. Counts 5 and 10 open the
            // timed dialog, and every other count up to 14 shows the plain wrong-password
            // snackbar.
            if (attemptCount <= 4) {
                if (attemptCount == 4) {
                    String failedAttemptText = String.format(getString(R.string.text_wrong_user_name_password_attempts_up_to_five), 1);
                    SnackbarHelper.showCustomErrorSnackbar(this, failedAttemptText, attemptCountFormattedText);
                } else
                    SnackbarHelper.showCustomErrorSnackbar(this, getString(R.string.text_wrong_user_wrong_password), attemptCountFormattedText);
            } else if (attemptCount <= 9) {
                if (attemptCount == 5) {
                    // The 1 put into the singular message matches the 60-second countdown passed
                    // with it.
                    String msg = String.format(getString(R.string.you_ve_exceeded_the_number_of_login_attempts_please_try_again_in_minutes_and_contact_your_manager_to_verify_that_your_pin_is_correct_singular), 1);
                    showInvalidActivationCodeDialog(msg, 60);
                } else {
                    if (attemptCount == 9) {
                        String failedAttemptText = String.format(getString(R.string.text_wrong_user_name_password_attempts_up_to_five), 5);
                        SnackbarHelper.showCustomErrorSnackbar(this, failedAttemptText, attemptCountFormattedText);
                    } else
                        SnackbarHelper.showCustomErrorSnackbar(this, getString(R.string.text_wrong_user_wrong_password), attemptCountFormattedText);
                }
            } else if (attemptCount <= 14) {
                if (attemptCount == 10) {
                    // Here 5 goes into the plural message, and the countdown is 5 * 60 = 300
                    // seconds.
                    String msg = String.format(getString(R.string.you_ve_exceeded_the_number_of_login_attempts_please_try_again_in_minutes_and_contact_your_manager_to_verify_that_your_pin_is_correct_plural), 5);
                    showInvalidActivationCodeDialog(msg, 5 * 60);
                } else {
                    if (attemptCount == 14 ) {
                        SnackbarHelper.showCustomErrorSnackbar(this, getString(R.string.text_wrong_user_name_password_permanently_blocked), attemptCountFormattedText);
                    } else
                        SnackbarHelper.showCustomErrorSnackbar(this, getString(R.string.text_wrong_user_wrong_password), attemptCountFormattedText);
                }
            } else if(attemptCount >= 15){
                showInvalidActivationCodeDialog(getString(R.string.you_ve_exceeded_the_maximum_number_of_login_attempts_please_contact_your_manager_to_find_out_how_to_proceed), -1);
            }
        }
    }

    /**
     * Builds the non-cancelable security dialog. A timerDurationInSec of -1 means no countdown and
     * a button that works at once; any other value starts startErrorTimer, whose onFinish enables
     * the button.
     */
    private void showInvalidActivationCodeDialog(String message, int timerDurationInSec) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater li = LayoutInflater.from(getApplicationContext());
        View promptView = li.inflate(R.layout.security_alert_dialog, null);
        alertDialogBuilder.setView(promptView);
        alertDialogBuilder.setCancelable(false);
        final ImageView dialogCloseBtn = promptView.findViewById(R.id.dialog_close_image_view);
        final Button dialogPositiveButton = promptView.findViewById(R.id.dialog_positive_button);
        final TextView timerTextView = promptView.findViewById(R.id.tv_timer);
        final TextView mMessageText = promptView.findViewById(R.id.tv_message);
        mMessageText.setText(message);

        if (timerDurationInSec != -1) {
            startErrorTimer(timerDurationInSec, timerTextView, dialogPositiveButton);
        } else {
            timerTextView.setVisibility(View.GONE);
            dialogPositiveButton.setEnabled(true);
            dialogPositiveButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_bg_ffd200));
            dialogPositiveButton.setTextColor(ContextCompat.getColor(this, R.color.black));

        }

        dialogCloseBtn.setOnClickListener(view1 -> {
            if (mAlertDialog != null)
                mAlertDialog.dismiss();
        });

        dialogPositiveButton.setOnClickListener(view1 -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });
        // Assigned after the listeners are attached; they read it only on click, when it refers to
        // this dialog unless another one has been created since.
        mAlertDialog = alertDialogBuilder.create();
        mAlertDialog.show();
    }

    private void startErrorTimer(int timeInSec, TextView timerTextView, Button dialogPositiveButton) {
        // A running countdown is cancelled first, so a new lock replaces the previous one instead
        // of overlapping it.
        if (isTimerRunning) {
            stopTimer();
        }
        String timerSringMsg = getString(R.string.text_un_block_in_sec);
        // Total time in milliseconds with a one-second tick; the long literal keeps the
        // multiplication in long arithmetic, e.g. 300 becomes 300000 ms.
        countDownTimer = new CountDownTimer(timeInSec * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 59500 ms left gives 59 seconds, both in the label
                // and in remainingErrorTime.
                remainingErrorTime = millisUntilFinished / 1000;
                String formattedText = String.format(timerSringMsg, remainingErrorTime);
                timerTextView.setText(formattedText);
            }

            @Override
            public void onFinish() {
                // Re-enables and restyles the dialog's button; the dialog stays open until the
                // user taps it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerTextView.setText(getString(R.string.text_unblocked));
                        dialogPositiveButton.setEnabled(true);
                        dialogPositiveButton.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.button_bg_ffd200));
                        dialogPositiveButton.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.black));
                    }
                });
                // remainingErrorTime keeps its last tick value, but the login button also checks
                // isTimerRunning, so clearing this flag is what ends the lockout.
                isTimerRunning = false;
            }
        };
        countDownTimer.start();
        isTimerRunning = true;
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            // Cancelling stops further ticks and onFinish, so the flag is cleared here instead.
            countDownTimer.cancel();
            isTimerRunning = false;
        }
    }

    /**
     * Used for prefilled and revalidation launches. It checks the given code without reading the
     * form and stores the code and returned server on success. Any failure (an HTTP error, an
     * unsuccessful body or a network error) goes to activationCodeMultisessionRequestFailure.
     */
    private void performActivationCodeRequest(String activationCode) {
        showActivationCodeDialog();
        Call<GetActivationCodeResponse> call = mLoginService.getActivationCode("https://manage.fleetportal.example/api/businesscode_check?product_id=dtlm", activationCode);
        call.enqueue(new Callback<GetActivationCodeResponse>() {
            @Override
            public void onResponse(Call<GetActivationCodeResponse> call, Response<GetActivationCodeResponse> response) {
                // The dialog is closed before the body is inspected, so success and failure both
                // leave it hidden, or its dismissal deferred if the screen is paused.
                dismissLoadingDialog();
                GetActivationCodeResponse activationCodeResponse = response.body();
                if (response.isSuccessful() && activationCodeResponse != null && activationCodeResponse.isSuccess()) {
                    // The fields are written through LoginActivity.this because the parameter
                    // shadows the field; the parameter is the code that was checked.
                    LoginActivity.this.activationCode = activationCode;
                    LoginActivity.this.activationCodeClusterURL = activationCodeResponse.getServer();
                } else {
                    activationCodeMultisessionRequestFailure();
                }
            }

            @Override
            public void onFailure(Call<GetActivationCodeResponse> call, Throwable t) {
                Timber.tag(TAG).d("Activation code failed " + t);
                dismissLoadingDialog();
                activationCodeMultisessionRequestFailure();
            }
        });
    }

    /**
     * NEW_TASK with CLEAR_TASK removes this activity and the rest of its task before a fresh login
     * screen with no extras starts, so revalidation mode and the prefilled values are dropped.
     */
    private void activationCodeMultisessionRequestFailure() {
        Toast.makeText(LoginActivity.this, R.string.activation_code_failure_multisession, Toast.LENGTH_LONG).show();
        Intent newIntent = new Intent(LoginActivity.this, LoginActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        LoginActivity.this.startActivity(newIntent);
    }

    /**
     * After a revalidation login the screen just closes to reveal what was beneath it. A normal
     * login goes on to the blocked-versions check, which dismisses the dialog and navigates.
     */
    private void checkAndNavigateMultipleSessions() {
        if(loginToValidateMultipleSessions){
            dismissLoadingDialog();
            finish();
        } else {
            checkBlockedAppVersions();
        }
    }

    /**
     * Entry point for a manual login. It validates input locally and checks the network, then
     * chains the activation code request into checkActivationCodeIsValidOrNot and performLogin,
     * with the loading dialog open throughout.
     */
    private void verifyActivationCode() {
        if (verifyCredentials() == false) {
            showSnackbarFailure(R.string.must_input_login_credentials);
            return;
        }

        if (!BeetrackApplication.isNetworkAvailable(LoginActivity.this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mUsernameField);

            return;
        }
        showLoadingDialog();


        // The code typed now is sent. A failure marks all three inputs red and shows one
        // wrong-credentials snackbar that does not say which input was wrong.
        String activationCode = mActivationCodeField.getText().toString();
        Call<GetActivationCodeResponse> call = mLoginService.getActivationCode("https://manage.fleetportal.example/api/businesscode_check?product_id=dtlm", activationCode);
        call.enqueue(new Callback<GetActivationCodeResponse>() {
            @Override
            public void onResponse(Call<GetActivationCodeResponse> call, Response<GetActivationCodeResponse> response) {

                GetActivationCodeResponse activationCodeResponse = response.body();
                if (response.isSuccessful() && activationCodeResponse != null && activationCodeResponse.isSuccess()) {

                    Timber.tag(TAG).d("Activation code URL: " + activationCodeResponse.getServer());
                        checkActivationCodeIsValidOrNot(activationCode, activationCodeResponse.getServer());
                } else {
                    dismissLoadingDialog();
                    setErrorForActivationTextInputLayout(mActivationFieldTextInput);
                    setErrorForInputLayouts();
                    SnackbarHelper.showCustomErrorSnackbar(LoginActivity.this,  getString(R.string.text_wrong_credentials),"");

                }
            }

            @Override
            public void onFailure(Call<GetActivationCodeResponse> call, Throwable t) {
                Timber.tag(TAG).d("Activation code failed " + t);
                dismissLoadingDialog();
                setErrorForActivationTextInputLayout(mActivationFieldTextInput);
                setErrorForInputLayouts();
                SnackbarHelper.showCustomErrorSnackbar(LoginActivity.this, getString(R.string.text_wrong_credentials),"");

            }
        });
    }

    private void checkActivationCodeIsValidOrNot(String activationCode, String server) {
        // A server equal to OLD_BASE_URL, ignoring case, is handled exactly like a failed
        // activation check.
        if(server.equalsIgnoreCase(OLD_BASE_URL)){
            dismissLoadingDialog();
            setErrorForActivationTextInputLayout(mActivationFieldTextInput);
            setErrorForInputLayouts();
            SnackbarHelper.showCustomErrorSnackbar(this, getString(R.string.text_wrong_credentials),"");

        } else {
            this.activationCode = activationCode;
            this.activationCodeClusterURL = server;
            // Only the activation field's styling is reset here; username and password styling is
            // cleared by typing.
            setDefaultsForTextInputLayout(mActivationFieldTextInput);
            performLogin();
        }
    }

    private void performLogin() {

        // The username goes through UserModelImp.cleanUsername before it is sent; the password is
        // sent as typed.
        String username = UserModelImp.cleanUsername(mUsernameField.getText().toString());
        String password = mPasswordField.getText().toString();
        // Needs activationCodeClusterURL, which checkActivationCodeIsValidOrNot sets just before
        // calling this method.
        String baseURL = getLoginEndpointURL();

        // The request times out after 10 seconds, runs on the IO scheduler and delivers results on
        // the main thread, where the dialogs and views are touched.
        mLoginService
                .loginWithCredentials(baseURL, username, password)
                .timeout(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so onDestroy can dispose it, which stops callbacks from
                        // reaching a destroyed activity.
                        LoginActivity.this.compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(UserModel user) {
                        // A locked permission ends the flow with the locked dialog, and nothing
                        // about the user is stored.
                        if (user.getPermissions().isLocked()) {
                            dismissLoadingDialog();
                            showDriverLockedDialog();
                        } else {
                            Util.setLoginInfoKeys();
                            IntercomHelper.registerUser(user);
                            SessionTokenValidator.getInstance().setUserHashTokenIsValid(true);
                            // The running SyncService is stopped before the new user is stored.
                            Intent intent = new Intent(LoginActivity.this, SyncService.class);
                            stopService(intent);
                            // These values go onto the model before it is wrapped and logged in;
                            // they are the fields checkIfCameFromMultipleLoginSessions later reads
                            // from the logged-in user.
                            user.setActivationCode(activationCode);
                            user.setActivationCodeClusterURL(activationCodeClusterURL);
                            user.setPendingDeletion(false);
                            UserModelImp userModelImp = new UserModelImp(user);
                            userModelImp.loginNewUser();
                            // The new driver's account data (statuses, settings, forms) is fetched
                            // as Settings' refresh fetches it.
                            SettingsActivity.syncAccountData(LoginActivity.this);
                            // A blocked app version may only continue on a device that is not rooted
                            List<String> blockApps = user.getPermissions().getBlockAppVersion();
                            // Only the hard-coded version string in the permission's list triggers
                            // the root check. If the list lacks it or is null, the flow goes
                            // straight on.
                            if (blockApps != null && blockApps.contains("3.5.61")) {
                                if(!RootUtil.isAndroidDeviceRooted(LoginActivity.this)){
                                    checkAndNavigateMultipleSessions();
                                }
                            } else {
                                checkAndNavigateMultipleSessions();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Timber.tag(TAG).d(e.getMessage(), "Login failure ");
                        // Only a 401 has its error body parsed as JSON. Timeouts, network errors
                        // and other HTTP statuses go to the else branch with the request-failure
                        // message.
                        if (e instanceof HttpException && ((HttpException) e).code() == LOGIN_FAILURE_INVALID_CREDENTIALS_CODE) {
                            try {
                                String errorBody = ((HttpException) e).response().errorBody().string();
                                JsonObject jsonObject = JsonParser.parseString(errorBody).getAsJsonObject();
                                try {
                                    // A missing locked key makes get return null and throws; the
                                    // inner catch absorbs that so the attempt fields are still
                                    // read.
                                    boolean isLocked = jsonObject.get("locked").getAsBoolean();
                                    if (isLocked) {
                                        dismissLoadingDialog();
                                        showDriverLockedDialog();
                                        // Returning here skips the dismiss at the end of onError,
                                        // which is why the dialog is closed just above.
                                        return;
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                // A missing attempt_count or blocked key, or a body that is not a
                                // JSON object, falls to the outer catch and shows the plain
                                // wrong-credentials message.
                                int attemptCount = jsonObject.get("attempt_count").getAsInt();
                                boolean isBlocked = jsonObject.get("blocked").getAsBoolean();
                                // A count of zero or less carries no lockout data, so only the
                                // generic message is shown.
                                if (attemptCount > 0) {
                                    checkNoOfAttempts(attemptCount, isBlocked);
                                } else {
                                    setErrorForInputLayouts();
                                    showSnackbarFailure(R.string.login_failure_cred);
                                }
                            } catch (Exception e1) {
                                setErrorForInputLayouts();
                                showSnackbarFailure(R.string.login_failure_cred);
                                e1.printStackTrace();
                            }
                        } else
                            showSnackbarFailure(R.string.login_failure_request_message);
                        // Runs on every error path except the early return for a locked driver.
                        dismissLoadingDialog();
                    }
                });
    }

    private String getLoginEndpointURL() {
        String baseURL;
        if (!activationCodeClusterURL.startsWith("https://")) {
            baseURL = "https://" + activationCodeClusterURL + "/api/v3/";
        } else {
            baseURL = activationCodeClusterURL + "/api/v3/";
        }
        return baseURL;
    }

    private void showLoadingDialog() {
        // Does nothing while the dialog is already visible, so the title is not changed
        // mid-request.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setTitle(R.string.login_authenticating);
            progressDialog.show();
        }
    }

    private void showActivationCodeDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setTitle(R.string.validating_activation_code);
            progressDialog.show();
        }
    }

    private void showSnackbarFailure(int messageId) {
        // Nothing is shown once finish() has been called.
        if (isFinishing()) {
            return;
        }

        SnackbarHelper.showSimpleSnackBar(this, mUsernameField, messageId);
    }

    @Override
    protected void onLogout() {

    }

    @Override
    public void onBackPressed() {
        // In revalidation mode Back is refused with a toast, so the screens behind cannot be
        // reached without logging in again.
        if(loginToValidateMultipleSessions){
            Toast.makeText(this, getResources().getText(R.string.cannot_leave_login_screen), Toast.LENGTH_LONG).show();
        } else {
            super.onBackPressed();
        }
    }

    private boolean verifyCredentials() {
        // TextUtils.isEmpty only checks for null or zero length, so a field holding only spaces
        // passes.
        return !TextUtils.isEmpty(mActivationCodeField.getText().toString()) && !TextUtils.isEmpty(mUsernameField.getText().toString()) && !TextUtils.isEmpty(mPasswordField.getText().toString());
    }

    private void dismissLoadingDialog() {
        // While the activity is paused, the dismissal is deferred until the screen comes back.
        if (progressDialog != null && progressDialog.isShowing() && !isPaused()) {
            progressDialog.dismiss();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            loadingDismissPending = true;
        }
    }

    /**
     * Active routes open the last active route. Otherwise the entry point setting opens the
     * location screen when availability is enabled, or else the home screen. If no route id is
     * found, or the entry point check fails, nothing is launched, and the activity finishes in
     * every case.
     */
    public void showNextActivity() {

        dismissLoadingDialog();

        if (UserSession.getUserInstance().hasActiveRoutes()) {
            Long routeId = UserModelImp.getLastActiveRouteId(UserSession.getUserInstance().getLoggedUser().getId());
            if (routeId != null) {
                RouteMainActivity.launchRouteActivity(this, routeId.intValue());
            }
        } else if (UserModelImp.getEntryPoint() && UserPermission.getInstance().availabilityEnabled()) {
           DriverLocation.launchDriverLocationActivty(LoginActivity.this);
        } else if (UserModelImp.getEntryPoint()) {
            HomeActivity.launchHomeActivity(LoginActivity.this);
        }

        finish();
    }

    /**
     * Starts a plain login with no extras, so neither prefilling nor revalidation mode applies.
     */
    public static void launchLoginActivity(Context context) {
        Timber.tag(TAG).d("Launching Login Activity");
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null)
            compositeDisposable.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a dismissal that dismissLoadingDialog deferred while paused; the flag is
        // cleared either way.
        if (loadingDismissPending && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        loadingDismissPending = false;
        EventBusRegisterHelper.unregisterOnEventBus(this);
        // The logo is decoded and rescaled on every resume.
        setAppLogo();
    }

    private void setAppLogo() {
        // Screens of 5 inches or more get a 133 dp logo and smaller ones a 53 dp logo. The
        // full-size bitmap is recycled once the scaled copy exists, and the view keeps only the
        // copy.
        if (Util.deviceInches(this) >= 5.0) {
            int reqWidth = Math.round(Util.convertDPToPX(this, 133));
            int reqHeight = Math.round(Util.convertDPToPX(this, 133));
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_lm_circle);
            Bitmap bmpRescale = Bitmap.createScaledBitmap(bmp, reqWidth, reqHeight, true);
            bmp.recycle();
            mAppLogo.setImageBitmap(bmpRescale);

        } else {
            int reqWidth = Math.round(Util.convertDPToPX(this, 53));
            int reqHeight = Math.round(Util.convertDPToPX(this, 53));
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_lm_circle);
            Bitmap bmpRescale = Bitmap.createScaledBitmap(bmp, reqWidth, reqHeight, true);
            bmp.recycle();
            mAppLogo.setImageBitmap(bmpRescale);
        }

    }

    private void hideKeyboard(Context context, View view) {
        // A null view is ignored; otherwise the keyboard is hidden using the view's window token.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void checkBlockedAppVersions() {
        // Runs only after a normal login, with an 8-second timeout. A timeout or any other error
        // skips the version check and navigates on.
        routeService.getBlockedAppVersions()
                .timeout(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BlockAppVersion>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BlockAppVersion blockAppVersion) {
                        dismissLoadingDialog();
                        ArrayList<String> listVersions = blockAppVersion.getBlockAppVersion();
                        // The app counts as blocked only when the list contains the hard-coded
                        // version string; then the update dialog is shown instead of navigating.
                        if (!listVersions.isEmpty() && listVersions.contains("3.5.61")) {
                            showUpdateYourAppDialog();
                        } else {
                            showNextActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showNextActivity();
                    }
                });
    }

    private void showUpdateYourAppDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater li = LayoutInflater.from(getApplicationContext());
        View promptView = li.inflate(R.layout.update_your_app_dialog_layout, null);
        alertDialogBuilder.setView(promptView);
        // Non-cancelable and with a single button, so the only way out is to finish this screen
        // and open the store listing.
        alertDialogBuilder.setCancelable(false);
        final Button dialogPositiveButton = promptView.findViewById(R.id.dialog_positive_button);

        dialogPositiveButton.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
                finish();
                navigateToPlayStore();
            }
        });

        mAlertDialog = alertDialogBuilder.create();
        mAlertDialog.show();
    }

    private void showDriverLockedDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater li = LayoutInflater.from(getApplicationContext());
        View promptView = li.inflate(R.layout.dialog_user_locked_layout, null);
        alertDialogBuilder.setView(promptView);
        alertDialogBuilder.setCancelable(false);
        final ImageView dialogCloseButton = promptView.findViewById(R.id.dialog_close_image_view);
        final Button dialogPositiveButton = promptView.findViewById(R.id.dialog_positive_button);

        // Both buttons only close the dialog; the user stays on the login screen with the inputs
        // unchanged.
        dialogCloseButton.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });

        dialogPositiveButton.setOnClickListener(view -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();

            }
        });

        mAlertDialog = alertDialogBuilder.create();
        mAlertDialog.show();
    }

    private void navigateToPlayStore() {
        final String appPackageName = getPackageName();
        try {
            // The market URI is tried first; if no app can handle it, the web listing for the same
            // package name is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void setErrorForTextInputLayout(TextInputLayout textInputLayout){
        // The error look is a red hint colour plus the error outline drawable;
        // setDefaultsForTextInputLayout reverses both.
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getColor(R.color._e80504)));
        textInputLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_corner_outline_error));
    }

    private void setErrorForInputLayouts() {
        setErrorForTextInputLayout(mUserNameFieldTextInput);
        setErrorForPasswordField();
    }

    private void setErrorForPasswordField(){
        mPasswordFieldTextInput.setDefaultHintTextColor(ColorStateList.valueOf(getColor(R.color._e80504)));
        // The password's outline is drawn on passwordLinearLayout rather than on its
        // TextInputLayout, which only gets the hint colour.
        passwordLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_corner_outline_error));
    }

    private void defaultErrorForPasswordField(){
        mPasswordFieldTextInput.setDefaultHintTextColor(ColorStateList.valueOf(getColor(R.color._707070)));
        passwordLinearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_corner_outline_aaa_4));
    }

    private void removeErrorsForInputLayouts() {
        // Resets username and password only; the activation field returns to normal only after a
        // successful activation check.
        setDefaultsForTextInputLayout(mUserNameFieldTextInput);
        defaultErrorForPasswordField();
    }

    private void setDefaultsForTextInputLayout(TextInputLayout textInputLayout){
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getColor(R.color._707070)));
        textInputLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_corner_outline_aaa_4));
    }

    private void setErrorForActivationTextInputLayout(TextInputLayout textInputLayout) {
        // Same styling as setErrorForTextInputLayout, kept as a separate entry point for the
        // activation field.
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getColor(R.color._e80504)));
        textInputLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_round_corner_outline_error));
    }

}
