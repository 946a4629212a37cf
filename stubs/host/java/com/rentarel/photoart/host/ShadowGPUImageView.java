/*
 * Stand-in for the GL renderer behind GPUImageView: Robolectric has no GL thread, so the real capture()
 * never returns. This shadow hands back the image the view was given (GPUImage.setImage); the filters
 * are set on the view as the app does, but nothing renders them here. Registered in robolectric.properties.
 */
package com.rentarel.photoart.host;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {

    @RealObject
    private GPUImageView realObject;

    @Implementation
    protected Bitmap capture() {
        Object gpuImage = ReflectionHelpers.getField(realObject, "mGPUImage");
        return ReflectionHelpers.getField(gpuImage, "mCurrentBitmap");
    }
}
