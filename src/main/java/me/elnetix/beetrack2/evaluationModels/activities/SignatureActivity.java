/*
 * Signature capture built on PhotoActivity, so it inherits the image and URL answer lists. Three
 * flags add state: whether a contactless signing method exists, whether the user picked manual
 * signing, and whether the contactless code passed validation. Callers set these flags; the class
 * only stores and returns them.
 */
package me.elnetix.beetrack2.evaluationModels.activities;

import java.util.List;

public class SignatureActivity extends PhotoActivity {

    /**
     * Starts false, so no contactless method is assumed until setHasContactlessMethodToSign(true).
     */
    private boolean hasContactlessMethodToSign = false;
    /**
     * Defaults to true, so manual signing is assumed until a caller records otherwise.
     */
    private boolean manualSigningMethodWasSelected = true; //Dinamic var to know what method was selected by user to sign.
    /**
     * Starts false: the code counts as invalid until setCodeContactlessIsValid(true) is called.
     */
    private boolean codeContactlessIsValid = false;

    public SignatureActivity(String unitTypeCode, String name, String description, List<Long> displayConditions, List<Long> skipConditions, List<Long> activityConditions, boolean required, boolean showInSignature, Integer characterLimit) {
        super(unitTypeCode, name, description, displayConditions, skipConditions, activityConditions, required, showInSignature, characterLimit);
    }

    public boolean manualSigningMethodWasSelected() {
        return manualSigningMethodWasSelected;
    }

    public void setManualSigningMethodWasSelected(boolean value) {
        this.manualSigningMethodWasSelected = value;
    }

    public boolean isCodeContactlessIsValid(){
        return codeContactlessIsValid;
    }

    public void setCodeContactlessIsValid(boolean valid){
        this.codeContactlessIsValid = valid;
    }

    public boolean hasContactlessMethodToSign() {
        return hasContactlessMethodToSign;
    }

    public void setHasContactlessMethodToSign(boolean value) {
        hasContactlessMethodToSign = value;
    }
}
