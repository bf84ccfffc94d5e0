/*
 * Holds one load-validation setting parsed from JSON and stored in Realm under its id, with Lombok
 * generating a getter and setter for each field at compile time. Each exposed field maps to the
 * snake_case key in its @SerializedName, so renaming a Java field leaves the JSON keys unchanged.
 */
package me.elnetix.beetrack2.models.RealmModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@RealmClass
public class LoadValidationSettings extends RealmObject {

    public static final String ACCOUNT_ID = "accountId";

    @Expose
    @PrimaryKey
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("cast")
    private String cast;

    @Expose
    @SerializedName("position")
    private int position;

    @Expose
    @SerializedName("contactless")
    private boolean contactless;

    @Expose
    @SerializedName("show_in_signature")
    private boolean showInSignature;

    @Expose
    @SerializedName("required")
    private boolean required;

    @Expose
    @SerializedName("not_required_sign")
    private boolean notRequiredSign;

    @Expose
    @SerializedName("guide_order_asc")
    private boolean guideOrderAsc;

    @Expose
    @SerializedName("group_ids")
    private RealmList<String> groupIds;

    /**
     * The Java name differs from its JSON key, so searches for the key will not find this field by
     * name.
     */
    @Expose
    @SerializedName("upload_validation_by_scanner")
    private boolean loadValidationScanner;

    private long accountId;
}
