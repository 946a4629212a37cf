/*
 * Supplies TypographyPreviewFragment as the fragment the shared preview activity shows; everything
 * else is inherited.
 */
package com.rentarel.photoart.PhotoFrame.activities;

import android.support.v4.app.Fragment;

import com.rentarel.photoart.MagicFrame.activities.MagicFramePreviewActivity;

/* The Color Splash list: MagicFramePreviewActivity hosting TypographyPreviewFragment */
public class TypographyPreviewActivity extends MagicFramePreviewActivity {

    @Override
    protected Fragment PreviewFragment() {
        return new TypographyPreviewFragment();
    }
}
