/*
 * Holds a vehicle list row with a radio button, a label and a container layout, all resolved once
 * in the constructor.
 */
package me.elnetix.beetrack2.preRouteFlow.Holders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import me.elnetix.beetrack2.R;

public class SecondStepHolder extends RecyclerView.ViewHolder {

    private RadioButton mRadioButton;
    private TextView mTextView;
    private ConstraintLayout mConstraintLayout;

    public SecondStepHolder(View itemView) {
        super(itemView);
        mRadioButton = itemView.findViewById(R.id.radio_button_vehicle_list);
        mTextView = itemView.findViewById(R.id.text_vehicle_list);
        mConstraintLayout = itemView.findViewById(R.id.constraint_vehicle_list);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setTextView(String textView) {
        mTextView.setText(textView);
    }

    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    /**
     * Checks or unchecks the radio button and paints the container with the matching argument, so
     * both colors must be resolved color ints, as setBackgroundColor takes, not resource ids.
     */
    public void setRadioButton(Boolean isChecked, int selectedBackGroundColor, int unSelectedBackGroundColor) {
        mRadioButton.setChecked(isChecked);
        if (isChecked) {
            mConstraintLayout.setBackgroundColor(selectedBackGroundColor);
        } else {
            mConstraintLayout.setBackgroundColor(unSelectedBackGroundColor);
        }

    }
}
