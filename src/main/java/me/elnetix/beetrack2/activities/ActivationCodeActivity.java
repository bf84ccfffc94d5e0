/*
 * Collects an activation code, checks it through LoginService, and on a valid reply starts
 * LoginActivity with the code and the server address from that reply, then closes itself. A
 * request goes out only when the trimmed code is not empty and the network is available, and a
 * non-cancelable progress dialog blocks input until the reply arrives. A failed request or an
 * incomplete reply shows one invalid-code error.
 */
package me.elnetix.beetrack2.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import javax.inject.Inject;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.entity.GetActivationCodeResponse;
import me.elnetix.beetrack2.data.services.LoginService;
import me.elnetix.beetrack2.helpers.SnackbarHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Asks for the company's activation code alone and checks it on the management host. A valid code
 * opens the login screen with the code and its cluster address filled in; the login screen checks
 * them again when the driver signs in.
 */
public class ActivationCodeActivity extends BeetrackActivity {

    private static final String TAG = "ActivationCodeActivity";
    /** The management host's check, the same one LoginActivity calls. */
    private static final String ACTIVATION_CODE_URL = "https://manage.fleetportal.example/api/businesscode_check?product_id=dtlm";

    @Inject
    LoginService mLoginService;

    private EditText mActivationCodeField;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_code);
        // Injection must happen before the listeners below are set, because checkActivationCode
        // uses mLoginService.
        BeetrackApplication.getAppComponent().inject(this);
        // Nobody is signed in yet, so there is no user to check.
        setCallUserApi(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.activation_code_title);
        }

        mProgressDialog = new ProgressDialog(this);
        // Not cancelable, so a second check cannot be started while one is pending;
        // dismissProgress is the only place it closes.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setTitle(R.string.validating_activation_code);

        mActivationCodeField = findViewById(R.id.activation_code_field);
        View continueButton = findViewById(R.id.activation_code_continue_button);
        // The button and the keyboard's Go action share one path; other editor actions return
        // false so their default handling still runs.
        continueButton.setOnClickListener(this::checkActivationCode);
        mActivationCodeField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                checkActivationCode(v);
                return true;
            }
            return false;
        });
    }

    private void checkActivationCode(View view) {
        // Trimmed so that input made only of spaces counts as empty: "  " becomes "" and shows the
        // empty-code error without any request.
        final String activationCode = mActivationCodeField.getText().toString().trim();
        if (TextUtils.isEmpty(activationCode)) {
            SnackbarHelper.showErrorSnackbar(this, view, R.string.activation_code_empty);
            return;
        }
        if (!BeetrackApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, view);
            return;
        }
        mProgressDialog.show();
        mLoginService.getActivationCode(ACTIVATION_CODE_URL, activationCode).enqueue(new Callback<GetActivationCodeResponse>() {
            @Override
            public void onResponse(Call<GetActivationCodeResponse> call, Response<GetActivationCodeResponse> response) {
                dismissProgress();
                GetActivationCodeResponse body = response.body();
                // All four checks must pass; an HTTP error, a missing body, a false success flag
                // or a blank server address each fall to the invalid-code error, since
                // LoginActivity needs the address.
                if (response.isSuccessful() && body != null && body.isSuccess() && !TextUtils.isEmpty(body.getServer())) {
                    goToLogin(activationCode, body.getServer());
                } else {
                    SnackbarHelper.showErrorSnackbar(ActivationCodeActivity.this, mActivationCodeField, R.string.activation_code_invalid);
                }
            }

            @Override
            public void onFailure(Call<GetActivationCodeResponse> call, Throwable t) {
                Timber.tag(TAG).d("Activation code failed %s", t.toString());
                dismissProgress();
                // A network failure shows the same invalid-code message as a rejected code; only
                // the log line tells the two apart.
                SnackbarHelper.showErrorSnackbar(ActivationCodeActivity.this, mActivationCodeField, R.string.activation_code_invalid);
            }
        });
    }

    private void goToLogin(String activationCode, String clusterUrl) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LoginActivity.ACTIVATION_CODE_KEY, activationCode);
        intent.putExtra(LoginActivity.ACTIVATION_CODE_CLUSTER_URL_KEY, clusterUrl);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the login screen does
        // not return here.
        finish();
    }

    private void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing when the activity is destroyed, for example if it goes
        // away while a request is pending.
        dismissProgress();
        super.onDestroy();
    }
}
