/*
 * Keeps finger strokes drawn over the image as path and paint pairs. Finished strokes sit in the
 * static paths list, and undone ones move to undonePaths for redo. Touch events grow the live
 * stroke in mPath, and lifting the finger hands it to finishStroke, which stores it and starts a
 * fresh path and paint. onDraw paints the image, then each stored stroke in order, then the live
 * one. mPath and mPaint exist only after startNewStroke, which the constructor does not call, so a
 * setter or startNewStroke must run before the view draws or takes touches.
 */
package com.rentarel.photoart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/* The brush of cropimage: finger strokes (new_path) that become the mask of the photo */
public class DrawingView extends ImageView {

    /**
     * Static, so every instance shares the same stroke history.
     */
    public static ArrayList<new_path> paths = new ArrayList<>();
    public static ArrayList<new_path> undonePaths = new ArrayList<>();
    /**
     * Subtracted from each touch y, so strokes land this many pixels above the reported point.
     */
    public int brushMove = 0;
    private Path mPath;
    private Paint mPaint;
    private float mX, mY;
    private int brushSize = 40;
    private boolean touchable = false, eraser = false, drawing = false;

    public DrawingView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBrushSize(int size) {
        // Values below 1 become 1. Finished strokes keep their own paint, so only later strokes
        // take the new width.
        brushSize = Math.max(size, 1);
        startNewStroke();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        eraser = false;
        startNewStroke();
    }

    public void setTouchableeraser(boolean eraser) {
        this.eraser = eraser;
        startNewStroke();
    }

    /* gets a new stroke ready with the current brush */
    public void startNewStroke() {
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(brushSize);
        mPaint.setColor(Color.RED);
        if (eraser) {
            // CLEAR wipes earlier strokes beneath this one instead of painting red.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    /* finishes the current stroke */
    public void finishStroke() {
        if (drawing) {
            drawing = false;
            mPath.lineTo(mX, mY);
            paths.add(new new_path(mPath, mPaint));
            // A newly finished stroke empties the redo history.
            undonePaths.clear();
            startNewStroke();
        }
        invalidate();
    }

    public void onClickUndo() {
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    public void onClickRedo() {
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (new_path p : paths) {
            canvas.drawPath(p.path, p.p);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY() - brushMove;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawing = true;
                mPath.reset();
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the line: the previous point is the control point and the curve ends
                // halfway, e.g. from (10,10) to (20,30) it ends at (15,20).
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                // The lift point is saved first so that the lineTo in finishStroke reaches it.
                mX = x;
                mY = y;
                finishStroke();
                return true;
        }
        mX = x;
        mY = y;
        invalidate();
        return true;
    }
}
