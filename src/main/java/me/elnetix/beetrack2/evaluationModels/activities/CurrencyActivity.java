/*
 * Currency answer that stores and renders its value exactly as NumberActivity does; it adds no
 * fields or behavior and forwards every constructor argument.
 */
package me.elnetix.beetrack2.evaluationModels.activities;

import java.util.List;

public class CurrencyActivity extends NumberActivity {
    public CurrencyActivity(String unitTypeCode, String name, String description, List<Long> displayConditions, List<Long> skipConditions, List<Long> activityConditions, boolean required, boolean showInSignature, Integer characterLimit) {
        super(unitTypeCode, name, description, displayConditions, skipConditions, activityConditions, required, showInSignature, characterLimit);
    }
}
