// Stand-in for the maker's ORM annotation com.beetrack.activelibrary.annotation.Column, written from
// its callers: marks a Model field stored in a column of the model's table, with the attributes the
// models set (index, indexGroups, onDelete, onNullConflict).
package com.beetrack.activelibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** What SQLite does to the rows pointing at a deleted row (a column holding a Model). */
    enum ForeignKeyAction {
        NO_ACTION("NO ACTION"),
        CASCADE("CASCADE");

        private final String sql;

        ForeignKeyAction(String sql) {
            this.sql = sql;
        }

        public String toSql() {
            return sql;
        }
    }

    /** SQLite conflict resolution. */
    enum ConflictAction {
        ABORT,
        IGNORE
    }

    String name();

    /** A single-column index on this column. */
    boolean index() default false;

    /** Columns that share a group name get one index over all of them. */
    String[] indexGroups() default {};

    /** Only used on columns holding a Model (a foreign key to that model's table). */
    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

    /**
     * Resolution of a NOT NULL conflict. No model declares its column NOT NULL, so there is no
     * constraint for it to act on: null values are stored as null.
     */
    ConflictAction onNullConflict() default ConflictAction.ABORT;
}
