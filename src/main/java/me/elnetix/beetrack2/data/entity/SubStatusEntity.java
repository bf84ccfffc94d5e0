/*
 * Describes a sub-status, stored in Realm under its id and filled from JSON with its status id,
 * parent code, name, code, mode, lock flag, group ids, filter group ids and sequence. Two fields,
 * accountId and modeInteger, have no JSON mapping and must be set by the caller after parsing. The
 * string constants hold field names for Realm queries, and equality rests on the id alone.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import me.elnetix.beetrack2.models.SubStatusGroupId;

@RealmClass
public class SubStatusEntity extends RealmObject {

    /**
     * Each constant equals the name of a field below, so queries can refer to id, parentCode,
     * modeInteger and accountId by string; they must change along with the fields.
     */
    public static final String ID = "id";
    public static final String PARENT_CODE = "parentCode";
    public static final String MODE_INTEGER = "modeInteger";
    public static final String ACCOUNT_ID = "accountId";

    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("status_id")
    private int statusId;

    @Expose
    @SerializedName("parent_code")
    private int parentCode;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("mode")
    private String mode;

    @Expose
    @SerializedName("locks")
    private boolean locks;

    /**
     * Realm stores this as a list of long primitives, and the JSON "group_ids" array fills it.
     */
    @Expose
    @SerializedName("group_ids")
    private RealmList<Long> groupIds;

    @Expose
    @SerializedName("filter_group_ids")
    private SubStatusGroupId filterGroupIds;

    @Expose
    @SerializedName("sequence")
    private int sequence;

    /**
     * Not read from JSON, so it stays 0 until setAccountId is called.
     */
    private long accountId;

    /**
     * Also absent from JSON, unlike the string mode above, so it stays 0 until setModeInteger is
     * called.
     */
    private int modeInteger;

    public SubStatusEntity() {
    }

    public int getModeInteger() {
        return modeInteger;
    }

    public void setModeInteger(int modeInteger) {
        this.modeInteger = modeInteger;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getParentCode() {
        return parentCode;
    }

    public void setParentCode(int parentCode) {
        this.parentCode = parentCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean getLocks() {
        return locks;
    }

    public void setLocks(boolean locks) {
        this.locks = locks;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public RealmList<Long> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(RealmList<Long> groupIds) {
        this.groupIds = groupIds;
    }

    public SubStatusGroupId getFilterGroupIds() {
        return filterGroupIds;
    }

    public void setFilterGroupIds(SubStatusGroupId filterGroupIds) {
        this.filterGroupIds = filterGroupIds;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Two sub-statuses are equal when their ids match, whatever their other fields hold; for
     * example, id 5 named "A" equals id 5 named "B". Any object that is not a SubStatusEntity,
     * null included, is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SubStatusEntity)) return false;
        SubStatusEntity substatus = (SubStatusEntity) obj;
        return (this.id == substatus.getId());
    }
}
