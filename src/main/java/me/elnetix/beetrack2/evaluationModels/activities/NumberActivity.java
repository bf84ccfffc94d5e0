/*
 * Number answer built on TextActivity, so its value is held and rendered as a string; it adds
 * nothing, passes every constructor argument through, and CurrencyActivity extends it.
 */
package me.elnetix.beetrack2.evaluationModels.activities;

import java.util.List;

public class NumberActivity extends TextActivity {
    public NumberActivity(String unitTypeCode, String name, String description, List<Long> displayConditions, List<Long> skipConditions, List<Long> activityConditions, boolean required, boolean showInSignature, Integer characterLimit) {
        super(unitTypeCode, name, description, displayConditions, skipConditions, activityConditions, required, showInSignature, characterLimit);
    }
}
