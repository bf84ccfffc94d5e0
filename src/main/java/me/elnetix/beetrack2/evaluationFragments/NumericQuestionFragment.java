/*
 * Edits a numeric answer for a NumberActivity in a text field, optionally capped at the activity's
 * character limit. onCreateView applies the limit and then restores the saved text; onPause saves
 * the text back as a string and updates the filled flag. isValid only checks that a required
 * answer is non-empty.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.evaluationModels.activities.NumberActivity;
import me.elnetix.beetrack2.helpers.EditTextUtil;

public class NumericQuestionFragment extends BaseQuestionFragment {

    private TextInputEditText mQuestionValue;
    private TextInputLayout textInputLayout;
    private String answerValue;

    public NumericQuestionFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = viewForLayout(inflater, container, R.layout.fragment_numeric_question);

        mQuestionValue = (TextInputEditText)view.findViewById(R.id.question_value);
        textInputLayout = (TextInputLayout) view.findViewById(R.id.text_input_layout_id);
        
        // Runs after both views are looked up, because the limit setup uses the input layout and
        // the text field.
        initCharacterLimitAnswerLogic();

        // Stays null when no activity is attached, and in that case the field is left untouched
        // below.
        answerValue = (activity != null) ? ((NumberActivity) activity).getAnswerValue() : null;

        if ((activity != null) && (mQuestionValue != null)) {
            mQuestionValue.setText(answerValue);
            if (!TextUtils.isEmpty(answerValue)) {
                setAnswerFilled(true);
            }
        }

        return view;
    }

    @Override
    public boolean isValid() {
        // No number parsing happens here: any non-empty text passes, and an optional question or a
        // missing field is always valid.
        if (isRequired() && (mQuestionValue != null)) {
            if (TextUtils.isEmpty((mQuestionValue.getText()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        if ((activity != null) && (mQuestionValue != null)) {
            ((NumberActivity) activity).setAnswerValue(mQuestionValue.getText().toString());
            // The text is saved even when it is empty, so clearing the field also clears the
            // stored answer and the filled flag.
            if (!TextUtils.isEmpty(mQuestionValue.getText())) {
                setAnswerFilled(true);
            } else {
                setAnswerFilled(false);
            }
        }

        super.onPause();
    }

    /**
     * When the activity sets a limit, the layout shows a typed/max counter and EditTextUtil caps
     * the field at the same length; with no limit, input length is left as it is.
     */
    private void initCharacterLimitAnswerLogic() {
        // activity character limit handling
        if (activity != null) {
            if (activity.getCharacterLimit() != null) {
                textInputLayout.setCounterEnabled(true);
                textInputLayout.setCounterMaxLength(activity.getCharacterLimit());
                EditTextUtil.setMaxLength(mQuestionValue, activity.getCharacterLimit());
            }
        }
    }

    @Override
    public void setAnswerFilled(boolean answerFilled) {
        super.setAnswerFilled(answerFilled);
    }
}
