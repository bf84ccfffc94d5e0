/*
 * Collects a RUT answer for a RutActivity through the shared text question layout. onCreateView
 * applies the activity's character limit and restores the saved text, and onPause saves the text
 * back and updates the filled flag. isValid accepts an empty optional answer and hands every other
 * value to RutValidator. The validator reports problems through a callback that shows a long
 * toast.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.evaluationModels.activities.RutActivity;
import me.elnetix.beetrack2.helpers.EditTextUtil;
import me.elnetix.beetrack2.helpers.RutValidator;

/**
 * Fragment showing rut question.
 */
public class RutQuestionFragment extends BaseQuestionFragment {

    private TextInputEditText mQuestionValue;
    private TextInputLayout textInputLayout;
    private String answerValue;

    /**
     * Creates a new RutQuestionFragment.
     */
    public RutQuestionFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the plain text question layout, so the field and input layout IDs are the same as
        // those of text questions.
        View view = viewForLayout(inflater, container, R.layout.fragment_text_question);

        mQuestionValue = (TextInputEditText) view.findViewById(R.id.question_value);
        textInputLayout = (TextInputLayout) view.findViewById(R.id.text_input_layout_id);

        // Must follow the view lookups above, since it configures both of those views.
        initCharacterLimitAnswerLogic();

        answerValue = (activity != null) ? ((RutActivity) activity).getAnswerValue() : null;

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
        // Lazy initializing mQuestionValue. Kinda hacky
        if (mQuestionValue == null) {
            // The field is taken from the fragment's current view when one exists; without a view
            // it stays null.
            View view = getView();
            if (view != null) {
                mQuestionValue = (TextInputEditText) view.findViewById(R.id.question_value);
            }
        }


        // An optional question left blank is valid without running the validator; a blank required
        // one still goes to RutValidator, which decides the result and reports the error.
        if (!isRequired() && TextUtils.isEmpty(mQuestionValue.getText())) {
            return true;
        }
        return RutValidator.isValidRut(mQuestionValue.getText(), new RutValidator.ErrorListener() {
            @Override
            public void onError(int messageResourceId) {
                // The validator supplies a string resource ID, which Toast resolves to the message
                // text.
                Toast.makeText(RutQuestionFragment.this.getActivity(), messageResourceId,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPause() {
        if (activity != null) {
            ((RutActivity) activity).setAnswerValue(mQuestionValue.getText().toString());
            if (!TextUtils.isEmpty(mQuestionValue.getText())) {
                setAnswerFilled(true);
            } else {
                setAnswerFilled(false);
            }
        }

        super.onPause();
    }

    /**
     * Limits the size of the edit text depending on the character limit
     * specified in the activity.
     */
    private void initCharacterLimitAnswerLogic() {
        if (activity != null)
        {
            // activity character limit handling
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
