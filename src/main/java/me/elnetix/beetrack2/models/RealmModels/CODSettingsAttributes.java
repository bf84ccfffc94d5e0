/*
 * Holds the currency, denomination, transaction-type and proof options of a settings record,
 * filled by Gson from the JSON key given in each @SerializedName and stored by Realm as its own
 * row. Plain getters and setters expose the fields; only getCashMode changes what it returns.
 */
package me.elnetix.beetrack2.models.RealmModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class CODSettingsAttributes extends RealmObject {
  /**
   * Unlike every other field, id has no Gson annotations, and as the primary key it must hold a
   * distinct value before a row is saved; a long left unset is 0, so two such objects would
   * collide.
   */
  @PrimaryKey private long id;
  @Expose
  @SerializedName("currency_type")
  private String currencyType;
  /**
   * A key missing from the JSON leaves a list null and a boolean false, so callers of the list
   * getters should expect null.
   */
  @Expose
  @SerializedName("denominations")
  private RealmList<String> denominations;
  @Expose
  @SerializedName("transaction_type_names")
  private RealmList<String> transactionTypes;
  @Expose
  @SerializedName("currency_numeric")
  private long currencyNumeric;
  @Expose
  @SerializedName("currency_format")
  private long currencyFormat;
  /**
   * Keys are matched character for character, so editing any key string, even to respell it, stops
   * that field from being filled from the JSON.
   */
  @Expose
  @SerializedName("curreny_decimal_count")
  private long currencyDecimalCount;
  /**
   * cashMode is stored as received, including null; only its getter substitutes a value.
   */
  @Expose
  @SerializedName("cash_mode")
  private String cashMode;
  @Expose
  @SerializedName("checkbox_mandatory")
  private boolean checkboxMandatory;
  @Expose
  @SerializedName("double_unit_measure")
  private boolean doubleUnitMeasure;
  @Expose
  @SerializedName("activate_pod_signatute")
  private boolean activatePODSignature;
  @Expose
  @SerializedName("activate_pod_photo")
  private boolean activatePODPhoto;

  public CODSettingsAttributes() {
  }

  public String getCurrencyType() {
    return currencyType;
  }

  public void setCurrencyType(String currencyType) {
    this.currencyType = currencyType;
  }

  public RealmList<String> getTransactionTypes() {
    return transactionTypes;
  }

  public void setTransactionTypes(RealmList<String> transactionTypes) {
    this.transactionTypes = transactionTypes;
  }

  public long getCurrencyNumeric() {
    return currencyNumeric;
  }

  public void setCurrencyNumeric(long currencyNumeric) {
    this.currencyNumeric = currencyNumeric;
  }

  public long getCurrencyFormat() {
    return currencyFormat;
  }

  public void setCurrencyFormat(long currencyFormat) {
    this.currencyFormat = currencyFormat;
  }

  public long getCurrencyDecimalCount() {
    return currencyDecimalCount;
  }

  public void setCurrencyDecimalCount(long currencyDecimalCount) {
    this.currencyDecimalCount = currencyDecimalCount;
  }

  public boolean isCheckboxMandatory() {
    return checkboxMandatory;
  }

  public void setCheckboxMandatory(boolean checkboxMandatory) {
    this.checkboxMandatory = checkboxMandatory;
  }

  public boolean isDoubleUnitMeasure() {
    return doubleUnitMeasure;
  }

  public void setDoubleUnitMeasure(boolean doubleUnitMeasure) {
    this.doubleUnitMeasure = doubleUnitMeasure;
  }

  public boolean isActivatePODSignature() {
    return activatePODSignature;
  }

  public void setActivatePODSignature(boolean activatePODSignature) {
    this.activatePODSignature = activatePODSignature;
  }

  public boolean isActivatePODPhoto() {
    return activatePODPhoto;
  }

  public void setActivatePODPhoto(boolean activatePODPhoto) {
    this.activatePODPhoto = activatePODPhoto;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  /**
   * Returns an empty string instead of null, so callers can compare or call string methods without
   * a null check.
   */
  public String getCashMode() {
    return cashMode == null ? "" : cashMode;
  }

  public void setCashMode(String cashMode) {
    this.cashMode = cashMode;
  }

  public RealmList<String> getDenominations() {
    return denominations;
  }

  public void setDenominations(RealmList<String> denominations) {
    this.denominations = denominations;
  }
}
