/*
 * Multiple-selection activity holding the offered choices and the picked ones, and rendering the
 * picks as comma-separated names. The selection starts as an empty list and is replaced wholesale
 * by setAnswerValue, never merged.
 */
package me.elnetix.beetrack2.evaluationModels.activities;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.evaluationModels.Choice;

public class MultipleChoiceActivity extends BaseActivity {

    private List<Choice> choices;

    private List<Choice> selectedChoices;

    public boolean autoComplete = false;

    public MultipleChoiceActivity(String unitTypeCode, String name, String description, List<Long> displayConditions, List<Long> skipConditions, List<Long> activityConditions, boolean required, List<Choice> multipleChoices, boolean showInSignature, Integer characterLimit) {
        super(unitTypeCode, name, description, displayConditions, skipConditions, activityConditions, required, showInSignature, characterLimit);
        this.choices = multipleChoices;
        // Starting with an empty list means getAnswerValue returns a non-null list before anything
        // is chosen.
        selectedChoices = new ArrayList<>();
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public void setAnswerValue(List<Choice> selectedChoices) {
        // Keeps the given list reference itself, so later changes to that list show up here.
        this.selectedChoices = selectedChoices;
    }

    public List<Choice> getAnswerValue(){
        return selectedChoices;
    }

    @Override
    public String getAnswerValueToString() {

        StringBuilder sb = new StringBuilder();

        // A null or empty selection yields "".
        if(selectedChoices != null && !selectedChoices.isEmpty()){

            for(int i = 0; i<selectedChoices.size(); i++){
                Choice c = selectedChoices.get(i);
                sb.append(c.getName());
                // The comma is added between names only, so "A", "B" and "C" give "A,B,C" with no
                // trailing comma or spaces.
                if(i !=selectedChoices.size()-1){
                    sb.append(",");
                }
            }
        }

        return sb.toString();
    }
}
