/*
 * Single-selection activity holding the offered choices and at most one chosen Choice; its text
 * form is the chosen name.
 */
package me.elnetix.beetrack2.evaluationModels.activities;

import java.util.List;

import me.elnetix.beetrack2.evaluationModels.Choice;

public class SingleChoiceActivity extends BaseActivity {

    private List<Choice> choices;
    /**
     * Null until setAnswerValue is called; passing null clears the choice again.
     */
    private Choice selectedChoice;

    public boolean autoComplete = false;

    public SingleChoiceActivity(String unitTypeCode, String name, String description, List<Long> displayConditions, List<Long> skipConditions, List<Long> activityConditions, boolean required, List<Choice> singleChoices, boolean showInSignature, Integer characterLimit) {
        super(unitTypeCode, name, description, displayConditions, skipConditions, activityConditions, required, showInSignature, characterLimit);
        this.choices = singleChoices;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public void setAnswerValue(Choice selectedChoice) {
        this.selectedChoice = selectedChoice;
    }

    public Choice getAnswerValue(){
        return selectedChoice;
    }

    @Override
    public String getAnswerValueToString() {

        // With no selection the text form is "", as in the other activity types.
        if(selectedChoice != null) {
            return selectedChoice.getName();
        }
        return "";
    }
}
