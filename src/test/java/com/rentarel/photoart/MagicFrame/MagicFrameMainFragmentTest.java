package com.rentarel.photoart.MagicFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentarel.photoart.DrawingView;
import com.rentarel.photoart.MagicFrame.activities.MagicFramePhotoFrameActivity;
import com.rentarel.photoart.PhotoEditor.activities.PhotoEditorActivity;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.activities.MainActivity;
import com.rentarel.photoart.cropimage;
import com.rentarel.photoart.host.Phone;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicFrameMainFragmentTest {

    static final int PACK = Color.GREEN, PHOTO = Color.BLUE;
    Phone phone = new Phone();
    MagicFramePhotoFrameActivity screen;

    /* the compose screen of a cropped photo and a downloaded Photo Art pack: a frame with a 40 px border */
    @Before
    public void setUp() throws Exception {
        File pack = new File(Environment.getExternalStorageDirectory(), "RentaRel/Frames/PhotoArt/Forest");
        pack.mkdirs();
        Files.write(new File(pack, "def.json").toPath(), "{\"Name\":\"Forest\",\"Image\":\"Forest.png\"}".getBytes());
        Bitmap frame = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        frame.eraseColor(PACK);
        frame.setPixels(new int[220 * 320], 0, 220, 40, 40, 220, 320);
        frame.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(pack, "Forest.png")));
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setFrameName("Photo Art");
        prefs.setPipName("Forest");
        CommonUtilities.bitmap = Bitmap.createBitmap(320, 448, Bitmap.Config.ARGB_8888);
        CommonUtilities.bitmap.eraseColor(PHOTO);
        DrawingView.paths.clear();
        screen = phone.launch(MagicFramePhotoFrameActivity.class);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /* brushes over the middle of the top border in cropimage and comes back */
    void brushTopBorder() {
        screen.findViewById(R.id.imgBrush).performClick();
        cropimage brush = phone.waitFor(cropimage.class, 5000);
        View drawing = ((ViewGroup) brush.findViewById(R.id.fl_Editor)).getChildAt(0);
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 20, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 260, 20, 0));
        brush.findViewById(R.id.ic_ok).performClick();
        phone.waitFor(MagicFramePhotoFrameActivity.class, 5000);
    }

    Bitmap next() {
        screen.findViewById(R.id.imgButtonImage).performClick();
        phone.waitFor(PhotoEditorActivity.class, 5000);
        return CommonUtilities.FinalBitmap;
    }

    @Test
    public void nextOpensTheEditorWithThePackOverThePhotoAndTheBrushedPartOnTop() {
        brushTopBorder();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgMagicFrame)).getDrawable()).getBitmap();
        assertEquals(PHOTO, shown.getPixel(160, 20));
        Bitmap result = next();
        assertEquals(PACK, result.getPixel(10, 300));
        assertEquals(PACK, result.getPixel(300, 20));
        assertEquals(PHOTO, result.getPixel(160, 224));
        assertEquals(PHOTO, result.getPixel(160, 20));
    }

    @Test
    public void backResetsTheBrushAndGoesHome() {
        brushTopBorder();
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        phone.waitFor(MainActivity.class, 5000);
        assertTrue(DrawingView.paths.isEmpty());

        screen = phone.launch(MagicFramePhotoFrameActivity.class);
        assertEquals(PACK, next().getPixel(160, 20));
    }
}
