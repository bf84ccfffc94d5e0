/*
 * Every public method guards against a null context or activity, turns its arguments into a
 * message and a colour resource, and hands both to show. show either builds the snackbar or falls
 * back to a toast. Activity variants attach to the window's content view (android.R.id.content).
 * The keyboard is hidden only by showErrorSnackbar, the two methods that call it, and
 * hideKeyboard.
 */
package me.elnetix.beetrack2.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import me.elnetix.beetrack2.R;

import okhttp3.Request;

import timber.log.Timber;

/**
 * The app's snackbars: errors on red, successes on green, plain messages in the default colours.
 * When there is no view to attach to, the message is shown as a toast instead.
 */
public class SnackbarHelper {

    private static final String TAG = "SnackbarHelper";
    /**
     * Longer text is cut off at this many lines, which leaves room for a title plus a subtitle.
     */
    private static final int MAX_LINES = 4;

    private SnackbarHelper() {
    }

    public static void showNoConnectionSnackBar(Context context, View view) {
        if (context == null) {
            return;
        }
        // A null view here does not skip the message; show turns it into a toast.
        show(context, view, context.getString(R.string.no_internet_connection), R.color.red, Snackbar.LENGTH_LONG);
    }

    /**
     * Hides the keyboard first, so the message is not covered.
     */
    public static void showErrorSnackbar(Context context, View view, @StringRes int message) {
        if (context == null) {
            return;
        }
        // hideKeyboardFrom reads the view's window token, so it cannot take a null view.
        if (view != null) {
            hideKeyboardFrom(context, view);
        }
        show(context, view, context.getString(message), R.color.red, Snackbar.LENGTH_LONG);
    }

    /**
     * Like showErrorSnackbar but leaves the keyboard up, for errors the user fixes by typing on.
     */
    public static void showErrorSnackbarShowKeyboard(Context context, View view, @StringRes int message) {
        if (context == null) {
            return;
        }
        show(context, view, context.getString(message), R.color.red, Snackbar.LENGTH_LONG);
    }

    public static void showErrorSnackbarWithActivity(Activity activity, @StringRes int message) {
        if (activity == null) {
            return;
        }
        // If the content view lookup returns null, show falls back to a toast.
        showErrorSnackbar(activity, activity.findViewById(android.R.id.content), message);
    }

    public static void showSuccessfullySnackbar(Context context, View view, String message) {
        if (context == null) {
            return;
        }
        show(context, view, message, R.color.green, Snackbar.LENGTH_LONG);
    }

    public static void showSimpleSnackBar(Context context, View view, @StringRes int message) {
        if (context == null) {
            return;
        }
        // The resource is resolved here so that both overloads end in the same String path.
        showSimpleSnackBar(context, view, context.getString(message));
    }

    public static void showSimpleSnackBar(Context context, View view, String message) {
        if (context == null) {
            return;
        }
        // Colour 0 is the marker that makes show keep the default background and text colours.
        show(context, view, message, 0, Snackbar.LENGTH_LONG);
    }

    /**
     * A bold title over a subtitle; an empty subtitle leaves just the title.
     */
    public static void showCustomErrorSnackbar(Activity activity, String title, String subtitle) {
        if (activity == null) {
            return;
        }
        // A null title becomes empty text. With title "Error" and subtitle "Retry" the text is
        // "Error\nRetry". Only the first five characters are bold, because the exclusive span is
        // set before the append and does not grow over the appended text.
        SpannableStringBuilder text = new SpannableStringBuilder(title == null ? "" : title);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(subtitle)) {
            text.append("\n").append(subtitle);
        }
        show(activity, activity.findViewById(android.R.id.content), text, R.color.red, Snackbar.LENGTH_LONG);
    }

    /**
     * The outcome of managing dispatches: green when it went well, red when it did not.
     */
    public static void showCustomDispatchesManagedSnackbar(Activity activity, String message, boolean success) {
        if (activity == null) {
            return;
        }
        show(activity, activity.findViewById(android.R.id.content), message,
                success ? R.color.green : R.color.red, Snackbar.LENGTH_LONG);
    }

    public static void showFailureSnackbarForRequest(Activity activity, View view, Request request) {
        if (activity == null) {
            return;
        }
        if (request != null) {
            // The method and URL only go to the log; the user always sees the same default failure
            // message.
            Timber.tag(TAG).d("Request failed: %s %s", request.method(), request.url());
        }
        showErrorSnackbar(activity, view, R.string.failure_get_request_message_default);
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        // With no view given, the focused view is used; if nothing has focus, the keyboard is left
        // as it is.
        View target = view != null ? view : activity.getCurrentFocus();
        if (target != null) {
            hideKeyboardFrom(activity, target);
        }
    }

    private static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view that is not attached to a window has no token, and the call is skipped.
        if (inputMethodManager != null && view.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * backgroundColor 0 keeps the default snackbar colours.
     */
    private static void show(Context context, View view, CharSequence message, @ColorRes int backgroundColor, int duration) {
        // A null message shows nothing at all, not even a toast.
        if (message == null) {
            return;
        }
        Snackbar snackbar = null;
        if (view != null) {
            try {
                snackbar = Snackbar.make(view, message, duration);
            } catch (IllegalArgumentException e) {
                // The view is not inside a layout a snackbar can attach to.
                Timber.tag(TAG).d("No parent for a snackbar: %s", e.getMessage());
            }
        }
        // Reached with a null view or when make threw. The toast ignores the colour and is always
        // Toast.LENGTH_LONG, whatever duration was asked for.
        if (snackbar == null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        if (backgroundColor != 0) {
            // The text is forced white only together with a coloured background, so it stays
            // readable on red or green.
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // The text view is looked up by the Material library's id; if it is not found, the line
        // limit is not applied.
        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (textView != null) {
            textView.setMaxLines(MAX_LINES);
        }
        snackbar.show();
    }
}
