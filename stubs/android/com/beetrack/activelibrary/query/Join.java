// Stand-in for the maker's ORM join clause com.beetrack.activelibrary.query.Join, written from its
// callers: From.join(Model class).on("A.x = B.y") gives back the From (an inner join).
package com.beetrack.activelibrary.query;

import com.beetrack.activelibrary.ActiveLibrary;
import com.beetrack.activelibrary.Model;

public final class Join {
    private final From mFrom;
    private final Class<? extends Model> mTable;
    private String mOn;

    Join(From from, Class<? extends Model> table) {
        mFrom = from;
        mTable = table;
    }

    public From on(String on) {
        mOn = on;
        return mFrom;
    }

    String toSql() {
        StringBuilder sql = new StringBuilder(" JOIN ")
                .append(Select.quote(ActiveLibrary.getTableName(mTable)));
        if (mOn != null) sql.append(" ON ").append(mOn);
        return sql.toString();
    }
}
