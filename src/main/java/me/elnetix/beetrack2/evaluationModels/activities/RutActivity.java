/*
 * RutActivity keeps its answer as plain text via TextActivity, adding no validation or fields; the
 * constructor forwards every argument unchanged.
 */
package me.elnetix.beetrack2.evaluationModels.activities;

import java.util.List;

public class RutActivity extends TextActivity {
    public RutActivity(String unitTypeCode, String name, String description, List<Long> displayConditions, List<Long> skipConditions, List<Long> activityConditions, boolean required, boolean showInSignature, Integer characterLimit) {
        super(unitTypeCode, name, description, displayConditions, skipConditions, activityConditions, required, showInSignature, characterLimit);
    }
}
