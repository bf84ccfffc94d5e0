// Stand-in for the maker's ORM query start com.beetrack.activelibrary.query.Select, written from its
// callers: `new Select()` (all columns of the FROM table) or `new Select("Id, SessionKey")`,
// optionally distinct(), then from(Model class).
package com.beetrack.activelibrary.query;

import com.beetrack.activelibrary.ActiveLibrary;
import com.beetrack.activelibrary.Model;

public final class Select {
    private final String mColumns;
    private boolean mDistinct = false;

    public Select() {
        mColumns = null;
    }

    public Select(String... columns) {
        mColumns = columns.length == 0 ? null : String.join(", ", columns);
    }

    public Select distinct() {
        mDistinct = true;
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }

    /**
     * The SELECT list. With joins, a bare name that is a column of the FROM table is read from that
     * table (so "Id" stays unambiguous next to a joined table's Id).
     */
    String toSql(Class<? extends Model> table, boolean joined) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (mDistinct) sql.append("DISTINCT ");
        String tableName = quote(ActiveLibrary.getTableName(table));
        if (mColumns == null) {
            sql.append(tableName).append(".*");
        } else if (!joined) {
            sql.append(mColumns);
        } else {
            String[] parts = mColumns.split(",", -1);
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i].trim();
                if (i > 0) sql.append(", ");
                if (part.matches("[A-Za-z_][A-Za-z0-9_]*") && ActiveLibrary.hasColumn(table, part)) {
                    sql.append(tableName).append('.').append(part);
                } else {
                    sql.append(part);
                }
            }
        }
        return sql.toString();
    }

    static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }
}
