// Stand-in for the maker's ORM SET clause com.beetrack.activelibrary.query.Set, written from its
// callers: the part of an Update after set(...), with an optional where(...), run by execute().
package com.beetrack.activelibrary.query;

import com.beetrack.activelibrary.ActiveLibrary;
import com.beetrack.activelibrary.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {
    private final Class<? extends Model> mTable;
    private final String mSet;
    private final List<Object> mArgs = new ArrayList<>();
    private String mWhere;

    Set(Class<? extends Model> table, String set, Object[] args) {
        mTable = table;
        mSet = set;
        mArgs.addAll(Arrays.asList(args));
    }

    public Set where(String where, Object... args) {
        mWhere = mWhere == null ? where : "(" + mWhere + ") AND (" + where + ")";
        mArgs.addAll(Arrays.asList(args));
        return this;
    }

    public void execute() {
        StringBuilder sql = new StringBuilder("UPDATE ")
                .append(Select.quote(ActiveLibrary.getTableName(mTable)))
                .append(" SET ").append(mSet);
        if (mWhere != null) sql.append(" WHERE ").append(mWhere);
        ActiveLibrary.execute(mTable, sql.toString(), mArgs.toArray());
    }
}
