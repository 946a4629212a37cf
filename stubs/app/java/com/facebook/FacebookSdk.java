// Stand-in for the Facebook SDK core (com.facebook.FacebookSdk), which no registry serves: only remembers the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {}

    public static synchronized void sdkInitialize(Context context) {
        if (context == null) {
            applicationContext = null;
            return;
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    /**
     * Null before init here; the SDK throws.
     */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
