/*
 * Looks up the app's strings and view ids by resource name through the application context stored
 * by init, so init must run before either lookup.
 */
package com.lanmevia.sdk.activity.res2jar;

import android.content.Context;
import android.content.res.Resources;

/** The app's resources looked up by name. */
public final class ResourceHelper {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static String getString(String name, Object... args) {
        Resources r = context.getResources();
        // getIdentifier yields 0 for an unknown name, and getString(0) then throws instead of
        // returning text.
        int id = r.getIdentifier(name, "string", context.getPackageName());
        return args.length == 0 ? r.getString(id) : r.getString(id, args);
    }

    public static int getId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
