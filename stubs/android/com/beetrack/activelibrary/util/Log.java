// Stand-in for the maker's ORM logger com.beetrack.activelibrary.util.Log, written from its callers
// (d and e with a tag and a message): hands on to android.util.Log.
package com.beetrack.activelibrary.util;

public final class Log {

    private Log() {
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
