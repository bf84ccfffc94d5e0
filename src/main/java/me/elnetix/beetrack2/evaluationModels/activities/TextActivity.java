/*
 * Free-text activity whose answer is a single string; the email, phone, number and Rut types all
 * extend it.
 */
package me.elnetix.beetrack2.evaluationModels.activities;

import android.text.TextUtils;

import java.util.List;

public class TextActivity extends BaseActivity {

    private String answerValue;

    public TextActivity(String unitTypeCode, String name, String description, List<Long> displayConditions, List<Long> skipConditions, List<Long> activityConditions, boolean required, boolean showInSignature, Integer characterLimit) {
        super(unitTypeCode, name, description, displayConditions, skipConditions, activityConditions, required, showInSignature, characterLimit);
    }


    @Override
    public String getAnswerValueToString() {

        // TextUtils.isEmpty treats null and "" alike, so an unset answer renders as "" rather than
        // null.
        if(!TextUtils.isEmpty(answerValue)) {
            return answerValue;
        }
        return "";
    }

    public void setAnswerValue(String value){
        answerValue = value;
    }

    public String getAnswerValue(){
        return answerValue;
    }
}
