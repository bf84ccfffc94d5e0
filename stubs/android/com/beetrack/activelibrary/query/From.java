// Stand-in for the maker's ORM query body com.beetrack.activelibrary.query.From, written from its
// callers: what follows Select.from / Delete.from — join, where (clauses with `?` arguments, each
// later where or and added with AND), groupBy, orderBy, limit — and the ends execute,
// executeSingle, count and exists.
package com.beetrack.activelibrary.query;

import com.beetrack.activelibrary.ActiveLibrary;
import com.beetrack.activelibrary.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {
    private final Class<? extends Model> mTable;
    private final Select mSelect;
    private final Delete mDelete;
    private final List<Join> mJoins = new ArrayList<>();
    private final List<Object> mArgs = new ArrayList<>();
    private String mWhere;
    private String mGroupBy;
    private String mOrderBy;
    private Integer mLimit;

    From(Class<? extends Model> table, Select select) {
        mTable = table;
        mSelect = select;
        mDelete = null;
    }

    From(Class<? extends Model> table, Delete delete) {
        mTable = table;
        mSelect = null;
        mDelete = delete;
    }

    public Join join(Class<? extends Model> table) {
        Join join = new Join(this, table);
        mJoins.add(join);
        return join;
    }

    public From where(String clause, Object... args) {
        mWhere = mWhere == null ? clause : "(" + mWhere + ") AND (" + clause + ")";
        mArgs.addAll(Arrays.asList(args));
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = limit;
        return this;
    }

    /** The rows as models of the FROM class; a Delete removes the rows and gives null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (mDelete != null) {
            ActiveLibrary.execute(mTable, deleteSql(), mArgs.toArray());
            return null;
        }
        return (List<T>) ActiveLibrary.query(mTable, selectSql(mLimit), mArgs.toArray());
    }

    /** The first row, or null when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        List<? extends Model> res = ActiveLibrary.query(mTable, selectSql(1), mArgs.toArray());
        return res.isEmpty() ? null : (T) res.get(0);
    }

    /** How many rows the query gives (after DISTINCT, GROUP BY and LIMIT). */
    public int count() {
        return (int) ActiveLibrary.queryLong("SELECT COUNT(*) FROM (" + selectSql(mLimit) + ")",
                mArgs.toArray());
    }

    public boolean exists() {
        return ActiveLibrary.queryLong("SELECT EXISTS (" + selectSql(mLimit) + ")",
                mArgs.toArray()) != 0;
    }

    private String selectSql(Integer limit) {
        StringBuilder sql = new StringBuilder(mSelect.toSql(mTable, !mJoins.isEmpty()))
                .append(" FROM ").append(Select.quote(ActiveLibrary.getTableName(mTable)));
        for (Join join : mJoins) {
            sql.append(join.toSql());
        }
        if (mWhere != null) sql.append(" WHERE ").append(mWhere);
        if (mGroupBy != null) sql.append(" GROUP BY ").append(mGroupBy);
        if (mOrderBy != null) sql.append(" ORDER BY ").append(mOrderBy);
        if (limit != null) sql.append(" LIMIT ").append(limit);
        return sql.toString();
    }

    private String deleteSql() {
        StringBuilder sql = new StringBuilder("DELETE FROM ")
                .append(Select.quote(ActiveLibrary.getTableName(mTable)));
        if (mWhere != null) sql.append(" WHERE ").append(mWhere);
        return sql.toString();
    }
}
