/*
 * Shows a low-battery warning whose close icon and confirm button both simply cancel it, reporting
 * nothing to any listener. onCreateView inflates the layout and wires both controls. onResume
 * widens the window to full width with content height. dismissDialogListener is empty, so
 * dismissal has no further effect.
 */
package me.elnetix.beetrack2.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.routeManagement.views.BeetrackButton;

/*
 * The dialog that warns the user about a low battery
 */
public class LowBatteryWarningDialog extends CustomDialogFragment {


    public static final String TAG = "LowBatteryWarningDialog";
    ImageView closeIcon;
    BeetrackButton confirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.low_battery_warning_dialog_layout, container);
        closeIcon = rootView.findViewById(R.id.close_dialog_button_id);
        confirmButton = rootView.findViewById(R.id.understood_button_id);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();


            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window attributes are only adjusted once the dialog, its window and its attributes all
        // exist.
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getAttributes() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        }
    }

    /**
     * Left empty because no listener is attached to this dialog.
     */
    @Override
    protected void dismissDialogListener() {
    }


}
