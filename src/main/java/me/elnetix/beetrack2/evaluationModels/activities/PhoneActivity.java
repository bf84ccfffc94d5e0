/*
 * Phone answer kept as plain text through TextActivity, with no fields or validation of its own;
 * the constructor forwards all arguments unchanged.
 */
package me.elnetix.beetrack2.evaluationModels.activities;

import java.util.List;

public class PhoneActivity extends TextActivity {
    public PhoneActivity(String unitTypeCode, String name, String description, List<Long> displayConditions, List<Long> skipConditions, List<Long> activityConditions, boolean required, boolean showInSignature, Integer characterLimit) {
        super(unitTypeCode, name, description, displayConditions, skipConditions, activityConditions, required, showInSignature, characterLimit);
    }
}
