/*
 * Checks the gallery screen under Robolectric with native graphics, so JPEGs written to disk
 * decode into real bitmaps. One test writes two 64x64 pictures into the gallery folder, opens the
 * gallery from the home menu's my-work button, and checks for two thumbnails and that back starts
 * a new home screen. The other opens the gallery with nothing saved and expects an empty adapter.
 */
package com.rentarel.photoart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.rentarel.photoart.R;
import com.rentarel.photoart.host.Phone;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryViewTest {

    Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void myWorkShowsEverySavedPictureAndBackGoesHome() throws Exception {
        File gallery = new File(Environment.getExternalStorageDirectory(), "RentaRel/Gallery");
        gallery.mkdirs();
        for (String name : new String[]{"photox_1000001.jpg", "photox_1000002.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(gallery, name))) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        MainActivity home = phone.launch(MainActivity.class);
        // A condition that is never true turns waitUntil into a plain 500 ms run of the phone; the
        // same wait after the gallery opens gives its thumbnails time to bind before children are
        // counted.
        phone.waitUntil(() -> false, 500);
        home.findViewById(R.id.img_mywork).performClick();
        GalleryView screen = phone.waitFor(GalleryView.class, 5000);
        phone.waitUntil(() -> false, 500);
        assertEquals(2, screen.gallery_recycler_view.getChildCount());
        ImageView thumb = (ImageView) screen.gallery_recycler_view.getChildAt(1);
        assertNotNull(((BitmapDrawable) thumb.getDrawable()).getBitmap());

        screen.onBackPressed();
        // assertNotSame shows that back opens a fresh MainActivity rather than returning to the
        // one launched earlier.
        assertNotSame(home, phone.waitFor(MainActivity.class, 5000));
    }

    @Test
    public void myWorkIsEmptyWhenNothingWasSaved() {
        GalleryView screen = phone.launch(GalleryView.class);
        assertEquals(0, screen.gallery_recycler_view.getAdapter().getItemCount());
    }
}
