/*
 * Holds the field names of a sub-status record as bare string constants; CODE and MODE carry the
 * same strings as GuideEntityFields.CODE and GuideEntityFields.MODE.
 */
package me.elnetix.beetrack2.data.entity;

public final class SubStatusEntityFields {

    public static final String ACCOUNT_ID = "accountId";
    public static final String CODE = "code";
    public static final String ID = "id";
    public static final String LOCKS = "locks";
    public static final String MODE = "mode";
    public static final String MODE_INTEGER = "modeInteger";
    public static final String NAME = "name";
    public static final String PARENT_CODE = "parentCode";
    public static final String STATUS_ID = "statusId";

}
