/*
 * Shows a time question in the text question layout and stores the answer in a text question model
 * as an "HH:mm" string. The field takes no typed input. When it gains focus, the keyboard is
 * hidden and a 24-hour TimePickerDialog opens, seeded from the field text or, if that is empty,
 * from the current clock time. Picking a time writes it zero-padded and clears focus so the next
 * tap opens the picker again. onPause copies the field text to the model and updates the filled
 * flag.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.evaluationModels.activities.TextActivity;
import me.elnetix.beetrack2.helpers.EditTextUtil;
import me.elnetix.beetrack2.helpers.SnackbarHelper;

public class TimeQuestionFragment extends BaseQuestionFragment {

    private TextInputEditText mQuestionValue;
    private TextInputLayout textInputLayout;
    private String answerValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = viewForLayout(inflater, container, R.layout.fragment_text_question);
        mQuestionValue = v.findViewById(R.id.question_value);
        textInputLayout = v.findViewById(R.id.text_input_layout_id);
        initCharacterLimitAnswerLogic();

        if (activity != null) {
            answerValue = ((TextActivity) activity).getAnswerValue();
        } else {
            answerValue = null;
        }

        if (activity != null && mQuestionValue != null) {
            mQuestionValue.setText(answerValue);

            // TYPE_NULL stops the soft keyboard from entering text, which leaves the picker as the
            // way to set a value.
            mQuestionValue.setRawInputType(InputType.TYPE_NULL);
            mQuestionValue.setOnFocusChangeListener(( view,  hasFocus)  -> {
                    if (hasFocus) {
                        SnackbarHelper.hideKeyboard(getActivity(), mQuestionValue);

                        String text = mQuestionValue.getText().toString();
                        int hour;
                        int minutes;

                        // An empty field seeds the picker with the device's current hour (0 to 23)
                        // and minute.
                        if (text == null || text.isEmpty()) {
                            Calendar now = Calendar.getInstance();
                            hour = now.get(Calendar.HOUR_OF_DAY);
                            minutes = now.get(Calendar.MINUTE);
                        } else {
                            // Reads the "HH:mm" form the picker writes; for example "07:05" splits
                            // into hour 7 and minute 5.
                            String[] parts = text.split(":");
                            hour = Integer.parseInt(parts[0]);
                            minutes = Integer.parseInt(parts[1]);
                        }
                        TimePickerDialog dlg = new TimePickerDialog(getActivity(),
                                (timePicker, hours, minute) -> {
                                        // %02d pads both parts to two digits, so hour 9 and minute
                                        // 3 become "09:03", which the split above reads back.
                                        mQuestionValue.setText(String.format("%02d:%02d", hours, minute));
                                        // Clearing focus lets the focus listener fire again on the
                                        // next tap; a field that kept focus would not reopen the
                                        // picker.
                                        mQuestionValue.clearFocus();
                                    }, hour, minutes, true);
                        // With cancelling switched off on the next line, this listener runs only
                        // if the dialog is cancelled in code, and it clears focus just as the time
                        // callback does.
                        dlg.setOnCancelListener( dialog -> mQuestionValue.clearFocus());
                        dlg.setCancelable(false);
                        dlg.show();
                    }
                });

            if (!TextUtils.isEmpty(answerValue)) {
                this.setAnswerFilled(true);
            } else {
                this.setAnswerFilled(false);
            }
        }

        return v;
    }

    private void initCharacterLimitAnswerLogic() {
        if (activity != null && activity.getCharacterLimit() != null) {
            textInputLayout.setCounterEnabled(true);
            textInputLayout.setCounterMaxLength(activity.getCharacterLimit());
            EditTextUtil.setMaxLength(mQuestionValue, activity.getCharacterLimit());
        }
    }

    @Override
    public boolean isValid() {
        if (mQuestionValue == null) {
            View view = getView();
            if (view != null) {
                mQuestionValue = view.findViewById(R.id.question_value);
            }
        }

        // Same rule as the text question: the check passes if the question is optional, if no
        // field was found, or if the field has any text.
        return !isRequired() || (mQuestionValue == null || !TextUtils.isEmpty(mQuestionValue.getText()));
    }

    @Override
    public void onPause() {
        if (activity != null) {
            ((TextActivity) activity).setAnswerValue(mQuestionValue.getText().toString());

            if (!TextUtils.isEmpty(mQuestionValue.getText())) {
                this.setAnswerFilled(true);
            } else {
                this.setAnswerFilled(false);
            }
        }
        super.onPause();
    }

    @Override
    public void setAnswerFilled(boolean isFilled) {
        super.setAnswerFilled(isFilled);
    }
}
