// Stand-in for Facebook app events (com.facebook.appevents), which no registry serves: logs nothing.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
    private AppEventsLogger() {}

    public static void activateApp(Context context) {}
}
