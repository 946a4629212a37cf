/*
 * Runs a photo editing screen that shows the current picture through a GPU filter chain (tone
 * curve, contrast, brightness, saturation, vignette) and lets the user add stickers, letter images
 * and a movable text bubble on top. The bottom toolbar is a set of panels swapped by flyOut/flyIn
 * animations. The static Counter records which panel is open, so the header button can step back
 * one level or, from the main menu, start saving. A single SeekBar serves every adjustment: the
 * flag string picks what it controls, and onProgressChanged stores the value in a Prev field and
 * pushes it into the matching filter adjuster. Saving overlays the on-screen layers on a capture
 * of the filtered image, writes a JPEG to external storage, registers it with the media store,
 * opens FinalImageActivity and finishes the host activity. Many views and fields are static so the
 * static helpers and nested adapters can reach them; they always point at the views of the most
 * recently created instance.
 */
package com.rentarel.photoart.PhotoEditor.fragments;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.rentarel.photoart.GPUImageFilterTools;
import com.rentarel.photoart.PhotoEditor.adapter.AbcAdapter1;
import com.rentarel.photoart.PhotoEditor.adapter.StickerAdapter1;
import com.rentarel.photoart.PhotoEditor.adapter.TextFontsAdapter1;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AddOptimization;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.activities.FinalImageActivity;
import com.rentarel.photoart.bean.DataModel;
import com.rentarel.photoart.bean.StickerBean;
import com.rentarel.photoart.courveFilters.EffectService;
import com.rentarel.photoart.courveFilters.FilterAdapter;
import com.rentarel.photoart.courveFilters.FilterEffect;
import com.rentarel.photoart.multiTouchLib.MultiTouchListener;
import com.rentarel.photoart.stickerView.StickerView;
import com.rentarel.photoart.textviewBubble.BubbleInputDialog;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Acts as the click listener for every toolbar button, as the listener for the shared SeekBar, and
 * as the completion callback of the text bubble input dialog, so all user input is routed through
 * the three overrides below.
 */
public class PhotoEditorFiltersFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, BubbleInputDialog.CompleteCallBack {

    /**
     * Screen size is read in onCreateView from the default display; DisplayWidth also sets the
     * editor height, which is 120% of it.
     */
    private static int DisplayWidth, DisplayHeight;

    RelativeLayout drawing_view_container;
    LinearLayout LL_Brightness, LL_Contrast, LL_Saturation, LL_Vignette, LL_Text, LL_Curve;
    LinearLayout LL_AddText, LL_FontStyle, LL_TextColor, LL_TextOpacity;
    /**
     * Static panels are reached from static methods and adapters, so they must be assigned in
     * InflateBottomMenuLayout before any of those methods run.
     */
    public static LinearLayout LL_TextMainLayout;
    public static LinearLayout LL_FilterMainMenu, LL_FilterMenu, LL_FilterSubMenu;
    /**
     * Twelve curve-category buttons; tapping img_acvN calls initCurveFilterToolBar(N), which fills
     * the curve list with the Nth local filter set.
     */
    static ImageView img_acv1, img_acv2, img_acv3, img_acv4, img_acv5, img_acv6, img_acv7, img_acv8, img_acv9, img_acv10, img_acv11, img_acv12;

    public static LinearLayout StickerCategory, abcCategory;
    public static RecyclerView Sticker_Category_recycler_view;
    public static RecyclerView abc_Category_recycler_view;

    public static RecyclerView Sticker_recycler_view;
    public static RecyclerView abc_recycler_view;

    private static Animation animation;
    public static LinearLayout LL_MainMenu;
    public static FrameLayout DownloadFragment, DownloadabcFragment;
    public static LinearLayout LL_Supplier, LL_abcsuppplier;
    public static LinearLayout LL_ABC, LL_Sticker;
    public static LinearLayout fragment_Blur;

    /**
     * Replaced by a new adapter each time a category's items are bound, so they always belong to
     * the category opened last.
     */
    static StickerAdapter1 stickerAdapter;
    static AbcAdapter1 abcAdapter1;

    public static ImageView imgReset;
    public static ImageView imgButtonImage;

    /**
     * Displays the picture through filterGroup; the curve list listeners and the seek bar handlers
     * re-render through this one view.
     */
    static GPUImageView MainGPUImageView;
    /**
     * Navigation state of the bottom toolbar: 0 main menu, 1 filter categories, 2 slider panel, 3
     * sticker categories, 5 text menu, 7 opacity slider opened from text, 8 fonts, 9 download
     * screens, 11 letter categories, 12 curve list, 14 sticker items, 15 letter items. The header
     * button's back logic depends on these exact numbers.
     */
    public static int Counter = 0;

    LinearLayout MainMenuContainer;
    public static View MainMenu;

    public static TextView textbubble;
    public static ImageView imgTextClose;
    FrameLayout FrameLayoutText;

    /**
     * Holds the activity so static methods can inflate animations and build adapters and layout
     * managers; it is set at the start of onCreateView.
     */
    private static Context mContext;
    public static StickerView sticker_view;
    BubbleInputDialog mBubbleInputDialog;
    public static RecyclerView Fonts_recycler_view;
    public static RecyclerView top_recycler_view;

    ArrayList<String> FontsArrayList, ColorArrayList;

    ImageView ic_clear;
    SeekBar seekbar;
    TextView txtProgressValue;

    /**
     * Chooses what the shared SeekBar changes ("Brightness", "Contrast", "Saturation", "Vignette"
     * or "Opacity"). While it is still empty, ic_clear and slider moves do nothing.
     */
    String flag = "";
    int PrevCurve = 0;
    /**
     * Slider positions on a 0–100 scale that survive closing the slider panel; 50 is the starting
     * position that reopening and ic_clear return to.
     */
    int PrevBrightness = 50;
    int PrevContrast = 50;
    int PrevSaturation = 50;

    /**
     * The vignette slider starts at 75, and setFilters applies 75 to the vignette filter when the
     * chain is built.
     */
    int PrevVignette = 75;
    /**
     * Text alpha on a 0–255 scale, where 255 is fully opaque; the label shows it as a percentage.
     */
    int PrevOpacity = 255;
    int PrevCurvePosition = 0;
    /**
     * True while the text bubble frame is meant to be shown; imgTextClose clears it, and
     * LL_AddText then restores the bubble instead of opening the edit dialog.
     */
    Boolean textflag = true;
    /**
     * Makes the pre-draw sizing block run once; after the first pass the listener only returns
     * true.
     */
    boolean flagimgtemp = true;

    GPUImageBrightnessFilter brightnessFilter;
    GPUImageVignetteFilter vignetteFilter;
    GPUImageSaturationFilter saturationFilter;
    GPUImageContrastFilter contrastFilter;
    /**
     * Static because the item-click listeners created in the static initCurveFilterToolBar load
     * curves into this filter and re-apply the group.
     */
    static GPUImageToneCurveFilter curveFilter;

    static GPUImageFilterGroup filterGroup;
    AppPrefs appPrefs;
    ImageView imgTemp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        // Everything below needs this root view, so it is inflated first.
        View rootView = inflater.inflate(R.layout.fragment_xpro_final_image1, container, false);

        // SDK setup, analytics activation and ad preloading happen on every creation of this view,
        // before the editor is built.
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization.loadADAudiounce();

        // Any exception during setup is printed and the partly built view is still returned, so
        // later handlers may meet views that were never assigned.
        try {
            mContext = getActivity();
            appPrefs = new AppPrefs(mContext);
            // Initial filter list; initCurveFilterToolBar replaces it when a curve category is
            // opened.
            filters = EffectService.getInst().getLocalFilters();

            // Header and canvas views must be looked up before the code below uses
            // MainGPUImageView, drawing_view_container or imgReset.
            headerControls(rootView);
            FindControls(rootView);


            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();

            imgTemp = (ImageView) rootView.findViewById(R.id.imgTemp);

            // Requests a banner into adViewContainer. The calls below request one more when the
            // bitmap height matches a screen-derived size.
            BannerAdd(rootView);
            // A bitmap already in FinalBitmap is edited as is; otherwise the else branch seeds
            // FinalBitmap from CommonUtilities.bitmap, which also makes it the image that Reset
            // restores.
            if (CommonUtilities.FinalBitmap != null) {
                if (CommonUtilities.FinalBitmap.getHeight() == DisplayWidth) {
                    BannerAdd(rootView);
                }
                // The plain ImageView shows the bitmap first so layout can measure the available
                // width before the GPU view takes over.
                imgTemp.setImageBitmap(CommonUtilities.FinalBitmap);
                final ViewTreeObserver vto = imgTemp.getViewTreeObserver();
                // Sizing has to wait until imgTemp is measured, because getMeasuredWidth is 0
                // before the first layout pass.
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        if (flagimgtemp) {
                            int finalWidth = imgTemp.getMeasuredWidth();
                            // The editor area is 1.2 times the screen width tall; for a 1080 pixel
                            // wide display this gives 1080 * 120 / 100 = 1296 pixels.
                            int finalHeight = (DisplayWidth * 120 / 100);
                            flagimgtemp = false;

                            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(finalWidth, finalHeight);
                            // Resizes the canvas container and hides the placeholder, then hands
                            // the same bitmap to the GPU view so filters render at the new size.
                            drawing_view_container.setLayoutParams(imageLayoutParams);
                            imgTemp.setVisibility(View.GONE);

                            MainGPUImageView.setImage(CommonUtilities.FinalBitmap);
                        }
                        // Returning true lets the frame draw; the listener stays registered, but
                        // after the first pass the flag turns it into a no-op.
                        return true;
                    }
                });

            } else {
                // The fallback bitmap is used directly; if CommonUtilities.bitmap is also null,
                // the height check throws and the outer catch ends setup early.
                CommonUtilities.FinalBitmap = CommonUtilities.bitmap;
                if (CommonUtilities.FinalBitmap.getHeight() == (DisplayWidth * 120 / 100)) {
                    BannerAdd(rootView);
                }
                imgTemp.setImageBitmap(CommonUtilities.FinalBitmap);
                final ViewTreeObserver vto = imgTemp.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        if (flagimgtemp) {
                            int finalWidth = imgTemp.getMeasuredWidth();
                            int finalHeight = (DisplayWidth * 120 / 100);
                            flagimgtemp = false;

                            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(finalWidth, finalHeight);
                            drawing_view_container.setLayoutParams(imageLayoutParams);
                            imgTemp.setVisibility(View.GONE);

                            MainGPUImageView.setImage(CommonUtilities.FinalBitmap);
                        }
                        return true;
                    }
                });
            }
            // Enables the container's drawing cache, which mergeAndSave reads to capture the
            // stickers and text bubble drawn above the GPU view.
            drawing_view_container.setDrawingCacheEnabled(true);
            drawing_view_container.buildDrawingCache();

            // Order matters: the bottom menu creates the recycler views and the SeekBar,
            // setFilters needs the GPU view, and the category loaders need the recyclers created
            // by InflateBottomMenuLayout.
            InflateBottomMenuLayout();
            CurveImage();

            setFilters();

            ABCCategoryData();
            StickerCategoryData();
            displayAds();

            // An empty stored title shows the default header text; otherwise the saved title is
            // shown.
            if (appPrefs.getTitle().equals("")) {
                TextView view1 = (TextView) rootView.findViewById(R.id.txtHeaderName);
                view1.setText("Photo Filter");
            } else {
                TextView view1 = (TextView) rootView.findViewById(R.id.txtHeaderName);
                view1.setText("" + appPrefs.getTitle());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        setHasOptionsMenu(true);
        return rootView;
    }


    /**
     * Loads a banner into adViewContainer. When the first banner reports an error, a second banner
     * of a different kind is requested instead, and it replaces the container contents only once
     * it has loaded.
     */
    private void BannerAdd(View rootView) {
        try {
            final RelativeLayout adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            // The placement id given here is also checked in onError, so only errors for this
            // banner trigger the fallback.
            final AdView adView = new AdView(getActivity(), CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to an AdMob banner when the Facebook banner fails
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        // The fallback view is created inside the error callback and is added to
                        // the layout only from its own onAdLoaded.
                        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
                        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice(CommonUtilities.TestDeviceID)
                                .build();
                        adView.loadAd(adRequest);
                        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    // Clears the container before adding, so at most this one
                                    // fallback view remains in it.
                                    adViewContainer.removeAllViews();
                                    adViewContainer.addView(adView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The first banner is attached only after it loads, so the container stays
                    // empty while a request is pending or has failed.
                    adViewContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Any exception from creating or loading the banner is printed and the editor
            // continues without an ad.
            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the sticker category folders under external storage and shows them as a horizontal
     * list. Each subfolder other than "temp" becomes one StickerBean named after the folder. If
     * the folder is missing or unreadable, listFiles returns null and the recycler keeps its
     * previous adapter.
     */
    public static void StickerCategoryData() {
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.Stickers);
        File[] files = file.listFiles();
        ArrayList<StickerBean> arrayList = new ArrayList<StickerBean>();
        if (files != null) {
            for (File inFile : files) {
                // Plain files and the "temp" folder are skipped, so only real category folders are
                // listed.
                if (inFile.isDirectory() && !inFile.getName().equals("temp")) {
                    arrayList.add(new StickerBean(inFile.getName()));
                }
            }
            // Reuses the shared static layoutManager field; each bind creates a new manager
            // because a manager cannot serve two RecyclerViews.
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            Sticker_Category_recycler_view.setLayoutManager(layoutManager);
            Sticker_Category_recycler_view.setItemAnimator(new DefaultItemAnimator());
            StickerCategoryAdapter stickerCategoryAdapter = new StickerCategoryAdapter(arrayList, mContext);
            Sticker_Category_recycler_view.setAdapter(stickerCategoryAdapter);
        }
    }

    /**
     * Does the same as StickerCategoryData, for folders under the "ABC/" path, and fills the
     * letter category list.
     */
    public static void ABCCategoryData() {
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + CommonUtilities.SDCardPath + "ABC/");
        File[] files = file.listFiles();
        ArrayList<StickerBean> arrayList = new ArrayList<StickerBean>();
        if (files != null) {
            for (File inFile : files) {
                if (inFile.isDirectory() && !inFile.getName().equals("temp")) {
                    arrayList.add(new StickerBean(inFile.getName()));
                }
            }
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            abc_Category_recycler_view.setLayoutManager(layoutManager);
            abc_Category_recycler_view.setItemAnimator(new DefaultItemAnimator());
            ABCCategoryAdapter abcCategoryAdapter = new ABCCategoryAdapter(arrayList, mContext);
            abc_Category_recycler_view.setAdapter(abcCategoryAdapter);
        }
    }


    /**
     * Shows the files of one sticker category, taken from its "256" subfolder. For the category
     * "Hearts" it reads <external>/<SDCardPath><Stickers>Hearts/256 and makes one
     * StickerBean(category, file name) per plain file. Folders are ignored; a missing folder
     * leaves the old adapter in place.
     */
    public static void BindStickerDataByCategory(String SCName) {
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.Stickers + SCName + "/256");
        File[] files = file.listFiles();
        ArrayList<StickerBean> arrayList = new ArrayList<>();
        if (files != null) {
            for (File inFile : files) {
                if (inFile.isFile()) {
                    arrayList.add(new StickerBean(SCName, inFile.getName()));
                }
            }
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            Sticker_recycler_view.setLayoutManager(layoutManager);
            Sticker_recycler_view.setItemAnimator(new DefaultItemAnimator());
            // A new adapter replaces the static one, so later code using stickerAdapter sees the
            // current category.
            stickerAdapter = new StickerAdapter1(arrayList, mContext);
            Sticker_recycler_view.setAdapter(stickerAdapter);
        }

    }


    /**
     * Letter counterpart of BindStickerDataByCategory: reads the "256" subfolder of the given
     * category under "ABC/" and binds it to abc_recycler_view.
     */
    public static void BindABCDataByCategory(String SCName) {
        String path = Environment.getExternalStorageDirectory().toString();
        File file = new File(path + CommonUtilities.SDCardPath + "ABC/" + SCName + "/256");
        File[] files = file.listFiles();
        ArrayList<StickerBean> arrayList = new ArrayList<StickerBean>();
        if (files != null) {
            for (File inFile : files) {
                if (inFile.isFile()) {
                    arrayList.add(new StickerBean(SCName, inFile.getName()));
                }
            }
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            abc_recycler_view.setLayoutManager(layoutManager);
            abc_recycler_view.setItemAnimator(new DefaultItemAnimator());
            abcAdapter1 = new AbcAdapter1(arrayList, mContext);
            abc_recycler_view.setAdapter(abcAdapter1);
        }
    }

    /**
     * Lists sticker categories as banners; a tap loads that category's stickers and swaps the
     * category strip for the sticker strip.
     */
    public static class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.MyViewHolder> {

        /**
         * Holds the list passed in directly, so the caller's list and this adapter share the same
         * items.
         */
        public ArrayList<StickerBean> dataSet;
        private Context mContext;

        public StickerCategoryAdapter(ArrayList<StickerBean> data, Context mContext) {
            dataSet = data;
            this.mContext = mContext;
        }


        @Override
        public StickerCategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Both category adapters inflate the same row layout.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xpro_sticker_category_list, parent, false);
            StickerCategoryAdapter.MyViewHolder myViewHolder = new StickerCategoryAdapter.MyViewHolder(view);
            return myViewHolder;
        }

        // Shows the category banner (local copy if downloaded, otherwise remote) and opens the category on tap
        @Override
        public void onBindViewHolder(StickerCategoryAdapter.MyViewHolder holder, final int listPosition) {
            // A failure binding one row is printed and leaves that row partly filled instead of
            // stopping the list.
            try {

                final String CategoryName = dataSet.get(listPosition).getCategoryName();

                // The trimmed name is used for the local file check and the URL; spaces become %20
                // for the web path, so "Love Hearts" is requested as Love%20Hearts/banner.jpg.
                String StickerName = dataSet.get(listPosition).getCategoryName();
                StickerName = StickerName.trim();
                String StickerUrlName = StickerName.replaceAll(" ", "%20");
                holder.imageView.setTag("" + dataSet.get(listPosition).getCategoryName());
                holder.txtThemeName.setText("" + CategoryName);
                // Holders are recycled, so the download icon is shown again on every bind and
                // hidden only when a local banner exists.
                holder.download_icon.setVisibility(View.VISIBLE);
                if (CommonUtilities.isStickersFileFound(StickerName, "banner.jpg")) {
                    holder.download_icon.setVisibility(View.GONE);
                    String path = Environment.getExternalStorageDirectory().toString();
                    // The local banner is read from the untrimmed category name, as it appears in
                    // the folder listing.
                    File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.Stickers + CategoryName + "/banner.jpg");
                    Uri bmpUriFrame = Uri.fromFile(file);
                    holder.imageView.setImageURI(bmpUriFrame);
                } else {
                    Log.e("return", CommonUtilities.url + CommonUtilities.Stickers + CategoryName + "/banner.jpg");
                    // Without a local copy, the banner is fetched from the server URL into the
                    // same ImageView.
                    Picasso.with(mContext).load(CommonUtilities.url + CommonUtilities.Stickers + StickerUrlName + "/banner.jpg").into(holder.imageView);
                }


                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Counter 14 makes the header button return from the sticker strip to
                            // the category strip.
                            Counter = 14;

                            String StickerName = dataSet.get(listPosition).getCategoryName();
                            // Rebinds the sticker list for the tapped category before the
                            // animation shows it.
                            BindStickerDataByCategory(StickerName.trim());
                            flyOut(StickerCategory, Sticker_recycler_view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        /**
         * Caches the row's views; the progress views are looked up but no bind code shown here
         * changes them.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView, download_icon;
            TextView txtThemeName;
            LinearLayout LL_progressBar;
            ProgressBar horizontalProgressBar;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.imgCategoryPreview);
                this.download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                this.txtThemeName = (TextView) itemView.findViewById(R.id.txtCategoryName);
                this.LL_progressBar = (LinearLayout) itemView.findViewById(R.id.LL_Progress);
                this.horizontalProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar2);
            }
        }
    }

    /**
     * Letter version of StickerCategoryAdapter: the local check uses isabcFileFound, paths use
     * CommonUtilities.Abc, and a tap opens the letter items.
     */
    public static class ABCCategoryAdapter extends RecyclerView.Adapter<ABCCategoryAdapter.MyViewHolder> {

        public ArrayList<StickerBean> dataSet;
        private Context mContext;

        public ABCCategoryAdapter(ArrayList<StickerBean> data, Context mContext) {
            dataSet = data;
            this.mContext = mContext;
        }


        @Override
        public ABCCategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xpro_sticker_category_list, parent, false);
            ABCCategoryAdapter.MyViewHolder myViewHolder = new ABCCategoryAdapter.MyViewHolder(view);
            return myViewHolder;
        }

        // Shows the category banner (local copy if downloaded, otherwise remote) and opens the category on tap
        @Override
        public void onBindViewHolder(ABCCategoryAdapter.MyViewHolder holder, final int listPosition) {
            try {

                final String CategoryName = dataSet.get(listPosition).getCategoryName();

                String StickerName = dataSet.get(listPosition).getCategoryName();
                StickerName = StickerName.trim();
                String StickerUrlName = StickerName.replaceAll(" ", "%20");
                holder.imageView.setTag("" + dataSet.get(listPosition).getCategoryName());
                holder.txtThemeName.setText("" + CategoryName);
                holder.download_icon.setVisibility(View.VISIBLE);
                // Chooses the local banner when isabcFileFound reports it; otherwise the banner is
                // loaded from the remote path built with the %20-encoded name.
                if (CommonUtilities.isabcFileFound(StickerName, "banner.jpg")) {
                    holder.download_icon.setVisibility(View.GONE);
                    String path = Environment.getExternalStorageDirectory().toString();
                    File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.Abc + CategoryName + "/banner.jpg");
                    Uri bmpUriFrame = Uri.fromFile(file);
                    holder.imageView.setImageURI(bmpUriFrame);
                } else {
                    Log.e("returnabc", CommonUtilities.url + CommonUtilities.Abc + CategoryName + "/banner.jpg");
                    Picasso.with(mContext).load(CommonUtilities.url + CommonUtilities.Abc + StickerUrlName + "/banner.jpg").into(holder.imageView);
                }


                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Counter 15 makes the header button step back from letter items to
                            // letter categories, and set Counter to 11.
                            Counter = 15;

                            String StickerName = dataSet.get(listPosition).getCategoryName();
                            // Loads the tapped category's letter images, then animates the
                            // category strip out and the item strip in.
                            BindABCDataByCategory(StickerName.trim());
                            flyOut(abcCategory, abc_recycler_view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView, download_icon;
            TextView txtThemeName;
            LinearLayout LL_progressBar;
            ProgressBar horizontalProgressBar;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.imgCategoryPreview);
                this.download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                this.txtThemeName = (TextView) itemView.findViewById(R.id.txtCategoryName);
                this.LL_progressBar = (LinearLayout) itemView.findViewById(R.id.LL_Progress);
                this.horizontalProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar2);
            }
        }
    }

    /**
     * Sets up the header: the right button starts with the "next" icon, Reset is shown, and both
     * send clicks to this fragment's onClick.
     */
    public void headerControls(View view) {
        imgReset = (ImageView) view.findViewById(R.id.imgReset);
        imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
        TextView view1 = (TextView) view.findViewById(R.id.txtHeaderName);
        // ic_next marks that, from the main menu, the next tap saves; onClick shows ic_true while
        // a sub panel is open.
        imgButtonImage.setImageResource(R.drawable.ic_next);
        imgReset.setVisibility(View.VISIBLE);
        imgButtonImage.setOnClickListener(this);
        imgReset.setOnClickListener(this);
    }


    /**
     * Looks up the canvas views. The layers are the GPU image, the sticker view and the draggable
     * text frame, plus the full-screen download frames that replace MainContainerArea.
     */
    public void FindControls(View view) {
        MainGPUImageView = (GPUImageView) view.findViewById(R.id.MainGPUImageView);
        MainMenuContainer = (LinearLayout) view.findViewById(R.id.toolbar_area);

        drawing_view_container = (RelativeLayout) view.findViewById(R.id.drawing_view_container);
        sticker_view = (StickerView) view.findViewById(R.id.sticker_view);
        FrameLayoutText = (FrameLayout) view.findViewById(R.id.FrameLayoutText);
        imgTextClose = (ImageView) view.findViewById(R.id.imgTextClose);
        textbubble = (TextView) view.findViewById(R.id.textbubble);
        DownloadFragment = (FrameLayout) view.findViewById(R.id.DownloadFragment);
        DownloadabcFragment = (FrameLayout) view.findViewById(R.id.DownloadabcFragment);
        MainContainerArea = (RelativeLayout) view.findViewById(R.id.MainContainerArea);
        // The text frame gets the touch handler from multiTouchLib, so gestures on the bubble are
        // handled there.
        FrameLayoutText.setOnTouchListener(new MultiTouchListener());
        imgTextClose.setOnClickListener(this);

    }

    /**
     * Keeps the editing bitmap as the preview image passed to each FilterAdapter built in
     * initCurveFilterToolBar.
     */
    public void CurveImage() {
        smallImageBackgroud = CommonUtilities.FinalBitmap;
    }

    /**
     * Current curve list state, shared with the static click listeners: adapter tracks the
     * selected row, and filters holds the list being shown.
     */
    static FilterAdapter adapter;
    static List<FilterEffect> filters;
    public static HListView curveList;
    private static Bitmap smallImageBackgroud;
    public static RelativeLayout MainContainerArea;

    /**
     * Fills the curve list with local filter set 1–12 and sets a click handler on each row. A
     * click marks the row as selected, loads its raw curve resource into the shared curveFilter
     * and re-applies filterGroup, so the other adjustments stay in the chain. Any Pos outside 1–12
     * leaves the list unchanged.
     */
    public static void initCurveFilterToolBar(int Pos) {
        switch (Pos) {
            case 1:
                filters = EffectService.getInst().getLocalFilters1();
                // Each category gets a new adapter built on the same preview bitmap held in
                // smallImageBackgroud.
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);
                curveList.setAdapter(adapter);
                curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final android.view.View view, final int position, final long id) {
                        // Whether the row is new or already selected, the outcome is the same: the
                        // row is marked and its curve is reloaded and applied.
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            // Uses the list field as it is at click time; this matches the adapter
                            // because both are replaced together when a category opens.
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            // Setting the group again makes the GPU view redraw with the updated
                            // curve.
                            MainGPUImageView.setFilter(filterGroup);
                        } else {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 2:
                filters = EffectService.getInst().getLocalFilters2();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);
                curveList.setAdapter(adapter);
                curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final android.view.View view, final int position, final long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        } else {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 3:
                filters = EffectService.getInst().getLocalFilters3();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);
                curveList.setAdapter(adapter);
                curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final android.view.View view, final int position, final long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        } else {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 4:
                filters = EffectService.getInst().getLocalFilters4();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);
                curveList.setAdapter(adapter);
                curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final android.view.View view, final int position, final long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        } else {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 5:
                filters = EffectService.getInst().getLocalFilters5();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);
                curveList.setAdapter(adapter);
                curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final android.view.View view, final int position, final long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        } else {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 6:
                filters = EffectService.getInst().getLocalFilters6();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);
                curveList.setAdapter(adapter);
                curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final android.view.View view, final int position, final long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        } else {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 7:
                filters = EffectService.getInst().getLocalFilters7();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);
                curveList.setAdapter(adapter);
                curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final android.view.View view, final int position, final long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        } else {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 8:
                filters = EffectService.getInst().getLocalFilters8();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);
                curveList.setAdapter(adapter);
                curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final android.view.View view, final int position, final long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        } else {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 9:
                filters = EffectService.getInst().getLocalFilters9();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);
                curveList.setAdapter(adapter);
                curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final android.view.View view, final int position, final long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        } else {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 10:
                filters = EffectService.getInst().getLocalFilters10();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);
                curveList.setAdapter(adapter);
                curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final android.view.View view, final int position, final long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        } else {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 11:
                filters = EffectService.getInst().getLocalFilters11();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);
                curveList.setAdapter(adapter);
                curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final android.view.View view, final int position, final long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        } else {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
            case 12:
                filters = EffectService.getInst().getLocalFilters12();
                adapter = new FilterAdapter(mContext, filters, smallImageBackgroud);
                curveList.setAdapter(adapter);
                curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final android.view.View view, final int position, final long id) {
                        if (adapter.getSelectFilter() != position) {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        } else {
                            adapter.setSelectFilter(position);
                            curveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(filters.get(position).getFilterfileRaw()));
                            MainGPUImageView.setFilter(filterGroup);
                        }
                    }
                });
                break;
        }
    }


    private void viewBorderColorPicker() {
        Context context = getActivity();
        // Opens a color wheel that starts at white. Picking a color recolors the text bubble right
        // away, and OK applies the final choice; Cancel does not restore the earlier color.
        ColorPickerDialogBuilder
                .with(context)
                .setTitle("Border Color")
                .initialColor(Color.parseColor("#ffffff"))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        // Live preview: the bubble's text color follows each selection while the
                        // dialog is open.
                        textbubble.setTextColor(selectedColor);

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        textbubble.setTextColor(selectedColor);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color != null) {
                                    if (sb == null) {
                                        sb = new StringBuilder("Color List:");
                                    }
                                    sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                }
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_blue_bright))
                .build()
                .show();

    }

    /**
     * Builds a fresh filter chain with neutral settings and installs it on the GPU view. Reset
     * calls this again, so every filter and adjuster is replaced rather than changed. Contrast
     * 1.0, brightness 0.0 and saturation 1.0 leave the image unchanged, and the curve filter
     * starts with no curve file.
     */
    private void setFilters() {
        curveFilter = new GPUImageToneCurveFilter();
        contrastFilter = new GPUImageContrastFilter(1.0f);
        mContrastFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(contrastFilter);
        brightnessFilter = new GPUImageBrightnessFilter(0.0f);
        mBrightnessFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(brightnessFilter);
        saturationFilter = new GPUImageSaturationFilter(1.0f);
        mSaturationFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(saturationFilter);

        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        // The vignette is centered at (0.5, 0.5), the middle of the image, with a black color,
        // start 0.0 and end 1.0; the adjuster below then applies PrevVignette.
        vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.0f);
        mVignetteFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(vignetteFilter);
        // Applies the stored vignette slider value, 75 at first, so the chain starts with that
        // vignette setting.
        mVignetteFilterAdjuster.adjust(PrevVignette);

        // Chain order: curve, contrast, brightness, saturation, vignette. The curve result feeds
        // the later adjustments, and the vignette is applied last.
        filterGroup = new GPUImageFilterGroup();
        filterGroup.addFilter(curveFilter);
        filterGroup.addFilter(contrastFilter);
        filterGroup.addFilter(brightnessFilter);
        filterGroup.addFilter(saturationFilter);
        filterGroup.addFilter(vignetteFilter);
        // MainGPUImageView must already be assigned by FindControls, or this throws and
        // onCreateView's catch ends setup.
        MainGPUImageView.setFilter(filterGroup);
    }


    /**
     * Convert 0–100 slider positions into settings of the filter each one wraps; all four are
     * recreated in setFilters.
     */
    private GPUImageFilterTools.FilterAdjuster mBrightnessFilterAdjuster;
    private GPUImageFilterTools.FilterAdjuster mVignetteFilterAdjuster;
    private GPUImageFilterTools.FilterAdjuster mSaturationFilterAdjuster;
    private GPUImageFilterTools.FilterAdjuster mContrastFilterAdjuster;

    /**
     * Inflates the bottom toolbar into toolbar_area and looks up every panel, list and button that
     * the Counter navigation switches between. It then wires the clicks and the shared SeekBar to
     * this fragment. A failure partway is printed, and the views after the failing step stay
     * unassigned.
     */
    public void InflateBottomMenuLayout() {
        try {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates without attaching and then adds the view, so MainMenu keeps a reference to
            // the inflated toolbar root.
            MainMenu = vi.inflate(R.layout.xpro_final_image_menu1, MainMenuContainer, false);
            MainMenuContainer.addView(MainMenu);

            LL_MainMenu = (LinearLayout) MainMenu.findViewById(R.id.LL_MainMenu);
            fragment_Blur = (LinearLayout) MainMenu.findViewById(R.id.fragment_Blur);

            LL_Brightness = (LinearLayout) MainMenu.findViewById(R.id.LL_Brightness);
            LL_Contrast = (LinearLayout) MainMenu.findViewById(R.id.LL_Contrast);
            LL_Saturation = (LinearLayout) MainMenu.findViewById(R.id.LL_Saturation);
            LL_Vignette = (LinearLayout) MainMenu.findViewById(R.id.LL_Vignette);
            LL_Text = (LinearLayout) MainMenu.findViewById(R.id.LL_Text);

            LL_Curve = (LinearLayout) MainMenu.findViewById(R.id.LL_Curve);
            LL_Sticker = (LinearLayout) MainMenu.findViewById(R.id.LL_Sticker);
            LL_Supplier = (LinearLayout) MainMenu.findViewById(R.id.LL_Supplier);
            LL_abcsuppplier = (LinearLayout) MainMenu.findViewById(R.id.LL_abcsuppplier);
            LL_ABC = (LinearLayout) MainMenu.findViewById(R.id.LL_ABC);
            LL_FilterMainMenu = (LinearLayout) MainMenu.findViewById(R.id.LL_FilterMainMenu);
            LL_FilterMenu = (LinearLayout) MainMenu.findViewById(R.id.LL_FilterMenu);
            LL_FilterSubMenu = (LinearLayout) MainMenu.findViewById(R.id.LL_FilterSubMenu);

            StickerCategory = (LinearLayout) MainMenu.findViewById(R.id.StickerCategory);
            abcCategory = (LinearLayout) MainMenu.findViewById(R.id.abcCategory);
            Sticker_Category_recycler_view = (RecyclerView) MainMenu.findViewById(R.id.Sticker_Category_recycler_view);
            abc_Category_recycler_view = (RecyclerView) MainMenu.findViewById(R.id.abc_Category_recycler_view);
            Sticker_recycler_view = (RecyclerView) MainMenu.findViewById(R.id.Sticker_recycler_view);
            abc_recycler_view = (RecyclerView) MainMenu.findViewById(R.id.abc_recycler_view);

            curveList = (HListView) MainMenu.findViewById(R.id.curve_List);

            ic_clear = (ImageView) MainMenu.findViewById(R.id.ic_clear);
            seekbar = (SeekBar) MainMenu.findViewById(R.id.seekbar);
            txtProgressValue = (TextView) MainMenu.findViewById(R.id.txtProgressValue);

            LL_TextMainLayout = (LinearLayout) MainMenu.findViewById(R.id.LL_TextMainLayout);
            LL_AddText = (LinearLayout) MainMenu.findViewById(R.id.LL_AddText);
            LL_FontStyle = (LinearLayout) MainMenu.findViewById(R.id.LL_FontStyle);
            LL_TextColor = (LinearLayout) MainMenu.findViewById(R.id.LL_TextColor);
            LL_TextOpacity = (LinearLayout) MainMenu.findViewById(R.id.LL_TextOpacity);
            Fonts_recycler_view = (RecyclerView) MainMenu.findViewById(R.id.Fonts_recycler_view);
            top_recycler_view = (RecyclerView) MainMenu.findViewById(R.id.top_recycler_view);
            // A single dialog edits the text bubble; LL_AddText binds it to textbubble before each
            // show.
            mBubbleInputDialog = new BubbleInputDialog(getActivity());


            // Curve filter category buttons
            img_acv1 = (ImageView) MainMenu.findViewById(R.id.img_acv1);
            img_acv2 = (ImageView) MainMenu.findViewById(R.id.img_acv2);
            img_acv3 = (ImageView) MainMenu.findViewById(R.id.img_acv3);
            img_acv4 = (ImageView) MainMenu.findViewById(R.id.img_acv4);
            img_acv5 = (ImageView) MainMenu.findViewById(R.id.img_acv5);
            img_acv6 = (ImageView) MainMenu.findViewById(R.id.img_acv6);
            img_acv7 = (ImageView) MainMenu.findViewById(R.id.img_acv7);
            img_acv8 = (ImageView) MainMenu.findViewById(R.id.img_acv8);
            img_acv9 = (ImageView) MainMenu.findViewById(R.id.img_acv9);
            img_acv10 = (ImageView) MainMenu.findViewById(R.id.img_acv10);
            img_acv11 = (ImageView) MainMenu.findViewById(R.id.img_acv11);
            img_acv12 = (ImageView) MainMenu.findViewById(R.id.img_acv12);

            // All twelve category buttons share onClick, which tells them apart by view id.
            img_acv1.setOnClickListener(this);
            img_acv2.setOnClickListener(this);
            img_acv3.setOnClickListener(this);
            img_acv4.setOnClickListener(this);
            img_acv5.setOnClickListener(this);
            img_acv6.setOnClickListener(this);
            img_acv7.setOnClickListener(this);
            img_acv8.setOnClickListener(this);
            img_acv9.setOnClickListener(this);
            img_acv10.setOnClickListener(this);
            img_acv11.setOnClickListener(this);
            img_acv12.setOnClickListener(this);

            AddColorRecycler();
            AddFontsRecycler();

            LL_Curve.setOnClickListener(this);
            LL_Brightness.setOnClickListener(this);
            LL_Contrast.setOnClickListener(this);
            LL_Saturation.setOnClickListener(this);
            LL_Vignette.setOnClickListener(this);
            LL_Text.setOnClickListener(this);
            ic_clear.setOnClickListener(this);
            LL_Sticker.setOnClickListener(this);
            LL_AddText.setOnClickListener(this);
            LL_FontStyle.setOnClickListener(this);
            LL_TextColor.setOnClickListener(this);
            LL_TextOpacity.setOnClickListener(this);
            LL_Supplier.setOnClickListener(this);
            LL_abcsuppplier.setOnClickListener(this);
            LL_ABC.setOnClickListener(this);

            // One listener serves every adjustment; which filter it drives depends on flag, set
            // when a slider panel is opened.
            seekbar.setOnSeekBarChangeListener(this);
            mBubbleInputDialog.setCompleteCallBack(this);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void AddColorRecycler() {
    }

    /**
     * Lists the files in the app's assets "fonts" folder and shows one DataModel per file, with a
     * path such as "fonts/x.ttf" made from the asset name. An empty folder gives an empty list; an
     * IOException is printed and no adapter is set.
     */
    public void AddFontsRecycler() {
        FontsArrayList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Fonts_recycler_view.setLayoutManager(layoutManager);
        Fonts_recycler_view.setItemAnimator(new DefaultItemAnimator());
        FontsArrayList = new ArrayList<>();

        try {
            ArrayList<DataModel> arrayList = new ArrayList<DataModel>();
            // AssetManager.list returns names relative to the folder, so "fonts/" is prefixed to
            // build the full asset path.
            String[] files = getActivity().getResources().getAssets().list("fonts");
            if (files != null) {
                for (String file : files) {
                    arrayList.add(new DataModel("fonts/" + file));
                }
                TextFontsAdapter1 fontAdapter = new TextFontsAdapter1(arrayList, getActivity());
                Fonts_recycler_view.setAdapter(fontAdapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts toolbar clicks; onClick reads it through displayAds before adding one.
     */
    public static int AddCounter = 1;

    /**
     * Preloads an ad when AddCounter is even. The counter starts at 1 and onClick checks it before
     * adding one, so the first click sees 1 and loads nothing, the second sees 2 and loads, and so
     * on for every second click.
     */
    public static void displayAds() {
        if (AddCounter % 2 == 0) {
            new AddOptimization();
            AddOptimization.loadADAudiounce();
        }
    }


    /**
     * Records whether the sticker or letter flow was opened last; set by LL_Sticker and LL_ABC.
     */
    public static String CategoryName = "Sticker";

    /**
     * Handles every toolbar and header tap. Panel buttons animate one panel out and another in and
     * set Counter to the new level; the header button uses Counter to go back one level, or saves
     * when already at the main menu.
     */
    @Override
    public void onClick(View v) {
        displayAds();
        AddCounter = AddCounter + 1;
        // Any tap shows the check icon; the back branches switch it to ic_next again when they
        // return to the main menu.
        imgButtonImage.setImageResource(R.drawable.ic_true);
        int i = v.getId();
        // Reset asks for confirmation first; only the confirm button restores the image and
        // defaults.
        if (i == R.id.imgReset) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
                            // Reloads the editing bitmap and restores the defaults: curve
                            // position, sliders at 50 and vignette at 75. Text opacity keeps its
                            // value. setFilters then replaces the whole chain, which removes the
                            // curve.
                            MainGPUImageView.setImage(CommonUtilities.FinalBitmap);
                            PrevCurvePosition = 0;
                            PrevBrightness = 50;
                            PrevContrast = 50;
                            PrevSaturation = 50;
                            PrevVignette = 75;

                            setFilters();
                            sweetAlertDialog.cancel();
                        }
                    })
                    .show();

        }

        // Each branch sets Counter to a value whose check has already run, so one tap moves back
        // exactly one level. For example, 12 becomes 1 on the first tap (curve list to filter
        // categories) and 1 becomes 0 on the second. Values with no branch, such as 9, leave the
        // menus unchanged.
        if (i == R.id.imgButtonImage) {
            if (Counter != 0) {
                if (Counter == 1) {
                    flyOut(LL_FilterMainMenu, LL_MainMenu);
                    Counter = 0;
                    imgButtonImage.setImageResource(R.drawable.ic_next);
                }
                if (Counter == 2) {
                    flyOut(fragment_Blur, LL_MainMenu);
                    Counter = 0;
                    imgButtonImage.setImageResource(R.drawable.ic_next);
                }
                if (Counter == 3) {
                    flyOut(StickerCategory, LL_MainMenu);
                    Counter = 0;
                    imgButtonImage.setImageResource(R.drawable.ic_next);
                }
                // Counter 4 and 14 both return from sticker items to sticker categories; the
                // category adapter sets 14.
                if (Counter == 4) {
                    flyOut(Sticker_recycler_view, StickerCategory);
                    Counter = 3;
                    imgButtonImage.setImageResource(R.drawable.ic_true);
                }
                if (Counter == 5) {
                    flyOut(LL_TextMainLayout, LL_MainMenu);
                    Counter = 0;
                    imgTextClose.setVisibility(View.GONE);
                    imgButtonImage.setImageResource(R.drawable.ic_next);
                }
                if (Counter == 6) {
                    // Value 6 returns from top_recycler_view to the text menu; nothing else in
                    // this code sets Counter to 6.
                    flyOut(top_recycler_view, LL_TextMainLayout);
                    Counter = 5;
                    imgButtonImage.setImageResource(R.drawable.ic_true);
                }
                if (Counter == 7) {
                    flyOut(fragment_Blur, LL_TextMainLayout);
                    Counter = 5;
                    imgButtonImage.setImageResource(R.drawable.ic_true);
                }
                if (Counter == 8) {
                    flyOut(Fonts_recycler_view, LL_TextMainLayout);
                    Counter = 5;
                    imgButtonImage.setImageResource(R.drawable.ic_true);
                }

                if (Counter == 11) {
                    flyOut(abcCategory, LL_MainMenu);
                    Counter = 0;
                    imgButtonImage.setImageResource(R.drawable.ic_next);
                }

                if (Counter == 12) {
                    flyOut(LL_FilterSubMenu, LL_FilterMenu);
                    Counter = 1;
                    imgButtonImage.setImageResource(R.drawable.ic_true);
                }

                if (Counter == 14) {
                    flyOut(Sticker_recycler_view, StickerCategory);
                    Counter = 3;
                    imgButtonImage.setImageResource(R.drawable.ic_true);
                }

                if (Counter == 15) {
                    flyOut(abc_recycler_view, abcCategory);
                    Counter = 11;
                    imgButtonImage.setImageResource(R.drawable.ic_true);
                }

            } else if (Counter == 0) {
                // At the main menu the header button becomes save: the task shows a progress
                // dialog, then merges and writes the image.
                new SaveImageTask().execute();
            }
        } else if (i == R.id.img_acv1) {
            // Opening a curve category hides Reset and sets Counter 12, so the next header tap
            // returns to the category buttons.
            imgReset.setVisibility(View.INVISIBLE);
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyOut(LL_FilterMenu, LL_FilterSubMenu);
            Counter = 12;
            initCurveFilterToolBar(1);
        } else if (i == R.id.img_acv2) {
            imgReset.setVisibility(View.INVISIBLE);
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyOut(LL_FilterMenu, LL_FilterSubMenu);
            Counter = 12;
            initCurveFilterToolBar(2);
        } else if (i == R.id.img_acv3) {
            imgReset.setVisibility(View.INVISIBLE);
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyOut(LL_FilterMenu, LL_FilterSubMenu);
            Counter = 12;
            initCurveFilterToolBar(3);
        } else if (i == R.id.img_acv4) {
            imgReset.setVisibility(View.INVISIBLE);
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyOut(LL_FilterMenu, LL_FilterSubMenu);
            Counter = 12;
            initCurveFilterToolBar(4);
        } else if (i == R.id.img_acv5) {
            imgReset.setVisibility(View.INVISIBLE);
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyOut(LL_FilterMenu, LL_FilterSubMenu);
            Counter = 12;
            initCurveFilterToolBar(5);
        } else if (i == R.id.img_acv6) {
            imgReset.setVisibility(View.INVISIBLE);
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyOut(LL_FilterMenu, LL_FilterSubMenu);
            Counter = 12;
            initCurveFilterToolBar(6);
        } else if (i == R.id.img_acv7) {
            imgReset.setVisibility(View.INVISIBLE);
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyOut(LL_FilterMenu, LL_FilterSubMenu);
            Counter = 12;
            initCurveFilterToolBar(7);
        } else if (i == R.id.img_acv8) {
            imgReset.setVisibility(View.INVISIBLE);
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyOut(LL_FilterMenu, LL_FilterSubMenu);
            Counter = 12;
            initCurveFilterToolBar(8);
        } else if (i == R.id.img_acv9) {
            imgReset.setVisibility(View.INVISIBLE);
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyOut(LL_FilterMenu, LL_FilterSubMenu);
            Counter = 12;
            initCurveFilterToolBar(9);
        } else if (i == R.id.img_acv10) {
            imgReset.setVisibility(View.INVISIBLE);
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyOut(LL_FilterMenu, LL_FilterSubMenu);
            Counter = 12;
            initCurveFilterToolBar(10);
        } else if (i == R.id.img_acv11) {
            imgReset.setVisibility(View.INVISIBLE);
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyOut(LL_FilterMenu, LL_FilterSubMenu);
            Counter = 12;
            initCurveFilterToolBar(11);
        } else if (i == R.id.img_acv12) {
            imgReset.setVisibility(View.INVISIBLE);
            imgButtonImage.setImageResource(R.drawable.ic_true);
            flyOut(LL_FilterMenu, LL_FilterSubMenu);
            Counter = 12;
            initCurveFilterToolBar(12);

        } else if (i == R.id.imgTextClose) {
            // Hides the text frame and clears textflag, so the next LL_AddText brings back a
            // bubble with default text instead of opening the editor.
            FrameLayoutText.setVisibility(View.GONE);
            textflag = false;
        } else if (i == R.id.LL_Text) {
            flyOut(LL_MainMenu, LL_TextMainLayout);
            Counter = 5;
            // The close icon appears only when the bubble already has text.
            if (!textbubble.getText().toString().equals("")) {
                imgTextClose.setVisibility(View.VISIBLE);
            }

        } else if (i == R.id.LL_Curve) {
            flyOut(LL_MainMenu, LL_FilterMainMenu);
            Counter = 1;
        } else if (i == R.id.LL_Brightness) {
            // Slider panels share fragment_Blur. Each one sets flag, a 0–100 range and the stored
            // position, and all use Counter 2 to return to the main menu.
            flyOut(LL_MainMenu, fragment_Blur);
            int Prev = PrevBrightness;
            flag = "Brightness";
            seekbar.setMax(100);
            // setProgress also calls onProgressChanged when the value changes, which applies the
            // stored value to the filter again.
            seekbar.setProgress(Prev);
            txtProgressValue.setText("" + PrevBrightness);
            Counter = 2;
        } else if (i == R.id.LL_Contrast) {
            flyOut(LL_MainMenu, fragment_Blur);
            int Prev = PrevContrast;
            flag = "Contrast";
            seekbar.setMax(100);
            seekbar.setProgress(Prev);
            txtProgressValue.setText("" + PrevContrast);
            Counter = 2;
        } else if (i == R.id.LL_Saturation) {
            flyOut(LL_MainMenu, fragment_Blur);
            int Prev = PrevSaturation;
            flag = "Saturation";
            seekbar.setMax(100);
            seekbar.setProgress(Prev);
            txtProgressValue.setText("" + PrevSaturation);
            Counter = 2;
        } else if (i == R.id.LL_Vignette) {
            // The vignette slider is given the position 75 with a maximum of 75.
            flyOut(LL_MainMenu, fragment_Blur);
            flag = "Vignette";
            seekbar.setProgress(PrevVignette);
            seekbar.setMax(75);
            txtProgressValue.setText("" + PrevVignette);
            Counter = 2;
        } else if (i == R.id.LL_ABC) {
            // The letter flow uses Counter 11, which the header button sends back to the main
            // menu.
            CategoryName = "ABC";
            flyOut(LL_MainMenu, abcCategory);
            Counter = 11;
        } else if (i == R.id.LL_Sticker) {
            CategoryName = "Sticker";
            flyOut(LL_MainMenu, StickerCategory);
            Counter = 3;
        } else if (i == R.id.ic_clear) {
            // Moves the slider back to its default, 50 for the three adjustments, 75 for vignette
            // and 255 for opacity. onProgressChanged then reapplies that value to the filter or
            // text alpha; an empty flag matches no case.
            switch (flag) {
                case "Brightness":
                    seekbar.setProgress(50);
                    txtProgressValue.setText("50");
                    break;
                case "Contrast":
                    seekbar.setProgress(50);
                    txtProgressValue.setText("50");
                    break;
                case "Saturation":
                    seekbar.setProgress(50);
                    txtProgressValue.setText("50");
                    break;
                // Opacity resets its stored value and range before setProgress, so the label reads
                // (255 * 100) / 255 = 100%.
                case "Opacity":
                    PrevOpacity = 255;
                    seekbar.setMax(255);
                    seekbar.setProgress(PrevOpacity);
                    txtProgressValue.setText(((PrevOpacity * 100) / 255) + "%");
                    break;

                case "Vignette":
                    seekbar.setProgress(75);
                    txtProgressValue.setText("75");
                    break;
            }
        } else if (i == R.id.LL_AddText) {
            // After the bubble was closed, the first tap brings it back with default text; later
            // taps open the edit dialog on it.
            if (!textflag) {
                FrameLayoutText.setVisibility(View.VISIBLE);
                textbubble.setText("Hello World");
                textflag = true;
            } else {
                mBubbleInputDialog.setBubbleTextView(textbubble);
                mBubbleInputDialog.show();
            }

        } else if (i == R.id.LL_FontStyle) {
            // Counter 8 sends the header button back from the font list to the text menu.
            flyOut(LL_TextMainLayout, Fonts_recycler_view);
            Counter = 8;
        } else if (i == R.id.LL_TextColor) {
            viewBorderColorPicker();

        } else if (i == R.id.LL_TextOpacity) {
            // Turns the shared slider into an alpha control: range 0–255, label in percent, and
            // Counter 7 so back returns to the text menu.
            seekbar.setMax(255);
            flag = "Opacity";
            seekbar.setProgress(PrevOpacity);
            txtProgressValue.setText(((PrevOpacity * 100) / 255) + "%");
            Counter = 7;
            flyOut(LL_TextMainLayout, fragment_Blur);
        } else if (i == R.id.LL_Supplier) {
            // Hides the whole editor area and shows the sticker download frame, then asks the
            // supplier fragment to bind its data; Counter 9 has no back branch in the header
            // handler.
            Counter = 9;
            MainContainerArea.setVisibility(View.GONE);
            DownloadFragment.setVisibility(View.VISIBLE);
            NClgStickerSupplierFragment.BindData();
        } else if (i == R.id.LL_abcsuppplier) {
            Counter = 9;
            MainContainerArea.setVisibility(View.GONE);
            DownloadabcFragment.setVisibility(View.VISIBLE);
            NClgAbcSupplierFragment.BindData();
        }
    }


    /**
     * Runs for user drags and for programmatic setProgress calls alike. It stores the value in the
     * flag's Prev field, updates the label and, for filters, adjusts the filter and asks the GPU
     * view to redraw. Opacity changes the text bubble alpha directly.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (flag) {
            case "Brightness":
                PrevBrightness = progress;
                txtProgressValue.setText("" + PrevBrightness);
                // Adjusters are created only by setFilters; the null check covers slider events
                // that come before it.
                if (mBrightnessFilterAdjuster != null)
                    mBrightnessFilterAdjuster.adjust(PrevBrightness);
                MainGPUImageView.requestRender();
                break;
            case "Contrast":
                PrevContrast = progress;
                txtProgressValue.setText("" + progress);
                if (mContrastFilterAdjuster != null)
                    mContrastFilterAdjuster.adjust(PrevContrast);
                MainGPUImageView.requestRender();
                break;
            case "Saturation":
                PrevSaturation = progress;
                txtProgressValue.setText("" + PrevSaturation);
                if (mSaturationFilterAdjuster != null)
                    mSaturationFilterAdjuster.adjust(PrevSaturation);
                MainGPUImageView.requestRender();
                break;
            case "Vignette":
                PrevVignette = progress;
                txtProgressValue.setText("" + PrevVignette);
                if (mVignetteFilterAdjuster != null)
                    mVignetteFilterAdjuster.adjust(PrevVignette);
                MainGPUImageView.requestRender();
                break;
            case "Opacity":
                PrevOpacity = progress;
                txtProgressValue.setText(((PrevOpacity * 100) / 255) + "%");
                // Alpha is progress / max; at 128 of 255 that is about 0.50, and the label shows
                // (128 * 100) / 255 = 50% by integer division.
                textbubble.setAlpha(((float) seekbar.getProgress() / seekBar.getMax()));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Draws bitmapback at its own size, then bitmapmain over it from the top-left corner. The
     * result always has bitmapback's size, so the parts of bitmapmain outside it are cut off.
     */
    public static Bitmap merge(Bitmap bitmapmain, Bitmap bitmapback) {
        Bitmap bmOverlay = Bitmap.createBitmap(bitmapback.getWidth(), bitmapback.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmapback, new Matrix(), null);
        canvas.drawBitmap(bitmapmain, 0, 0, null);
        Log.i("TAG", "Image Created");
        return bmOverlay;
    }

    /**
     * Builds the final image from two sources: the container snapshot, which holds the stickers
     * and text bubble, and the GPU view's capture of the filtered photo. The capture is drawn
     * underneath with the snapshot on top, then the result is saved under a random file name.
     */
    public void mergeAndSave() {
        // Hides the close icon before the snapshot so it does not appear in the saved image.
        imgTextClose.setVisibility(View.GONE);
        // The overlay takes the container's current size; getDrawingCache can be used because
        // onCreateView enabled the drawing cache.
        Bitmap bmOverlay = Bitmap.createBitmap(drawing_view_container.getWidth(), drawing_view_container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(drawing_view_container.getDrawingCache(), 0, 0, null);
        try {
            // If capture is interrupted, the snapshot alone is saved without the filtered photo
            // beneath it.
            Bitmap gpubitmap = MainGPUImageView.capture();
            bmOverlay = merge(bmOverlay, gpubitmap);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Names look like photox_1234567.jpg; a repeated random number reuses the existing file
        // name.
        saveImageToSD(bmOverlay, "photox_" + generateRandomName(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);
        Log.i("TAG", "Image Created");

    }

    /**
     * Returns a number in the inclusive range [LowerLimit, UpperLimit]; for (1000000, 5000000),
     * nextInt(4000001) gives 0–4000000, and adding 1000000 gives 1000000–5000000.
     */
    private int generateRandomName(int LowerLimit, int UpperLimit) {
        Random r = new Random();
        return r.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;
    }

    /**
     * Modal progress dialog; both SaveImageTask and saveImageToSD dismiss it if it is still
     * showing.
     */
    ProgressDialog dia;

    /**
     * Shows a blocking dialog that back presses and outside taps cannot close, for the time of the
     * save.
     */
    public void showProgress() {
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Shows the progress dialog first, then does the merge and save once onPostExecute runs.
     */
    public class SaveImageTask extends AsyncTask<Object, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(Object... objects) {
            return null;
        }

        // Merging reads the views, so it runs on the main thread; a failed save closes the dialog
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                mergeAndSave();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dia.isShowing()) {
                dia.dismiss();
            }
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory and writes it to
     * <external>/RentaRel/Gallery/filename. It then stores the bitmap in FinalBitmap, opens
     * FinalImageActivity with the file path, adds a media store entry and finishes the host
     * activity. It returns the file path, or "" if a NullPointerException or ParseException
     * interrupts it.
     */
    public String saveImageToSD(Bitmap bmp, String filename, Bitmap.CompressFormat format) {
        String path = null;
        try {
            path = Environment.getExternalStorageDirectory().toString();
            FileOutputStream fos = null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Compressing before the file is opened means the bytes are ready even if creating the
            // file then fails.
            bmp.compress(format, 100, bytes);
            File file1 = new File(path + "/RentaRel/Gallery/");

            // mkdirs creates the whole folder chain if it is missing.
            if (!file1.exists()) {
                file1.mkdirs();
            }

            File file = new File(file1, filename);
            try {
                // createNewFile returning false for an existing file is ignored; the stream below
                // overwrites it.
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            try {
                // If the stream could not be opened, fos is null here; the NullPointerException
                // skips the rest, including the activity launch, and the method returns "".
                fos.write(bytes.toByteArray());
                fos.close();
                Log.e("Success", "Final Image Saved - " + filename);
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            // The dialog is dismissed before starting the next activity.
            if (dia.isShowing()) {
                dia.dismiss();
            }
            // The saved bitmap becomes the shared editing image, so the next screen and any later
            // edit use it.
            CommonUtilities.FinalBitmap = bmp;
            Intent intent = new Intent(getActivity(), FinalImageActivity.class);
            // The path extra is built the same way as the file written above.
            intent.putExtra("FinalURI", path + "/RentaRel/Gallery/" + filename + "");
            startActivity(intent);


            // Register the saved image in the media store

            ContentValues image = new ContentValues();
            String dateStr = "09/12/2018";

            String newDateStr = "";

            SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
            Date dateObj = curFormater.parse(dateStr);
            SimpleDateFormat postFormater = new SimpleDateFormat("MMMM dd, yyyy");
            newDateStr = postFormater.format(dateObj);

            // Describes the file for the media store so the gallery can list it; the file name is
            // used as title, display name and description.
            image.put(MediaStore.Images.Media.TITLE, filename);
            image.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            image.put(MediaStore.Images.Media.DESCRIPTION, filename);
            image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            image.put(MediaStore.Images.Media.DATE_TAKEN, "");
            image.put(MediaStore.Images.Media.DATE_MODIFIED, "");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.Media.ORIENTATION, 0);
            File parent = file.getParentFile();
            String path1 = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket id is the hashCode of the lowercased folder path, and the bucket name is
            // the folder name in lowercase.
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path1.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            // The size is read after writing, so it is the file's real length.
            image.put(MediaStore.Images.Media.SIZE, file.length());
            image.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

            // Adds the media store row, then closes the whole activity, which ends this fragment
            // too.
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            getActivity().finish();

            return file.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adds the given bitmap as a new sticker on the static sticker_view, which is the view of the
     * last created instance.
     */
    public static void AddStickers(Bitmap bitmap) {
        sticker_view.addSticker(bitmap);
    }

    /**
     * Plays the exit animation on view; when it ends, hides view, starts the entry animation on
     * viewFlyIn and makes it visible. Both animations use the same static field, so a call started
     * before an earlier one ends replaces the animation that the earlier listener clears.
     */
    public static void flyOut(final View view, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Removes the listener and clears the animation before hiding, so the view does
                // not keep its animated state.
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                // The next panel appears only after the previous one has finished leaving.
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }

        });

    }

    /**
     * Plays the entry animation on a view that flyOut makes visible, then clears the listener and
     * the animation once it finishes.
     */
    private static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animation.setAnimationListener(null);
                view.clearAnimation();
            }

        });
    }

    /**
     * Called when the bubble dialog finishes: puts the entered text on the bound bubble view and
     * shows the text frame.
     */
    @Override
    public void onComplete(View bubbleTextView, String text) {
        ((TextView) bubbleTextView).setText(text);
        FrameLayoutText.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by every list setup in this class; each setup assigns a new manager before using it.
     */
    static LinearLayoutManager layoutManager;

}
