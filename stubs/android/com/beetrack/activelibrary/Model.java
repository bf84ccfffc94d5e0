// Stand-in for the maker's ORM base class com.beetrack.activelibrary.Model, written from its callers
// (the app's models): one row of the SQLite table named by the subclass's @Table, its @Column fields
// being the columns. save() inserts the row or updates it, delete() removes it, getMany() lists the
// rows of another model whose column points at this one.
package com.beetrack.activelibrary;

import com.beetrack.activelibrary.query.Select;

import java.util.List;

public abstract class Model {

    /** The row's "Id" column; null until the model is saved or when loaded without it. */
    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    public void save() {
        ActiveLibrary.save(this);
    }

    public void delete() {
        ActiveLibrary.delete(this);
    }

    /** Rows of {@code type} whose column {@code foreignKey} holds this model's id. */
    protected <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + " = ?", getId()).execute();
    }
}
