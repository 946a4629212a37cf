/*
 * Drives the screen shown after a picture is saved, under Robolectric. Before each test an empty
 * file is created at the gallery path, CommonUtilities.FinalBitmap is set to a 30x36 bitmap, and
 * FinalImageActivity is started with that path as the FinalURI extra and waited for through Phone.
 * The tests then check the picture shown, the share intents the buttons send, and where the header
 * button and a tap on the picture lead. Phone is closed after each test.
 */
package com.rentarel.photoart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.host.Phone;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinalImageActivityTest {

    Phone phone = new Phone();
    /**
     * The file only has to exist, so it stays empty; aTapOnThePictureOpensMyWork counts it as the
     * gallery's single item.
     */
    File saved = new File(Environment.getExternalStorageDirectory(), "RentaRel/Gallery/photox_1234567.jpg");
    FinalImageActivity screen;

    @Before
    public void openAfterSave() throws Exception {
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        CommonUtilities.FinalBitmap = Bitmap.createBitmap(30, 36, Bitmap.Config.ARGB_8888);
        Application app = RuntimeEnvironment.getApplication();
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context
        // rather than from an activity.
        app.startActivity(new Intent(app, FinalImageActivity.class).putExtra("FinalURI", saved.getPath())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        screen = phone.waitFor(FinalImageActivity.class, 5000);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void showsThePictureAndEachShareButtonSendsTheSavedFileToItsApp() {
        ImageView picture = (ImageView) screen.findViewById(R.id.profile_image);
        assertSame(CommonUtilities.FinalBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        int[] buttons = {R.id.imgWhatsup, R.id.imgfacebook, R.id.imgInsta, R.id.imgSnapchat, R.id.imgMoreApp};
        // Matched to buttons by index; null marks the last button, whose intent goes through a
        // chooser instead of naming one package.
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.snapchat.android", null};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            // The phone is stepped after the click so the newest entry in phone.outside belongs to
            // this button.
            phone.step();
            Intent send = phone.outside.get(phone.outside.size() - 1);
            if (apps[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, send.getAction());
                // The chooser holds the real ACTION_SEND intent in EXTRA_INTENT, which is then
                // checked like the others; its package is null, matching apps[4].
                send = send.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(apps[i], send.getPackage());
            assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void theHeaderButtonGoesHome() {
        screen.findViewById(R.id.imgButtonImage).performClick();
        phone.waitFor(MainActivity.class, 5000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTapOnThePictureOpensMyWork() {
        screen.findViewById(R.id.profile_image).performClick();
        GalleryView gallery = phone.waitFor(GalleryView.class, 5000);
        assertEquals(1, gallery.gallery_recycler_view.getAdapter().getItemCount());
    }
}
