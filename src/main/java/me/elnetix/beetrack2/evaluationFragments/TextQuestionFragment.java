/*
 * Shows a free-text question bound to a text question model. The cast string picks the input type:
 * "phone" gives number input, any other non-empty value gives plain text, and an empty cast leaves
 * the layout's default. The cast is written into the saved state, so a recreated fragment built
 * with the no-arg constructor gets it back. onCreateView loads the stored answer into the field,
 * and onPause writes the field text back and updates the filled flag.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.evaluationModels.activities.TextActivity;
import me.elnetix.beetrack2.helpers.EditTextUtil;

public class TextQuestionFragment extends BaseQuestionFragment{

    private TextInputEditText mQuestionValue;
    private TextInputLayout textInputLayout;
    private String answerValue;

    private String mCast;

    private static final String KEY_CAST = "text_question_cast";

    /**
     * Delegates with an empty cast, so the input type stays as the layout sets it unless a saved
     * state restores a cast.
     */
    public TextQuestionFragment() {
        this("");
    }

    public TextQuestionFragment(String cast) {
        mCast = cast;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The second argument keeps the constructor value when the bundle has no entry under
            // this key.
            mCast = savedInstanceState.getString(KEY_CAST, mCast);
        }
        View v = viewForLayout(inflater, container, R.layout.fragment_text_question);
        mQuestionValue = v.findViewById(R.id.question_value);
        textInputLayout = v.findViewById(R.id.text_input_layout_id);
        initCharacterLimitAnswerLogic();

        if (activity != null) {
            answerValue = ((TextActivity) activity).getAnswerValue();
        }

        if (activity != null && mQuestionValue != null) {
            mQuestionValue.setText(answerValue);

            // Only sets the flag to filled here; an empty stored answer leaves the flag unchanged
            // until onPause sets it.
            if (!TextUtils.isEmpty(answerValue)) {
                setAnswerFilled(true);
            }
        }

        if(!mCast.isEmpty()){
            if(mCast.equals("phone")){
                mQuestionValue.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else{
                mQuestionValue.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }

        return v;
    }

    @Override
    public boolean isValid() {
        // isValid can run before onCreateView has assigned the field, so it looks the field up in
        // the fragment's root view when there is one.
        if (mQuestionValue == null) {
            View view = getView();
            if (view != null) {
                mQuestionValue = view.findViewById(R.id.question_value);
            }
        }

        // Passes when the question is optional, when no field could be found, or when the field
        // holds at least one character.
        return !isRequired() || (mQuestionValue == null || !TextUtils.isEmpty(mQuestionValue.getText()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAST, mCast);
    }

    @Override
    public void onPause() {
        if (activity != null) {
            ((TextActivity) activity).setAnswerValue(mQuestionValue.getText().toString());
            if (!TextUtils.isEmpty(mQuestionValue.getText())) {
                setAnswerFilled(true);
            }else{
                setAnswerFilled(false);
            }
        }
        super.onPause();
    }

    private void initCharacterLimitAnswerLogic() {
        // When a character limit is set, the layout shows a counter up to that limit and the field
        // is capped at the same length.
        if (activity != null && activity.getCharacterLimit() != null) {
            textInputLayout.setCounterEnabled(true);
            textInputLayout.setCounterMaxLength(activity.getCharacterLimit());
            EditTextUtil.setMaxLength(mQuestionValue, activity.getCharacterLimit());
        }
    }

    @Override
    public void setAnswerFilled(boolean isFilled) {
        super.setAnswerFilled(isFilled);
    }
}
