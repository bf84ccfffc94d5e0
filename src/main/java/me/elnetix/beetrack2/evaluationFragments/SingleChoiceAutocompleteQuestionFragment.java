/*
 * Lets the user answer a single-choice question by typing into an AutoCompleteTextView whose
 * suggestions come from the SingleChoiceActivity's choices, and shows the picked choice in a
 * separate label. The selection is kept in selectedValue and written back to the activity on
 * pause, or at once when the chosen option leads to a next activity. isValid accepts the answer
 * when the question is optional or a choice has been picked.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.evaluationModels.Choice;
import me.elnetix.beetrack2.evaluationModels.activities.ChoiceSuggestionAdapter;
import me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity;

import timber.log.Timber;

public class SingleChoiceAutocompleteQuestionFragment extends BaseQuestionFragment {

    private static final String TAG = "SingleChoiceAutocompleteQuestionFragment";
    /**
     * Starts from any stored answer and is replaced by each pick; nothing here resets it to null.
     */
    private Choice selectedValue = null;

    /**
     * Kept so onChoiceSelected can still reach the input and the label after onCreateView returns.
     */
    private View mainView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = viewForLayout(inflater, container, R.layout.fragment_single_choice_autocomplete_question);
        mainView = v;

        if (activity != null) {
            Choice answer = ((SingleChoiceActivity) activity).getAnswerValue();
            TextView answerValue = (TextView) v.findViewById(R.id.answer_value);
            if (answer != null) {
                selectedValue = answer;
                answerValue.setText(answer.getName());
            } else {
                answerValue.setText("");
            }

            // The answer counts as filled only when a choice with a non-empty name exists.
            if (selectedValue == null || TextUtils.isEmpty(selectedValue.getName())) {
                setAnswerFilled(false);
            } else {
                setAnswerFilled(true);
            }

            AutoCompleteTextView answerInput = (AutoCompleteTextView) v.findViewById(R.id.answer_input);
            ChoiceSuggestionAdapter adapter = new ChoiceSuggestionAdapter(answerInput.getContext(), ((SingleChoiceActivity) activity).getChoices());
            answerInput.setAdapter(adapter);
            // A threshold of 1 makes suggestions appear after the first typed character.
            answerInput.setThreshold(1);
            answerInput.setOnItemClickListener((parent, view, position, id) -> {
                Choice choice = (Choice) parent.getItemAtPosition(position);
                onChoiceSelected(choice);
            });

        }

        return v;
    }

    protected void onChoiceSelected(Choice choice) {
        selectedValue = choice;
        AutoCompleteTextView answerInput = (AutoCompleteTextView) mainView.findViewById(R.id.answer_input);
        Timber.tag(TAG).d("Item selected: %s", selectedValue.getName());
        ((TextView)mainView.findViewById(R.id.answer_value)).setText(selectedValue.getName());
        // The input is cleared after a pick, so only the label shows the chosen value.
        answerInput.setText("");

        // Collapse keyboard
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(answerInput.getWindowToken(), 0);
        // A choice that leads to a next activity is written to the activity immediately instead of
        // waiting for onPause.
        if (choice.hasNextActivity()) {
            saveAnswerValue();
        }
    }


    @Override
    public boolean isValid() {
        return (!isRequired() || selectedValue != null);
    }

    @Override
    public void onPause() {
        saveAnswerValue();
        super.onPause();
    }

    protected void saveAnswerValue() {
        // With no selection nothing is written, so the activity keeps whatever answer it already
        // held.
        if (selectedValue != null && activity != null) {
            ((SingleChoiceActivity) activity).setAnswerValue(selectedValue);
            if (!TextUtils.isEmpty(selectedValue.getName())) {
                setAnswerFilled(true);
            } else {
                setAnswerFilled(false);
            }
        }
    }

    @Override
    public void setAnswerFilled(boolean filled) {
        super.setAnswerFilled(filled);
    }

}
