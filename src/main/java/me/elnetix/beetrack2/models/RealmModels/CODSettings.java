/*
 * Holds a settings record read from JSON, whose id, type and attributes Gson fills from keys of
 * the same names, and which Realm stores keyed by id with its attributes as a linked
 * CODSettingsAttributes row.
 */
package me.elnetix.beetrack2.models.RealmModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class CODSettings extends RealmObject{
  @PrimaryKey
  @Expose
  @SerializedName("id")
  private long id;
  @Expose
  @SerializedName("type")
  private String type;
  @Expose
  @SerializedName("attributes")
  private CODSettingsAttributes attributes;
  /**
   * accountId has no Gson mapping, so it stays 0 unless set in code; ACCOUNT_ID spells this
   * field's name as a string.
   */
  private long accountId;

  public static final String ACCOUNT_ID = "accountId";

  public CODSettings(){}


  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public CODSettingsAttributes getAttributes() {
    return attributes;
  }

  public void setAttributes(CODSettingsAttributes attributes) {
    this.attributes = attributes;
  }

  public long getAccountId() {
    return accountId;
  }

  public void setAccountId(long accountId) {
    this.accountId = accountId;
  }
}
