/*
 * Photo activity holding two separate answer lists, image descriptors and URL strings, each set
 * and read on its own. Its text form is always empty whatever images are set.
 */
package me.elnetix.beetrack2.evaluationModels.activities;

import java.util.List;

import me.elnetix.beetrack2.evaluationModels.ImageDescriptor;

public class PhotoActivity extends BaseActivity {

    /**
     * Both lists are null until set, and neither setter keeps the two in step.
     */
    private List<ImageDescriptor> answerValue;
    private List<String> answerValueUrl;

    public PhotoActivity(String unitTypeCode, String name, String description, List<Long> displayConditions, List<Long> skipConditions, List<Long> activityConditions, boolean required, boolean showInSignature, Integer characterLimit) {
        super(unitTypeCode, name, description, displayConditions, skipConditions, activityConditions, required, showInSignature, characterLimit);
    }

    public void setAnswerValue(List<ImageDescriptor> answerImages){

        this.answerValue = answerImages;
    }

    public void setAnswerValueUrl(List<String> answerValueUrl) {
        this.answerValueUrl = answerValueUrl;
    }

    public List<String> getAnswerValueUrl() {
        return answerValueUrl;
    }

    public List<ImageDescriptor> getAnswerValue()
    {
        return answerValue;
    }


    @Override
    public String getAnswerValueToString() {
        // Returns the empty string regardless of answerValue or answerValueUrl.
        return "";
    }
}
