// Stand-in for the maker's ORM update statement com.beetrack.activelibrary.query.Update, written from
// its callers: new Update(Model class).set("Col = ?", args).where("...", args).execute().
package com.beetrack.activelibrary.query;

import com.beetrack.activelibrary.Model;

public final class Update {
    private final Class<? extends Model> mTable;

    public Update(Class<? extends Model> table) {
        mTable = table;
    }

    public Set set(String set, Object... args) {
        return new Set(mTable, set, args);
    }
}
