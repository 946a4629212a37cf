/*
 * Plugs the light-frame fragment into the shared preview activity and blocks the back key while
 * that fragment's dialog counter is non-zero.
 */
package com.rentarel.photoart.LightFrame.activities;

import android.support.v4.app.Fragment;

import com.rentarel.photoart.MagicFrame.activities.MagicFramePreviewActivity;

/* The Creative Art list: MagicFramePreviewActivity hosting LightframePreviewFragment */
public class LigthframePreviewActivity extends MagicFramePreviewActivity {

    @Override
    protected Fragment PreviewFragment() {
        return new LightframePreviewFragment();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until DialogCounter is zero.
        if (LightframePreviewFragment.DialogCounter == 0) {
            super.onBackPressed();
        }
    }
}
