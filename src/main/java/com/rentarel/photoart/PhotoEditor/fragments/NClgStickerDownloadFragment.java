/*
 * Shows one sticker category: its banner and name, a five-column grid of sticker previews, and a
 * button that fetches the category zip through the system DownloadManager and unpacks it when the
 * download completes. Views, data and the adapter sit in static fields, so the supplier list can
 * call BindStickerDataByCategory and set the button label directly; this works only after
 * onCreateView has found the views. Download enqueues the request and registers downloadReceiver,
 * which reads the request's status by id, unzips on success and unregisters itself. The button
 * text doubles as state, since "Completed" stops further downloads. A banner ad and a native ad
 * both fill adViewContainer, and whichever loads later replaces the other.
 */
package com.rentarel.photoart.PhotoEditor.fragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.rentarel.photoart.PhotoEditor.activities.PhotoEditorActivity;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.adapter.DatabaseAdapter;
import com.rentarel.photoart.bean.StickerBean;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/* The download screen of a sticker category: the sticker twin of NClgAbcDownloadFragment */
public class NClgStickerDownloadFragment extends Fragment implements View.OnClickListener, AdListener {
    /**
     * Public so the supplier list can set its label before binding a category. The label is also
     * what onClick and the receiver use as download state.
     */
    public static Button btnDownload;
    static Context mContext;
    static ArrayList<StickerBean> arStickerBean;
    static DatabaseAdapter databaseAdapter;
    static RecyclerView Sticker_Detail_Recycler_View;
    static StickerAdapter stickerAdapter;
    static GridLayoutManager layoutManager;
    static TextView txtCategoryName;
    static TextView txtDetail;
    static ImageView PreviewIcon;
    static ImageView imgButtonImage;
    static NativeAd nativeAd;
    static TextView AppName;
    /**
     * External storage root, read once when the class loads and reused for every zip path.
     */
    private static String path = Environment.getExternalStorageDirectory().toString();
    DownloadManager downloadManager;
    /**
     * Id returned by enqueue. The completion broadcast arrives for any download, so the receiver
     * filters its query by this id.
     */
    long downloadvalue;
    RelativeLayout adViewContainer;
    /**
     * Kept so the receiver can update the description of the request it started.
     */
    DownloadManager.Request request;
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            DownloadManager.Query q = new DownloadManager.Query();
            q.setFilterById(downloadvalue);
            Cursor cursor = downloadManager.query(q);
            // With no row for the id nothing happens, and the receiver stays registered.
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                String message;
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    message = "Please Wait ...";
                    try {
                        // The label is set before unzipping. An IOException puts it back to
                        // "Download" so the user can try again.
                        btnDownload.setText("Completed");
                        request.setDescription(message);
                        String categoryName = txtCategoryName.getText().toString();
                        categoryName = categoryName.trim();
                        // The zip name drops every space, matching the file name Download chose,
                        // while the extraction folder keeps them. For example, "Love Hearts" reads
                        // temp/LoveHearts.zip and extracts into a folder named "Love Hearts/"
                        // under the sticker path.
                        String CategoryName = categoryName.replaceAll(" ", "");
                        File file = new File(path + CommonUtilities.SDCardPath + "temp/" + CategoryName + ".zip");
                        NClgAbcDownloadFragment.unzip(file, path + CommonUtilities.SDCardPath + CommonUtilities.Stickers + categoryName + "/");
                        request.setDescription("Download Complete");
                        // Unregistering stops later completion broadcasts from running the unzip
                        // again.
                        PhotoEditorActivity.activity.unregisterReceiver(downloadReceiver);
                    } catch (IOException e) {
                        e.printStackTrace();
                        btnDownload.setText("Download");
                        PhotoEditorActivity.activity.unregisterReceiver(downloadReceiver);
                    }
                } else if (status == DownloadManager.STATUS_FAILED) {
                    message = "Download failed";
                    request.setDescription(message);
                    PhotoEditorActivity.activity.unregisterReceiver(downloadReceiver);
                }
            }
            cursor.close();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.xpro_fragment_download_container, container, false);
        // Any exception during setup is logged, and the root view is still returned, possibly
        // without controls or ads.
        try {
            mContext = getActivity();
            getActivity().setTitle("Sticker Download");
            databaseAdapter = new DatabaseAdapter(getActivity());
            FindControls(rootView);
            // Runs before the native ad is requested, because onAdLoaded writes into the
            // adViewContainer found here.
            AddContainer(rootView);
            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            // This fragment is the native ad's listener; see onAdLoaded.
            nativeAd = new NativeAd(getActivity(), CommonUtilities.BG_Native_KEY);
            nativeAd.setAdListener(this);
            // Request an ad
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Adds a banner only after it loads, clearing the container first so it holds a single ad
     * view.
     */
    private void AddContainer(View view) {
        try {
            adViewContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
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
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void FindControls(View view) {
        PreviewIcon = (ImageView) view.findViewById(R.id.PreviewIcon);
        txtCategoryName = (TextView) view.findViewById(R.id.txtCategoryName);
        AppName = (TextView) view.findViewById(R.id.AppName);
        btnDownload = (Button) view.findViewById(R.id.btnDownload);
        Sticker_Detail_Recycler_View = (RecyclerView) view.findViewById(R.id.Sticker_Detail_Recycler_View);
        imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
        // The button image is hidden on this screen.
        imgButtonImage.setVisibility(View.GONE);
        btnDownload.setOnClickListener(this);
    }

    /**
     * Expects the database to return at least one sticker for CID, since the category name comes
     * from the first bean and get(0) throws on an empty list. Each call rebuilds the list, layout
     * manager and adapter.
     */
    public static void BindStickerDataByCategory(final String CID) {
        layoutManager = new GridLayoutManager(mContext, 5);
        Sticker_Detail_Recycler_View.setLayoutManager(layoutManager);
        Sticker_Detail_Recycler_View.setItemAnimator(new DefaultItemAnimator());
        arStickerBean = new ArrayList<>();
        arStickerBean.addAll(databaseAdapter.getStickerByCategory(CID));
        txtCategoryName.setText(arStickerBean.get(0).getCategoryName());
        String categoryName = txtCategoryName.getText().toString();
        // Spaces are removed for the banner URL, so "Love Hearts" gives LoveHearts/banner.jpg,
        // whereas Download encodes them as %20.
        String CategoryName = categoryName.trim().replaceAll(" ", "");
        File file = new File(path + CommonUtilities.SDCardPath + "temp/" + CategoryName + ".zip");
        // The local zip check only logs the banner URL; the banner is always loaded through
        // Picasso.
        if (file.exists()) {
            Log.e("nstickerdwnload", CommonUtilities.url + CommonUtilities.Stickers + CategoryName + "/banner.jpg");
        }
        Picasso.with(mContext)
                .load(CommonUtilities.url + CommonUtilities.Stickers + CategoryName + "/banner.jpg")

                .into(PreviewIcon, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // Tint the header from the banner's dark muted swatch
                        Bitmap bitmap = ((BitmapDrawable) PreviewIcon.getDrawable()).getBitmap();
                        Palette palette = Palette.from(bitmap).generate();
                        Palette.Swatch darkMutedSwatch = palette.getDarkMutedSwatch();
                        // When the banner has no dark muted swatch, the header colours stay as
                        // they are.
                        if (darkMutedSwatch != null) {
                            txtCategoryName.setTextColor(Color.WHITE);
                            AppName.setTextColor(darkMutedSwatch.getBodyTextColor());
                            btnDownload.setBackgroundColor(darkMutedSwatch.getTitleTextColor());

                            // The status bar colour can only be set from Android 5.0 onward, and
                            // failures here are ignored.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                try {
                                    Window window = PhotoEditorActivity.activity.getWindow();
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.setStatusBarColor(darkMutedSwatch.getRgb());
                                } catch (Exception e) {
                                }
                            }

                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
        // The adapter gets the list after it is filled, so the grid shows every sticker of the
        // category.
        stickerAdapter = new StickerAdapter(arStickerBean, mContext);
        Sticker_Detail_Recycler_View.setAdapter(stickerAdapter);
    }

    private void Download() {
        File direct = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + "temp/");

        if (!direct.exists()) {
            direct.mkdirs();
        } else {
            if (!direct.delete()) {
                direct.mkdirs();
            }
        }
        downloadManager = (DownloadManager) PhotoEditorActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        String categoryName = txtCategoryName.getText().toString();

        categoryName = categoryName.trim();
        // Spaces become %20 in the URL, so "Love Hearts" gives Love%20Hearts/256.zip, while the
        // saved file name drops them to LoveHearts.zip, the name the receiver unzips.
        String CategoryName = categoryName.replaceAll(" ", "%20");

        Log.e("downloaduristicker", CommonUtilities.url + CommonUtilities.Stickers + CategoryName + "/256.zip");
        Uri downloadUri = Uri.parse(CommonUtilities.url + CommonUtilities.Stickers + CategoryName + "/256.zip");

        request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle(txtCategoryName.getText())
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir(CommonUtilities.SDCardPath + "temp/", categoryName.replace(" ", "") + ".zip");
        // The system notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        downloadvalue = downloadManager.enqueue(request);

        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on the editor activity rather than the fragment, and unregistered only by the
        // receiver itself.
        PhotoEditorActivity.activity.registerReceiver(downloadReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDownload) {
            // A label of "Completed", in any letter case, skips the download. Any other label
            // starts one.
            if (!btnDownload.getText().toString().equalsIgnoreCase("Completed")) {
                btnDownload.setText("Please Wait ...");
                Download();
            }
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad for this placement is rendered, as a 120-pixel-high native view that
        // replaces whatever the container holds, including the banner.
        if (ad.getPlacementId().equals(CommonUtilities.BG_Native_KEY)) {
            View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_120);

            Log.e("Native Ad", "Loaded");
            adViewContainer.removeAllViews();
            adViewContainer.addView(adView);

        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Grid adapter over the category's stickers. It keeps the given list itself, not a copy.
     */
    public static class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {

        public ArrayList<StickerBean> dataSet;
        private Context mContext;

        public StickerAdapter(ArrayList<StickerBean> data, Context mContext) {
            this.dataSet = data;
            this.mContext = mContext;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_sticker_card_row, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            try {
                String StickerCName = dataSet.get(listPosition).getCategoryName();
                final String Filename = dataSet.get(listPosition).getStickerName();
                StickerCName = StickerCName.trim();
                // The %20 form of the category name is used both for the local file check and for
                // the preview URL.
                StickerCName = StickerCName.replaceAll(" ", "%20");
                // Tags the icon with its position as a string.
                holder.imageViewIcon.setTag("" + listPosition);
                // A local sticker file is shown directly. Otherwise the server preview is loaded,
                // named by swapping .txt for .png, so heart.txt becomes pr/heart.png.
                if (CommonUtilities.isStickersFileFound(Filename, StickerCName)) {
                    String path = Environment.getExternalStorageDirectory().toString();
                    File file = new File(path + CommonUtilities.SDCardPath + Filename + "/" + Filename);

                    Uri bmpUriFrame = Uri.fromFile(file);
                    holder.imageViewIcon.setImageURI(bmpUriFrame);
                    Log.e("File Found", " " + Filename);
                } else {
                    Log.e("prsticker", CommonUtilities.url + CommonUtilities.Stickers + StickerCName + "/pr/" + Filename.replace(".txt", ".png"));
                    Picasso.with(mContext).load(CommonUtilities.url + CommonUtilities.Stickers + StickerCName + "/pr/" + Filename.replace(".txt", ".png"))

                            .into(holder.imageViewIcon);
                }

            } catch (Exception e) {
                // Errors while binding a row are logged and not rethrown.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageViewIcon;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);

            }
        }
    }
}
