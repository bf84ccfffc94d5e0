/*
 * Shows two kinds of session dialogs. One is a reusable security alert that lets the user log out
 * or reactivate the account through the login screen. The other is a session-expiration dialog
 * that counts down five minutes and logs the user out if it is still open when the time runs out.
 * The alert is built once and kept, so whichever of showLoginDialog or
 * disableOptionOfLogoutInDialog runs first fixes its message and buttons. The expiration flow
 * shares one Handler and one CountDownTimer across calls, and each new call cancels the previous
 * pending logout and the running countdown.
 */
package me.elnetix.beetrack2.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.events.UserInteractionEvent;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;

import org.greenrobot.eventbus.EventBus;

public class MultipleSessionHelper {

    /**
     * 300000 ms is five minutes; it is both the countdown length and the delay before the
     * automatic logout.
     */
    private static final long TIME_INTERVAL = 300000;

    private AlertDialog multipleAccountsLoginDialog;
    private AlertDialog mobileSessionExpireDialog;
    private CountDownTimer countDownTimer;
    /**
     * Created on the thread that builds this helper, so that thread needs a Looper; the dialog
     * code expects it to be the main thread.
     */
    private Handler mHandler = new Handler();
    private boolean isTimerRunning = false;

    /**
     * The dialog is cached, so a later call with another activity still shows the one built with
     * the first activity. It is shown only if it is not already visible.
     */
    public void showLoginDialog(Activity loginActivity) {
        if (multipleAccountsLoginDialog == null) {
            multipleAccountsLoginDialog = new AlertDialog.Builder(loginActivity)
                    .setCancelable(false)
                    .setTitle(R.string.security_alert_title_dialog)
                    .setMessage(R.string.security_alert_message_dialog)
                    .setPositiveButton(R.string.security_alert_accept_option,
                            (dialog, id) -> {
                                dialog.dismiss();
                                // Logs out the currently stored user from inside the alert.
                                LogoutHelper.performLogout(loginActivity,
                                        UserSession.getUserInstance().getLoggedUser());
                            })
                    .setNegativeButton(
                            R.string.security_alert_reactivate_option,
                            (dialog, id) -> {
                                dialog.dismiss();
                                performReactiveAccountClick(loginActivity);
                            })
                    .create();
        }
        if (!multipleAccountsLoginDialog.isShowing()) {
            multipleAccountsLoginDialog.show();
        }
    }

    /**
     * Nothing happens when no user is logged in. Without an activation code, the login screen
     * opens plainly; otherwise the code, its cluster URL and a flag are passed so the login screen
     * can validate the session.
     */
    private void performReactiveAccountClick(Activity loginActivity) {
        UserModel userModel = UserSession.getUserInstance().getLoggedUser();
        if (userModel == null) return;
        if(TextUtils.isEmpty(userModel.getActivationCode())) {
            loginActivity.startActivity(new Intent(loginActivity, LoginActivity.class));
        } else {
            Intent intent = new Intent(loginActivity, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("validate_session_dialog", true);
            bundle.putString("ACTIVATION_CODE_KEY", userModel.getActivationCode());
            bundle.putString("ACTIVATION_CODE_CLUSTER_URL_KEY",
                    userModel.getActivationCodeClusterURL());
            intent.putExtras(bundle);
            loginActivity.startActivity(intent);
        }
    }

    /**
     * Only builds the alert, without a logout button, when none exists yet; it never shows it. A
     * later showLoginDialog then displays this version.
     */
    public void disableOptionOfLogoutInDialog(Activity loginActivity) {
        if (multipleAccountsLoginDialog == null) {
            multipleAccountsLoginDialog = new AlertDialog.Builder(loginActivity)
                    .setCancelable(false)
                    .setTitle(R.string.security_alert_title_dialog)
                    .setMessage(R.string.security_alert_message_dialog_in_route)
                    .setPositiveButton(
                            R.string.security_alert_reactivate_option,
                            (dialog, id) -> {
                                dialog.dismiss();
                                performReactiveAccountClick(loginActivity);
                            }
                    ).create();
        }
    }

    public void showMobileSessionExpirationDialog(Activity loginActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
        LayoutInflater inflater = LayoutInflater.from(loginActivity.getApplicationContext());

        View dialogView = inflater.inflate(R.layout.mobile_session_expiration_dialog_layout, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        Button positiveButton = dialogView.findViewById(R.id.dialog_positive_button);
        TextView textMessage = dialogView.findViewById(R.id.messageTV);

        // The countdown writes into the message view every second, formatting the template with
        // mm:ss.
        startTimer(textMessage, dialogView.getResources().getString(R.string.text_log_out_at));

        // Dismissing through the button posts a user-interaction event when expiration is enabled,
        // so the session timer elsewhere restarts. The pending logout stays queued but finds the
        // dialog closed.
        positiveButton.setOnClickListener(v -> {
            if (mobileSessionExpireDialog != null) {
                mobileSessionExpireDialog.dismiss();
                startMobileExpirationTimerTask();
            }
        });

        // Any earlier dialog is closed before its reference is replaced, so only one expiration
        // dialog stays on screen.
        if (mobileSessionExpireDialog != null && mobileSessionExpireDialog.isShowing()) {
            mobileSessionExpireDialog.dismiss();
        }
        mobileSessionExpireDialog = builder.create();

        if(!mobileSessionExpireDialog.isShowing()) {
            mobileSessionExpireDialog.show();
            // Clears every pending message on this Handler, including an earlier logout, before
            // queuing the new five-minute logout.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The logout fires only if the user has not dismissed the dialog in
                            // the meantime.
                            if (mobileSessionExpireDialog != null && mobileSessionExpireDialog.isShowing()) {
                                mobileSessionExpireDialog.dismiss();
                                LogoutHelper.performLogout(loginActivity,
                                        UserSession.getUserInstance().getLoggedUser());
                            }
                        }
                    }, TIME_INTERVAL);
        }
    }

    private void startMobileExpirationTimerTask() {
        boolean hasActivatedExpiration = UserSession.getUserInstance().getPermission().isEnableSessionExpiration();
        long expirationPeriod = UserSession.getUserInstance().getPermission().getExpirationPeriod();
        // The event is posted only when expiration is enabled and the period is positive.
        if (hasActivatedExpiration && expirationPeriod > 0) {
            EventBus.getDefault().post(new UserInteractionEvent());
        }
    }

    private void startTimer(TextView textView, String dateTemplate) {
        // A running countdown is cancelled so two timers never write to the text at once.
        if(isTimerRunning) {
            stopTimer();
        }
        countDownTimer = new CountDownTimer(TIME_INTERVAL, 1000) {

            public void onTick(long millisUntilFinished) {
                // For example, 247000 ms left gives 7 seconds and 4 minutes, shown as "04:07".
                // Minutes wrap at 60, which a five-minute timer never reaches.
                int secs = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                String formattedTime = "" + twoDigitString(minutes) + ":" + twoDigitString(secs);
                String finalDateTemplate = String.format(dateTemplate, formattedTime);
                textView.setText(finalDateTemplate);
            }

            public void onFinish() {
                isTimerRunning = false;
            }

            // Pads to two digits: 0 gives "00", 7 gives "07", and 12 stays "12".
            private String twoDigitString(long number) {
                if (number == 0) {
                    return "00";
                }
                if (number / 10 == 0) {
                    return "0" + number;
                }
                return String.valueOf(number);
            }
        }.start();
        isTimerRunning = true;
    }

    /**
     * isTimerRunning is cleared only when a timer exists to cancel.
     */
    private void stopTimer() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            isTimerRunning = false;
        }
    }
}
