/*
 * Stand-in for the phone's rule on DownloadManager.Request.setDestinationInExternalPublicDir: Robolectric's
 * own shadow applies the Android 10 rule (standard folders only) to every app, while a phone lets an app
 * that targets API 28 or lower (legacy storage, as Photo Art) use any folder of the external storage, taken
 * under it as the phone's Environment does (Robolectric's resolves a type starting with "/" from the root).
 * Registered in robolectric.properties; Phone.finishDownloads reads the destination it sets.
 */
package com.rentarel.photoart.host;

import android.app.DownloadManager;
import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

@Implements(DownloadManager.Request.class)
public class ShadowLegacyDownloadRequest extends ShadowDownloadManager.ShadowRequest {

    @RealObject
    private DownloadManager.Request request;

    @Override
    @Implementation
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), dirType);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
        }
        setDestinationFromBase(dir, subPath);
        return request;
    }
}
