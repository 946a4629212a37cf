/*
 * Lets the user paint a mask with a DrawingView over the shared source bitmap, then turns it into
 * a blurred brush bitmap. onCreate sizes a canvas whose height is 1.4 times the display width,
 * puts the DrawingView alone inside fl_editor, and wires the brush, move, eraser, undo, redo, help
 * and OK buttons to it. OK takes a snapshot of fl_editor's drawing cache into
 * CommonUtilities.BitmapMask, blurs it into CommonUtilities.mBitmapBrush and finishes, but only if
 * the static DrawingView.paths list is not empty. A three-step tutorial dialog opens on first run,
 * on help, and when OK is pressed with no strokes. Back asks for confirmation, clears the shared
 * paths and mask, and opens MainActivity.
 */
package com.rentarel.photoart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.rentarel.photoart.Utils.AddOptimization;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.activities.MainActivity;

public class cropimage extends AppCompatActivity {
    DrawingView drawingView;
    FrameLayout fl_editor;
    /**
     * Canvas size in pixels, held in static fields; onCreate always sets the height to 140% of the
     * display width.
     */
    static int DisplayWidth, DisplayHeight;
    /**
     * Static so other classes can reach them; main_mageview1 and main_mageview2 are shown in move
     * mode and hidden by the brush, eraser and OK buttons.
     */
    public static ImageView main_mageview1, main_mageview2, ic_Help;
    static RelativeLayout adViewContainer;
    SeekBar seek_Bsize, seek_Bmove;
    private Animation animation;
    ImageView ic_eraser, ic_redo, ic_undo, main_image, imgCropedImage, ic_Bmove, ThemePreviewImage;
    ImageView ic_brush, ic_ok, ic_close;
    /**
     * Static activity context, set first in onCreate, used by the static blur method for
     * RenderScript and by the icon and tutorial animations.
     */
    static Context mContext;
    /**
     * Current tutorial step, 1 to 3; it lives in a field across dialogs and returns to 1 only when
     * the last step dismisses the dialog.
     */
    int dialogCounter = 1;
    AppPrefs appPrefs, objPrefs;
    TextView txt_Header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);
        // mContext and appPrefs must exist before bindID, which loads an animation with mContext
        // and reads the frame name from appPrefs.
        mContext = this;
        appPrefs = new AppPrefs(this);
        new AddOptimization();
        AddOptimization.loadADAudiounce();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        // Integer math, so a 1080 px wide display gives 1080 * 140 / 100 = 1512 px of height.
        DisplayHeight = DisplayWidth * 140 / 100;
        // Runs after the size is known because bindID sizes fl_editor with DisplayWidth and
        // DisplayHeight.
        bindID();

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(DisplayWidth, DisplayHeight);
        imgCropedImage.setLayoutParams(param);
        imgCropedImage.setImageBitmap(CommonUtilities.bitmap);
        // The drawing view gets the same size as imgCropedImage so its strokes line up with the
        // image underneath.
        drawingView = new DrawingView(this);
        drawingView.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth, DisplayHeight));
        drawingView.startNewStroke();

        drawingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        drawingView.setTouchable(true);


        fl_editor.setDrawingCacheEnabled(true);
        fl_editor.buildDrawingCache();

        fl_editor.removeView(drawingView);
        // fl_editor is emptied so drawingView is its only child, and the later snapshot shows only
        // that view.
        fl_editor.removeAllViews();

        fl_editor.addView(drawingView);
        // Disabling drops the cache built before drawingView was added; enabling and rebuilding it
        // again makes getDrawingCache reflect the new child.
        fl_editor.setDrawingCacheEnabled(false);
        fl_editor.setDrawingCacheEnabled(true);
        fl_editor.buildDrawingCache();

        ic_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before the paths check; with no paths the tutorial opens instead of
                // anything being saved.
                drawingView.finishStroke();
                if (DrawingView.paths.size() != 0) {
                    main_mageview1.setVisibility(View.GONE);
                    main_mageview2.setVisibility(View.GONE);
                    imgCropedImage.setImageBitmap(CommonUtilities.bitmap);
                    CommonUtilities.canvasHeight = DisplayHeight;
                    CommonUtilities.canvasWidth = DisplayWidth;

                    // The cache is copied into a mutable bitmap so the mask does not share pixels
                    // with fl_editor's own cache, which the view owns and may rebuild or release.
                    CommonUtilities.BitmapMask = Bitmap.createBitmap(fl_editor.getDrawingCache().copy(fl_editor.getDrawingCache().getConfig(), true));
                    // 25 is the largest radius ScriptIntrinsicBlur accepts, so this is the softest
                    // edge the intrinsic can give.
                    CommonUtilities.mBitmapBrush = blur(CommonUtilities.BitmapMask, 25);

                    // The results stay in the static CommonUtilities fields after this activity
                    // finishes.
                    finish();
                } else {
                    dialog();
                }
            }
        });

        seek_Bsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress goes to the drawing view unchanged; the seek bar's range comes from the
                // layout.
                drawingView.setBrushSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ic_brush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode button stops the blink on all three mode icons and starts it on the
                // pressed one, which marks the active mode.
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(cropimage.mContext, R.anim.blink_animation);
                ic_brush.clearAnimation();
                ic_eraser.clearAnimation();
                ic_Bmove.clearAnimation();
                ic_brush.setAnimation(myFadeInAnimation);
                main_mageview1.setVisibility(View.GONE);
                main_mageview2.setVisibility(View.GONE);
                seek_Bsize.setVisibility(View.VISIBLE);
                seek_Bmove.setVisibility(View.GONE);
                // Brush mode turns touch back on for the drawing view and shows the size seek bar.
                drawingView.setTouchable(true);
            }
        });
        ic_Bmove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(cropimage.mContext, R.anim.blink_animation);
                ic_brush.clearAnimation();
                ic_eraser.clearAnimation();
                ic_Bmove.clearAnimation();
                ic_Bmove.setAnimation(myFadeInAnimation);
                // Move mode stops the drawing view from taking touches and swaps the size seek bar
                // for the move seek bar.
                drawingView.setTouchable(false);
                seek_Bsize.setVisibility(View.GONE);
                seek_Bmove.setVisibility(View.VISIBLE);
                main_mageview1.setVisibility(View.VISIBLE);
                main_mageview2.setVisibility(View.VISIBLE);

                // Each press of the move button replaces the previous listener with a new one.
                seek_Bmove.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The value goes to drawingView.brushMove, and main_mageview1 moves nine
                        // pixels per step, so progress 20 sets its Y to 180.
                        drawingView.brushMove = progress;
                        float y = main_mageview1.getY();

                        Log.e("V : ", "" + (y - progress));
                        main_mageview1.setY((progress) * 9);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });
        ic_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(cropimage.mContext, R.anim.blink_animation);
                ic_brush.clearAnimation();
                ic_eraser.clearAnimation();
                ic_Bmove.clearAnimation();
                ic_eraser.setAnimation(myFadeInAnimation);
                drawingView.setTouchable(true);
                main_mageview1.setVisibility(View.GONE);
                main_mageview2.setVisibility(View.GONE);

                seek_Bsize.setVisibility(View.VISIBLE);
                seek_Bmove.setVisibility(View.GONE);
                // Eraser mode keeps touch on and sets the eraser flag on the drawing view.
                drawingView.setTouchableeraser(true);
            }
        });


        ic_redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redo and undo are passed to the drawing view, whose stroke lists are static.
                drawingView.onClickRedo();
            }
        });
        ic_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.onClickUndo();
            }
        });
        ic_Help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog();
            }
        });


    }

    /**
     * Looks up every view, sizes fl_editor to the canvas, shows the stored mask in main_image, and
     * makes the brush icon blink as the default mode. It also requests the banner ad and opens the
     * tutorial if it has not been seen.
     */
    private void bindID() {
        main_mageview1 = (ImageView) findViewById(R.id.main_mageview1);
        main_mageview2 = (ImageView) findViewById(R.id.main_mageview2);
        main_image = (ImageView) findViewById(R.id.main_mageview);

        ic_Help = (ImageView) findViewById(R.id.ic_Help);

        ic_ok = (ImageView) findViewById(R.id.ic_ok);
        seek_Bsize = (SeekBar) findViewById(R.id.seek_Bsize);
        seek_Bmove = (SeekBar) findViewById(R.id.seek_Bmove);
        ic_brush = (ImageView) findViewById(R.id.ic_brush);
        ic_Bmove = (ImageView) findViewById(R.id.ic_brush_move);
        ic_redo = (ImageView) findViewById(R.id.ic_redo);
        ic_undo = (ImageView) findViewById(R.id.ic_undo);
        ic_eraser = (ImageView) findViewById(R.id.ic_eraser);
        // BitmapMask is whatever an earlier visit stored; after a reset it is null and the image
        // is cleared.
        main_image.setImageBitmap(CommonUtilities.BitmapMask);

        fl_editor = (FrameLayout) findViewById(R.id.fl_Editor);
        imgCropedImage = (ImageView) findViewById(R.id.imgCropedImage);
        fl_editor.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth, DisplayHeight));
        adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        txt_Header = (TextView) findViewById(R.id.txt_Header);
        txt_Header.setText(appPrefs.getFrameName());

        Animation myFadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.blink_animation);
        ic_brush.setAnimation(myFadeInAnimation);
        ic_Bmove.clearAnimation();
        ic_eraser.clearAnimation();
        try {
            // Ad errors are caught so they cannot stop the editor from opening.
            BannerAdd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        objPrefs = new AppPrefs(this);
        // "false", empty and single-space values all count as not yet shown; the flag is then set
        // to "true", so the dialog opens by itself only once.
        if (objPrefs.getisTutorialDialog().equals("false") || objPrefs.getisTutorialDialog().equals("") || objPrefs.getisTutorialDialog().equals(" ")) {
            dialog();
            objPrefs.setisTutorialDialog("true");
        }
    }


    /**
     * Builds a smart banner and adds it to the container only once an ad loads, so a failed
     * request leaves the container empty. removeAllViews stops a later load from adding the same
     * view twice.
     */
    private void BannerAdd() {
        try {
            final RelativeLayout RL_BannerAd = (RelativeLayout) findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

            // Requests from the configured test device get test ads.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    try {
                        RL_BannerAd.removeAllViews();
                        RL_BannerAd.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens this screen with the given URI set as the intent data.
     */
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, cropimage.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }

    /**
     * Shows the tutorial dialog. Each tap on GetStarted moves on one step: step 1 slides to the
     * first preview and its text, step 2 to the second preview with a done icon and "GET THE
     * RESULT", and step 3 dismisses the dialog and resets the counter.
     */
    public void dialog() {
        final Dialog alertDialogBuilder = new Dialog(cropimage.this);
        alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogBuilder.setContentView(R.layout.information_dialog);
        CardView view1 = (CardView) alertDialogBuilder.findViewById(R.id.card_view);

        FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int margin = 50;
        int sideMargin = 30;
        mainLayoutParams.setMargins(sideMargin, margin, sideMargin, margin);
        FrameLayout GetStarted = (FrameLayout) alertDialogBuilder.findViewById(R.id.GetStarted);
        final TextView txtDescription = (TextView) alertDialogBuilder.findViewById(R.id.txtThemeName);
        final ImageView txtStepButton = (ImageView) alertDialogBuilder.findViewById(R.id.txtStepButton);
        // Kept in a field because the animation callbacks change its image after the slide-out
        // ends.
        ThemePreviewImage = (ImageView) alertDialogBuilder.findViewById(R.id.ThemePreviewImage);


        GetStarted.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switch (dialogCounter) {
                    case 1:
                        dialogCounter = 2;
                        animateThemePreviewImage(1);
                        txtDescription.setText("Brush the Area that Remains in Focus. Draw Brush on those places which you want to Expose and Display. Rest of area will be Blast with Shimmer Color Spots.");
                        break;
                    case 2:
                        dialogCounter = 3;
                        animateThemePreviewImage(2);
                        txtDescription.setTextSize(20);
                        txtStepButton.setImageResource(R.drawable.dialog_done);
                        txtDescription.setText("GET THE RESULT");
                        break;
                    case 3:
                        alertDialogBuilder.dismiss();
                        dialogCounter = 1;
                        break;
                }
            }
        });

        // Not cancelable, so only the last tutorial step closes it.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.show();
    }

    private void animateThemePreviewImage(final int step) {
        flyRightToLeft(ThemePreviewImage, step);
    }

    /**
     * Slides the view out with tutorial_dialog_left_to_right. When that ends, sets
     * ThemePreviewImage to the image for step 1 or 2 and slides it back with flyLeftToRight; any
     * other step keeps the current image.
     */
    public void flyRightToLeft(final View view, final int step) {
        animation = AnimationUtils.loadAnimation(mContext,
                R.anim.tutorial_dialog_left_to_right);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Detaches this listener before flyLeftToRight puts a new animation in the shared
                // field.
                cropimage.this.animation.setAnimationListener(null);
                view.clearAnimation();
                if (step == 1) {
                    ThemePreviewImage.setImageResource(R.drawable.imgstep1);
                } else if (step == 2) {

                    ThemePreviewImage.setImageResource(R.drawable.img_privacy_dialog);
                }
                flyLeftToRight(view);
            }
        });
    }

    /**
     * Returns a Gaussian-blurred bitmap made with the RenderScript blur intrinsic on 8-bit RGBA
     * pixels, so it expects an ARGB_8888 input. The radius must be above 0 and at most 25, and
     * each call creates and destroys its own RenderScript context.
     */
    @SuppressLint("NewApi")
    public static Bitmap blur(Bitmap image, int radius) {
        Bitmap outputBitmap = Bitmap.createBitmap(image);
        final RenderScript renderScript = RenderScript.create(mContext);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The pixels are copied out of the output allocation before the RenderScript context is
        // destroyed.
        tmpOut.copyTo(outputBitmap);
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Slides the view back in; the end listener only detaches itself and clears the finished
     * animation.
     */
    public void flyLeftToRight(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.tutorial_dialog_right_to_left);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                cropimage.this.animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Back asks before leaving; confirming throws away all drawing state instead of saving it.
     */
    @Override
    public void onBackPressed() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("You want to Reset All Changes ...!")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        try {
                            // These are static and outlive this activity; without clearing them,
                            // bindID would show the old BitmapMask again on the next visit.
                            DrawingView.paths.clear();
                            DrawingView.undonePaths.clear();
                            CommonUtilities.BitmapMask = null;
                        } catch (Exception e) {
                        }
                        finish();
                        // MainActivity is started directly with a slide transition instead of
                        // going back through the back stack.
                        startActivity(new Intent(cropimage.this, MainActivity.class));
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                })
                .show();
    }
}
