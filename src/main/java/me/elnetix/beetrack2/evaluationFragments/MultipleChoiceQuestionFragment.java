/*
 * Shows every choice from the MultipleChoiceActivity as a checkable list and tracks which ones are
 * ticked. onCreateView fills the adapter with all choices, then checks the rows of the saved
 * answer. Each tap toggles membership in selectedChoices and the row's check together. onPause
 * stores the selection back in the activity, and isValid rejects an empty selection only when the
 * question is required.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.evaluationModels.Choice;
import me.elnetix.beetrack2.evaluationModels.activities.MultipleChoiceActivity;

public class MultipleChoiceQuestionFragment extends BaseQuestionFragment {

    private ArrayAdapter<Choice> adapter;
    private ArrayList<Choice> selectedChoices;
    private ListView listview;

    public MultipleChoiceQuestionFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = viewForLayout(inflater, container, R.layout.fragment_multiple_choice_question);

        listview = (ListView) view.findViewById(R.id.checkboxes_list);
        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_multiple_choice);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling by membership in selectedChoices, rather than by the row's current
                // check state, keeps the list and the stored answer in agreement.
                Choice item = adapter.getItem(position);
                boolean checked;
                if (selectedChoices.contains(item)) {
                    selectedChoices.remove(item);
                    checked = false;
                } else {
                    selectedChoices.add(item);
                    checked = true;
                }
                listview.setItemChecked(position, checked);
            }
        });
        selectedChoices = new ArrayList<>();

        if (activity != null) {
            // All choices must be in the adapter before the saved answers are matched, because
            // getPosition looks them up in the adapter's contents.
            for (Choice choice: ((MultipleChoiceActivity) activity).getChoices()) {
                adapter.add(choice);
            }

            for (Choice choice: ((MultipleChoiceActivity) activity).getAnswerValue()) {
                selectedChoices.add(choice);
                // ArrayAdapter.getPosition matches by equals, so a saved choice is found only if
                // it equals one of the listed choices.
                int position = adapter.getPosition(choice);
                listview.setItemChecked(position, true);
            }
            if (selectedChoices != null && selectedChoices.size() > 0) {
                setAnswerFilled(true);
            }
        }

        return view;
    }


    @Override
    public void onPause() {
        if (activity != null) {
            ((MultipleChoiceActivity) activity).setAnswerValue(selectedChoices);
            // An empty selection clears the filled flag, so a question the user has unticked
            // completely no longer reports as answered.
            if (selectedChoices != null && selectedChoices.size() > 0) {
                setAnswerFilled(true);
            } else {
                setAnswerFilled(false);
            }
        }
        super.onPause();
    }

    @Override
    public boolean isValid() {
        // Optional questions are always valid; required ones need at least one ticked choice.
        if (isRequired() && (selectedChoices == null || selectedChoices.size() <= 0)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setAnswerFilled(boolean answerFilled) {
        super.setAnswerFilled(answerFilled);
    }
}
