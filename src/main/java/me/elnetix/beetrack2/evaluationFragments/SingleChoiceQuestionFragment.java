/*
 * Shows a single-choice question as a list and keeps the picked Choice in sync with the question
 * model held in the inherited activity field. onCreateView fills the list from the model's
 * choices, then restores any stored answer and checks its row. Each row tap moves the check mark
 * and writes the new answer back through saveAnswerValue, which onPause calls again. isValid
 * passes when the question is not required or a choice has been picked.
 */
package me.elnetix.beetrack2.evaluationFragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.evaluationModels.Choice;
import me.elnetix.beetrack2.evaluationModels.activities.SingleChoiceActivity;

public class SingleChoiceQuestionFragment extends BaseQuestionFragment {
    ListView listview;
    /**
     * Stays null until a row is tapped or a stored answer is restored; saveAnswerValue and isValid
     * both test it.
     */
    Choice selectedValue = null;
    int selectedPosition;
    ArrayAdapter<Choice> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = viewForLayout(inflater, container, R.layout.fragment_single_choice_question);
        listview = v.findViewById(R.id.checkboxes_list);
        // The list allows many checked rows, so the click handler below unchecks the previous row
        // itself to keep only one checked.
        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(v.getContext(), android.R.layout.simple_list_item_single_choice);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // selectedPosition means something only once selectedValue is set, so the old row
                // is unchecked only in that case.
                if (selectedValue != null) {
                    listview.setItemChecked(selectedPosition, false);
                }
                selectedValue = adapter.getItem(position);
                selectedPosition = position;
                listview.setItemChecked(position, true);
                saveAnswerValue();
            }
        });

        if (activity != null) {
            for (Choice choice : ((SingleChoiceActivity) activity).getChoices()) {
                adapter.add(choice);
            }
            Choice aChoice = ((SingleChoiceActivity) activity).getAnswerValue();
            if (aChoice != null) {
                this.selectedValue = aChoice;
                saveAnswerValue();
                // Set checked position
                int position = adapter.getPosition(selectedValue);
                if (position >= 0) {
                    listview.setItemChecked(position, true);
                    selectedPosition = position;
                }

                // A picked choice whose name is null or empty still counts as not filled.
                if (!TextUtils.isEmpty(selectedValue.getName())) {
                    setAnswerFilled(true);
                }else {
                    setAnswerFilled(false);
                }
            }
        }

        return v;
    }

    @Override
    public boolean isValid() {
        return !activity.getRequired() || selectedValue != null;
    }

    @Override
    public void onPause() {
        super.onPause();
        saveAnswerValue();
    }

    protected void saveAnswerValue() {
        if (selectedValue != null) {
            ((SingleChoiceActivity) activity).setAnswerValue(selectedValue);

            if (!TextUtils.isEmpty(selectedValue.getName())) {
                setAnswerFilled(true);
            }else {
                setAnswerFilled(false);
            }
        }
    }

    @Override
    public void setAnswerFilled(boolean isFilled) {
        super.setAnswerFilled(isFilled);
    }
}
