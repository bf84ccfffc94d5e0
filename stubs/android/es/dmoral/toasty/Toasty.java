// Stand-in for Toasty's es.dmoral.toasty.Toasty: error and success messages shown as plain Toasts with the text.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private Toasty() {
    }

    public static Toast error(Context context, int message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, int message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
