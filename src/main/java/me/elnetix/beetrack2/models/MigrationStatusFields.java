/*
 * String names of migration flags, one each for forms, routes and users.
 */
package me.elnetix.beetrack2.models;

public final class MigrationStatusFields {
    public static final String FORM_MIGRATED = "formMigrated";
    public static final String ROUTE_MIGRATED = "routeMigrated";
    public static final String USER_MIGRATED = "userMigrated";
}
