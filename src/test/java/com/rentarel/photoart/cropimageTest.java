/*
 * Tests the mask-drawing screen cropimage with native graphics so pixels can be read back.
 * DrawingView.paths and CommonUtilities.BitmapMask are static and outlive a test, so setUp clears
 * them before launching the screen. stroke sends down, move and up events along one horizontal
 * line, and assertStrokes checks the sizes of the drawn and undone path lists.
 */
package com.rentarel.photoart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class cropimageTest {

    Phone phone = new Phone();
    cropimage screen;

    @Before
    public void setUp() {
        DrawingView.paths.clear();
        CommonUtilities.BitmapMask = null;
        screen = phone.launch(cropimage.class);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /* a finger stroke along y from x 10 to 200 */
    void stroke(float y) {
        // The drawing view is the first child of fl_Editor; events are dispatched to it directly,
        // so the parent's touch routing is not involved.
        View drawing = ((ViewGroup) screen.findViewById(R.id.fl_Editor)).getChildAt(0);
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, y, 0));
    }

    void assertStrokes(int drawn, int undone) {
        assertEquals(drawn, DrawingView.paths.size());
        assertEquals(undone, DrawingView.undonePaths.size());
    }

    @Test
    public void strokesLandInPathsAndUndoRedoMoveThem() {
        ((SeekBar) screen.findViewById(R.id.seek_Bsize)).setProgress(80);
        stroke(50);
        // The brush width follows the seek bar: progress 80 set above gives a stroke width of
        // exactly 80.
        assertEquals(80f, DrawingView.paths.get(0).p.getStrokeWidth(), 0f);
        stroke(150);
        assertStrokes(2, 0);
        screen.findViewById(R.id.ic_undo).performClick();
        assertStrokes(1, 1);
        screen.findViewById(R.id.ic_redo).performClick();
        assertStrokes(2, 0);
        screen.findViewById(R.id.ic_undo).performClick();
        stroke(250);
        // A new stroke after an undo clears the undone list: 1 drawn plus the new one makes 2
        // drawn and 0 undone, leaving nothing to redo.
        assertStrokes(2, 0);
    }

    @Test
    public void okWithoutStrokesShowsTheHelpAndWithStrokesMakesTheMask() {
        int shown = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.ic_ok).performClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.GetStarted));
        assertNull(CommonUtilities.BitmapMask);

        stroke(100);
        screen.findViewById(R.id.ic_ok).performClick();
        assertTrue(screen.isFinishing());
        // Pixel (100,100) lies on the stroke drawn at y 100 and is red in the mask; (100,300) is
        // off the stroke and transparent.
        assertEquals(Color.RED, CommonUtilities.BitmapMask.getPixel(100, 100));
        assertEquals(Color.TRANSPARENT, CommonUtilities.BitmapMask.getPixel(100, 300));
        assertNotNull(CommonUtilities.mBitmapBrush);
    }
}
