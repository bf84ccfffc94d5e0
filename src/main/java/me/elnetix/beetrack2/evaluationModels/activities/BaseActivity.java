/*
 * Abstract base for form activities. It adds per-activity settings to the fields BaseModel holds:
 * whether the activity is required, whether it is shown in the signature, and a character limit.
 * It also keeps a parent title and an entry-point code. Each subclass keeps its own answer and
 * must render it as text through getAnswerValueToString.
 */
package me.elnetix.beetrack2.evaluationModels.activities;

import java.util.List;

import me.elnetix.beetrack2.evaluationModels.BaseModel;

public abstract class BaseActivity extends BaseModel {

    /**
     * Private and reached only through the LastActivityCode accessors; it stays null until
     * setLastActivityCode is called.
     */
    private String entryPoint;
    private String parentTitle;
    private boolean required;
    private boolean showInSignature;
    /**
     * Boxed, so it may be null; the class only stores it and enforces no limit itself.
     */
    private Integer characterLimit;

    public BaseActivity(String unitTypeCode, String name, String description, List<Long> displayConditions, List<Long> skipConditions, List<Long> activityConditions, boolean required, boolean showInSignature, Integer characterLimit) {
        super(unitTypeCode, name, description, displayConditions, skipConditions, activityConditions);
        this.required = required;
        this.showInSignature = showInSignature;
        this.characterLimit = characterLimit;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public boolean getRequired() {
        return required;
    }

    public String getLastActivityCode() {
        return entryPoint;
    }

    public void setLastActivityCode(String entryPoint) {
        this.entryPoint = entryPoint;
    }

    /**
     * True only for a non-null, non-empty code, so an empty string counts as absent.
     */
    public boolean hasLastActivityCode(){
        return entryPoint != null && entryPoint.length()>0;
    }

    public abstract String getAnswerValueToString();
    public boolean isShowInSignature() {
        return showInSignature;
    }

    public Integer getCharacterLimit() {
        return characterLimit;
    }

}
