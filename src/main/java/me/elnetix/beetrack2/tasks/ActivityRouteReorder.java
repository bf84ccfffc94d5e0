/*
 * Shows the progress of a route reorder to the user inside a RouteActivity by plugging an
 * activity-aware callback into the RouteReorder task. The constructor passes a null callback to
 * the parent and then installs one that forwards each status message to handleMessage. That method
 * picks a string for the status, dismisses any earlier dialog, and shows either a confirm dialog
 * or a long toast. On success it first reloads the activity's list views so the new order is
 * visible.
 */
package me.elnetix.beetrack2.tasks;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.RouteActivity;
import me.elnetix.beetrack2.dialogs.ConfirmDialogFragment;
import me.elnetix.beetrack2.models.Route;

public class ActivityRouteReorder extends RouteReorder {
    RouteActivity activity;
    ConfirmDialogFragment dialog = null;

    public ActivityRouteReorder(Route route, RouteActivity activity) {
        super(route, activity.getBaseContext(), null);
        this.activity = activity;

        // The callback is set after super() because the anonymous class refers to this instance;
        // the parent stores it in its package-visible field and calls it from sendMessage.
        this.callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return ActivityRouteReorder.this.handleMessage(message);
            }
        };
    }

    /**
     * Returns false without showing anything when no activity is held; every handled status
     * returns true.
     */
    public boolean handleMessage(Message message) {
        if(this.activity == null) {
            return false;
        }

        int messageId = -1;
        boolean shouldDialog = false;

        switch (message.arg1) {
            case STATUS_STARTING:
                messageId = R.string.route_reorder_starting_message;
                shouldDialog = true;
                break;
            case STATUS_FAILED:
                messageId = R.string.route_reorder_failed_message;
                shouldDialog = false;
                break;
            case STATUS_SUCCESS:
                this.activity.reloadListViews();
                messageId = R.string.reorder_success;
                shouldDialog = false;
                break;
            case STATUS_INVALID:
                messageId = R.string.route_reorder_invalid_message;
                shouldDialog = true;
                break;
            default:
                shouldDialog = true;
        }

        // Only one dialog is kept at a time: the dialog from an earlier status is dismissed first,
        // so the starting dialog closes when a later status arrives.
        if(dialog != null && !dialog.isDetached()) {
            dialog.dismiss();
        }

        // Starting and invalid statuses stay on screen as a dialog, while failure and success only
        // show a toast.
        if(shouldDialog) {
            dialog = ConfirmDialogFragment.newInstance(
                    ctx.getString(R.string.route_reorder),
                    ctx.getString(messageId)
            );

            dialog.show(activity.getSupportFragmentManager(), "route_reorder");
        }else{
            Toast.makeText(ctx, ctx.getString(messageId), Toast.LENGTH_LONG).show();
        }


        return true;
    }
}
