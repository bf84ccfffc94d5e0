// Stand-in for the maker's ORM provider com.beetrack.activelibrary.content.ContentProvider, written
// from its caller (models/DatabaseContentProvider, which overrides getConfiguration): when Android
// creates the provider it initialises the library with that configuration, opening the database and
// making the registered models' tables. The app reads its models through the query classes, never
// through this provider's URIs, so those entry points are not served.
package com.beetrack.activelibrary.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.beetrack.activelibrary.ActiveLibrary;
import com.beetrack.activelibrary.Configuration;

public abstract class ContentProvider extends android.content.ContentProvider {

    @Override
    public boolean onCreate() {
        ActiveLibrary.initialize(getConfiguration());
        return true;
    }

    /** The models to register; by default none, each table then being made on its first use. */
    protected Configuration getConfiguration() {
        return new Configuration.Builder(getContext()).create();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        throw new UnsupportedOperationException("Models are read through the query classes: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Models are read through the query classes: " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Models are saved through Model.save: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Models are deleted through Model.delete: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Models are saved through Model.save: " + uri);
    }
}
