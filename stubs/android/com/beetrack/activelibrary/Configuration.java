// Stand-in for the maker's ORM settings com.beetrack.activelibrary.Configuration and its Builder,
// written from their caller (models/DatabaseContentProvider): the context, the model classes whose
// tables are made when the library is initialised, and the size of the loaded-model cache.
package com.beetrack.activelibrary;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Configuration {

    /** The SQLite file the app's own code opens by name (RealmMigration, ActionBarHelper). */
    public static final String DEFAULT_DATABASE_NAME = "Beetrack-2.db";
    public static final int DEFAULT_CACHE_SIZE = 1024;

    private final Context mContext;
    private final String mDatabaseName;
    private final int mCacheSize;
    private final List<Class<? extends Model>> mModelClasses;

    private Configuration(Context context, String databaseName, int cacheSize,
                          List<Class<? extends Model>> modelClasses) {
        mContext = context;
        mDatabaseName = databaseName;
        mCacheSize = cacheSize;
        mModelClasses = Collections.unmodifiableList(modelClasses);
    }

    public Context getContext() {
        return mContext;
    }

    public String getDatabaseName() {
        return mDatabaseName;
    }

    public int getCacheSize() {
        return mCacheSize;
    }

    public List<Class<? extends Model>> getModelClasses() {
        return mModelClasses;
    }

    public static class Builder {
        private final Context mContext;
        private int mCacheSize = DEFAULT_CACHE_SIZE;
        private final List<Class<? extends Model>> mModelClasses = new ArrayList<>();

        public Builder(Context context) {
            // The application context outlives the provider or activity that builds this.
            Context app = context.getApplicationContext();
            mContext = app != null ? app : context;
        }

        public Builder setCacheSize(int cacheSize) {
            mCacheSize = cacheSize;
            return this;
        }

        public Builder addModelClass(Class<? extends Model> modelClass) {
            if (!mModelClasses.contains(modelClass)) {
                mModelClasses.add(modelClass);
            }
            return this;
        }

        public Configuration create() {
            return new Configuration(mContext, DEFAULT_DATABASE_NAME, mCacheSize,
                    new ArrayList<>(mModelClasses));
        }
    }
}
