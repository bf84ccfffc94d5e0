/*
 * Lets the user build a multiple-answer selection by typing. The autocomplete field suggests every
 * choice from the MultipleChoiceActivity, and picking a suggestion appends that choice to a
 * checked list below. The list holds only the selected choices, so tapping a row removes it rather
 * than toggling a check. onCreateView restores the saved answer into both the list adapter and
 * selectedChoices, and onPause writes selectedChoices back and updates the filled flag. Both click
 * listeners go through onChoiceChanged, which changes selectedChoices and the adapter together so
 * they stay in the same order.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.evaluationModels.Choice;
import me.elnetix.beetrack2.evaluationModels.activities.ChoiceSuggestionAdapter;
import me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity;

public class MultipleChoiceAutocompleteQuestionFragment extends BaseQuestionFragment {

    private static final String TAG = "MCAQuestionFragment";
    /**
     * Backs the visible list, and holds exactly the selected choices: every add or remove on
     * selectedChoices is paired with the same change here.
     */
    ArrayAdapter<Choice> adapter;
    ArrayList<Choice> selectedChoices;
    ListView listview;
    /**
     * Root view kept so onChoiceChanged can later find the input field and get the window token
     * for hiding the keyboard.
     */
    View mainView;

    public MultipleChoiceAutocompleteQuestionFragment() {    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = viewForLayout(inflater, container, R.layout.fragment_multiple_choice_autocomplete_question);
        mainView = view;
        AutoCompleteTextView answerInput = (AutoCompleteTextView) view.findViewById(R.id.answer_input);

        listview = (ListView) view.findViewById(R.id.choices_list);
        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_multiple_choice);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent, view1, position, id) -> {
            Choice selectedChoice = adapter.getItem(position);
            onChoiceChanged(selectedChoice, position);
        });
        selectedChoices = new ArrayList<>();


        if (activity != null) {
            List<Choice> answerValue = ((MultipleChoiceActivity) activity).getAnswerValue();
            for (Choice choice: answerValue) {
                adapter.add(choice);
                selectedChoices.add(choice);
                // Each restored choice was just added to the adapter, so getPosition finds it and
                // that row is checked to show it as selected.
                int position = adapter.getPosition(choice);
                if (position >= 0 && position < adapter.getCount()) {
                    listview.setItemChecked(position, true);
                }
            }
            if (answerValue != null && answerValue.size() > 0) {
                setAnswerFilled(true);
            }
            // Suggestions come from the full choice set, while the list shows only the picked
            // ones; a threshold of 1 starts suggesting after the first typed character.
            answerInput.setAdapter(new ChoiceSuggestionAdapter(answerInput.getContext(),
                    ((MultipleChoiceActivity) activity).getChoices()));
            answerInput.setThreshold(1);
            answerInput.setOnItemClickListener((parent, view1, position, id) -> {
                Choice selectedChoice = (Choice) parent.getItemAtPosition(position);
                // -1 marks that no list row is known yet; onChoiceChanged replaces it with the new
                // last index when the choice is added.
                onChoiceChanged(selectedChoice, -1);
            });
        }

        return view;
    }

    /**
     * A choice that is already selected is removed from both the set and the list; any other
     * choice is appended to both. Example: with [A, B] shown, picking C from the suggestions
     * appends it at index 2 and checks that row; tapping A then removes it, leaving [B, C] at rows
     * 0 and 1.
     */
    protected void onChoiceChanged(Choice selectedChoice, int position) {
        boolean checked = true;
        if (selectedChoices.contains(selectedChoice)) {
            selectedChoices.remove(selectedChoice);
            adapter.remove(selectedChoice);
            // Unchecking happens by removal; the remaining rows shift up, so each is checked again.
            for (int i = 0; i < adapter.getCount(); i++) {
                listview.setItemChecked(i, true);
            }
            checked = false;
        } else {
            selectedChoices.add(selectedChoice);
            adapter.add(selectedChoice);
            // New entries go at the end, so the row to check is the last index.
            position = adapter.getCount() - 1;
        }

        // Notify the adapter that the data set has changed
        adapter.notifyDataSetChanged();

        // Check the newly added item in the ListView
        if (checked && position >= 0 && position < adapter.getCount()) {
            listview.setItemChecked(position, checked);
        }

        // Clears the typed query so the next search starts empty, then hides the keyboard.
        AutoCompleteTextView answerInput = (AutoCompleteTextView) mainView.findViewById(R.id.answer_input);
        answerInput.setText("");

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mainView.getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        // Saves the current selection to the activity so it is kept while this fragment is paused,
        // and recomputes the filled flag, clearing it when every choice was removed.
        if (activity != null) {
            ((MultipleChoiceActivity) activity).setAnswerValue(selectedChoices);
            if (selectedChoices != null && selectedChoices.size() > 0) {
                setAnswerFilled(true);
            } else {
                setAnswerFilled(false);
            }
        }
        super.onPause();
    }

    @Override
    public void setAnswerFilled(boolean answerFilled) {
        super.setAnswerFilled(answerFilled);
    }
}
