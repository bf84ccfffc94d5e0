// Stand-in for the maker's ORM delete statement com.beetrack.activelibrary.query.Delete, written from
// its callers: new Delete().from(Model class).where("...", args).execute().
package com.beetrack.activelibrary.query;

import com.beetrack.activelibrary.Model;

public final class Delete {

    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, this);
    }
}
