/*
 * Email answer kept as plain text through TextActivity; it adds no fields or checks and passes
 * each constructor argument through unchanged.
 */
package me.elnetix.beetrack2.evaluationModels.activities;

import java.util.List;

public class EmailActivity extends TextActivity {
    public EmailActivity(String unitTypeCode, String name, String description, List<Long> displayConditions, List<Long> skipConditions, List<Long> activityConditions, boolean required, boolean showInSignature, Integer characterLimit) {
        super(unitTypeCode, name, description, displayConditions, skipConditions, activityConditions, required, showInSignature, characterLimit);
    }
}
