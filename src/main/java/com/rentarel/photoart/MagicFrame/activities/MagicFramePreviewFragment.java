/*
 * Shows a three-column grid of downloadable photo frames and downloads and unpacks the frames on
 * demand. onCreateView loads the frame records for "PhotoArt" from DatabaseAdapter into the inner
 * PhotoFramesAdapter. A tap on a frame that is already unpacked hands it to
 * MagicFramePreviewActivity for picking a photo. A tap on any other frame adds its grid position
 * to the shared stack queue, and while no download runs it starts a DownloadPipFrame task and
 * slides in a promo overlay. Each task downloads one zip to a temp folder, unzips it on the UI
 * thread and removes the head of the queue, then starts the next queued frame;
 * currentDownloadingFlag keeps to one active download at a time.
 */
package com.rentarel.photoart.MagicFrame.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AddOptimization;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.Utils.ConnectionDetector;
import com.rentarel.photoart.activities.MainActivity;
import com.rentarel.photoart.adapter.DatabaseAdapter;
import com.rentarel.photoart.bean.ShimmerBean;
import com.rentarel.photoart.exit.services.Common;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The fragment owns the overlay views that the inner adapter changes during downloads
 * (progress_dialog, progressBar2, AppName, imgClose, fl_adplaceholder1, imageview, txtMessage,
 * AddAppName), so they must be bound in onCreateView before any tap.
 */
public class MagicFramePreviewFragment extends Fragment implements View.OnClickListener {

    RecyclerView AppAddRecyclerView;

    /**
     * Static, so it holds whichever activity created the most recent instance of this fragment.
     */
    public static Context mContext;
    /**
     * Set to 1 when the download overlay is shown and back to 0 when the user closes it with
     * imgClose.
     */
    public static int DialogCounter = 0;
    ImageView imageview;
    ProgressBar progressBar2;
    TextView txtMessage, txtHeaderName;
    LinearLayout LL_MainAddArea;
    RelativeLayout progress_dialog;
    RelativeLayout RL_BannerAd;
    AdView adView;
    ImageView imgClose, fl_adplaceholder1;
    TextView txtClose, AppName, AddAppName;
    AppPrefs appPrefs;
    DatabaseAdapter databaseAdapter;
    /**
     * Queue of adapter positions waiting to download: index 0 is the frame currently downloading,
     * and onBindViewHolder shows a progress layer on every position in it. Positions enter only if
     * not already present, so a frame is queued at most once.
     */
    private ArrayList<Integer> stack;
    /**
     * The same list instance is handed to PhotoFramesAdapter, so both see the rows loaded from the
     * database.
     */
    ArrayList<ShimmerBean> arrayList;

    /**
     * External storage root, computed once when the class loads; DownloadPipFrame builds the zip
     * and unzip paths from it.
     */
    private static String path = Environment.getExternalStorageDirectory()
            .toString();

    /**
     * The panel is made visible before the slide-in starts, so the animation is seen; once it ends
     * the listener detaches itself and clears the animation so the view keeps its final layout.
     */
    private void flyinQualityDialog(final View LL_QuallityDialog) {
        LL_QuallityDialog.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.right_in_qualitydialog);
        LL_QuallityDialog.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation currentAnimation) {
            }

            @Override
            public void onAnimationRepeat(Animation currentAnimation) {
            }

            @Override
            public void onAnimationEnd(Animation currentAnimation) {
                animation.setAnimationListener(null);
                LL_QuallityDialog.clearAnimation();
            }
        });
    }

    /**
     * Unlike the fly-in, visibility is set to GONE only in onAnimationEnd, so the slide-out plays
     * before the panel disappears.
     */
    private void flyOutQualityDialog(final View LL_QuallityDialog) {
        final Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.right_out);
        LL_QuallityDialog.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation currentAnimation) {
            }

            @Override
            public void onAnimationRepeat(Animation currentAnimation) {
            }

            @Override
            public void onAnimationEnd(Animation currentAnimation) {
                animation.setAnimationListener(null);
                LL_QuallityDialog.clearAnimation();
                LL_QuallityDialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Views are bound inside a try block, but the grid setup below runs outside it and needs
     * AppAddRecyclerView and databaseAdapter from that block.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.typography_frame, container, false);

        // Stored in the static field before the adapter is created, because the grid's layout
        // manager below uses it.
        mContext = getActivity();

        try {

            appPrefs = new AppPrefs(getActivity());
            databaseAdapter = new DatabaseAdapter(getActivity());
            stack = new ArrayList<>();
            arrayList = new ArrayList<>();
            // Must run before the grid setup, since it assigns AppAddRecyclerView and also starts
            // the banner ad request.
            findControls(rootView);
            new AddOptimization();
            AddOptimization.loadADAudiounce();
            progress_dialog = (RelativeLayout) rootView.findViewById(R.id.progress_dialog);
            LL_MainAddArea = (LinearLayout) rootView.findViewById(R.id.LL_MainAddArea);
            imgClose = (ImageView) rootView.findViewById(R.id.imgClose);
            fl_adplaceholder1 = (ImageView) rootView.findViewById(R.id.fl_adplaceholder1);
            imageview = (ImageView) rootView.findViewById(R.id.imageview);
            progressBar2 = (ProgressBar) rootView.findViewById(R.id.progressBar2);
            txtMessage = (TextView) rootView.findViewById(R.id.txtMessage);
            txtHeaderName = (TextView) rootView.findViewById(R.id.txtHeaderName);
            txtClose = (TextView) rootView.findViewById(R.id.txtClose);
            AppName = (TextView) rootView.findViewById(R.id.AppName);
            AddAppName = (TextView) rootView.findViewById(R.id.AddAppName);
            imgClose.setOnClickListener(this);
            LL_MainAddArea.setOnClickListener(this);
            progress_dialog.setOnClickListener(this);
            txtHeaderName.setText("Magic Frames");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Three columns; every tile is bound by PhotoFramesAdapter from the rows loaded next.
        GridLayoutManager mlayoutManager = new GridLayoutManager(mContext, 3);
        AppAddRecyclerView.setLayoutManager(mlayoutManager);
        // Appends every "PhotoArt" row from the database to the list that was created empty above.
        arrayList.addAll(databaseAdapter.getAllTypographyData("PhotoArt"));
        AppAddRecyclerView.setAdapter(new PhotoFramesAdapter(getActivity(), arrayList));

        return rootView;
    }

    /*************
     * Apps Details Finding by id
     **********/

    private void findControls(View rootView) {

        // RL_BannerAd gets the same container that BannerAdd fills once an ad arrives.
        RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        AppAddRecyclerView = (RecyclerView) rootView.findViewById(R.id.AppAddRecyclerView);
        // Any failure while requesting the banner is swallowed here, so the fragment still builds
        // without an ad.
        try {
            //AD
            BannerAdd(rootView);
        } catch (Exception e) {
        }
    }

    /***
     * Loads the banner ad and shows it in the container once it is ready
     ***/
    private void BannerAdd(View rootView) {
        // The request is sent right away, but the AdView is attached to the container only in
        // onAdLoaded, so the space shows no ad view until an ad has actually loaded.
        final RelativeLayout adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        try {
            final RelativeLayout RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity());
            // SMART_BANNER makes the ad width follow the screen width, with the height picked by
            // the ads library.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(CommonUtilities.TestDeviceID)
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Old children are cleared first so that a later load never leaves two ad
                        // views stacked in the container.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing only hides the overlay; a running download goes on in its task.
            case R.id.imgClose: {
                DialogCounter = 0;
                flyOutQualityDialog(progress_dialog);
                break;
            }
            case R.id.LL_MainAddArea: {
                // Opens the app at index 0, which is the same entry whose banner, icon and text
                // the download path put in the overlay after shuffling the list, so the tap opens
                // the app that was shown. Promoted apps with banners win over the general app
                // list.
                if (Common.withBannersArrayList.size() > 0) {
                    Common.getDataSetDown(getActivity(), Common.withBannersArrayList.get(0).getPackageName());
                    Common.getApp(getActivity(), Common.withBannersArrayList.get(0).getPackageName());
                    break;
                }
                Common.getDataSetDown(getActivity(), Common.commonAllAppsArrayList.get(0).getPackageName());
                Common.getApp(getActivity(), Common.commonAllAppsArrayList.get(0).getPackageName());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    /**
     * Binds one tile per frame record and runs the download queue; the queue (stack) and the
     * overlay views belong to the outer fragment. Transfer state such as the streams, the buffer
     * and totalSize live on the adapter, so they rely on one download running at a time.
     */
    public class PhotoFramesAdapter extends RecyclerView.Adapter<PhotoFramesAdapter.ViewHolder> {
        private ArrayList<ShimmerBean> arrayList;
        private Context mContext;
        private InputStream inputstream;
        private OutputStream outputstream;
        private URLConnection urlconnection;
        private URL url;
        /**
         * One 1 KB buffer, reused by each download for its copy loop.
         */
        private byte dataArray[];
        private int FileSize;
        /**
         * Bytes read so far for the current download; reset to 0 after each finished copy so the
         * next percentage starts from zero.
         */
        private long totalSize = 0;
        Notification notification;
        NotificationManager notificationManager;
        private Activity activity;
        int width, height;
        public ProgressDialog progressDialog;
        Display display;
        /**
         * True while a DownloadPipFrame chain is running; taps made meanwhile only enqueue their
         * position and the running chain picks them up.
         */
        boolean currentDownloadingFlag = false;
        boolean rewardFlag = false;
        public boolean AddLoadedFlag = false;
        int w, h;
        private ConnectionDetector cd;
        AppPrefs appPrefs;
        RewardedVideoAd mRewardedVideoAd;
        /**
         * Latest percentage sent by onProgressUpdate.
         */
        public int currentProgress;
        String Pipid;
        int pos;


        /**
         * The context must be an Activity, because the cast below reads the window's display for
         * the screen size.
         */
        public PhotoFramesAdapter(Context mContext, ArrayList<ShimmerBean> _arrayList) {
            this.mContext = mContext;
            this.arrayList = _arrayList;
            activity = (Activity) mContext;
            display = activity.getWindowManager().getDefaultDisplay();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Loading Video AD...");
            progressDialog.setTitle("Advertisement");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            height = display.getHeight();
            cd = new ConnectionDetector(mContext);
            appPrefs = new AppPrefs(mContext);
            width = display.getWidth();
            // Tile sizes are percentages of the screen width; for a width of 1080 px, w =
            // 1080*45/100 = 486 and h = 1080*70/100 = 756.
            w = ((width) * 45) / 100;
            h = ((width) * 70) / 100;

        }

        @Override
        public PhotoFramesAdapter.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            // The context is replaced with the parent view's context, which Picasso and Glide then
            // use.
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pip_home_sub_adapter_layout1, parent, false);
            mContext = parent.getContext();
            return new PhotoFramesAdapter.ViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                holder.card_view.setVisibility(View.VISIBLE);
                holder.download_icon.setVisibility(View.VISIBLE);
                // Shown name is the zip name without ".zip", e.g. "GoldFrame.zip" becomes
                // "GoldFrame".
                holder.txtTName.setText(arrayList.get(position).getDirName().replace(".zip", ""));
                String path = Environment.getExternalStorageDirectory().toString();
                // A frame unpacks into Frames/<category without spaces>/<zip name without .zip>,
                // e.g. category "Love Frames" with "GoldFrame.zip" maps to
                // Frames/LoveFrames/GoldFrame. replaceAll takes a regex, so the dot in ".zip"
                // matches any character.
                String FolderNamePath = CommonUtilities.SDCardPath1 + CommonUtilities.Frames +
                        arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "");
                try {
                    // An unpacked frame keeps a preview image named after its zip, either .webp or
                    // .jpg; finding either one counts the frame as downloaded.
                    if (CommonUtilities.isFileFound(FolderNamePath, arrayList.get(position).getDirName().replaceAll(".zip", ".webp"))
                            || CommonUtilities.isFileFound(FolderNamePath, arrayList.get(position).getDirName().replaceAll(".zip", ".jpg"))) {
                        holder.download_icon.setVisibility(View.GONE);
                        File bmpFrame = new File(path + CommonUtilities.SDCardPath + "/" + CommonUtilities.Frames
                                + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg"));
                        if (bmpFrame.exists()) {
                            final Uri bmpUriFrame = Uri.fromFile(bmpFrame);
                            holder.imageView.setImageURI(bmpUriFrame);
                        } else {
                            File bmpFrame1 = new File(path + CommonUtilities.SDCardPath + "/" + CommonUtilities.Frames
                                    + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".webp"));
                            final Uri bmpUriFrame = Uri.fromFile(bmpFrame1);
                            holder.imageView.setImageURI(bmpUriFrame);
                        }
                    } else {
                        // Frames not yet downloaded show a preview from the server's Set9 previews
                        // folder, with spaces encoded as %20, e.g. "Gold Frame.zip" loads
                        // "Gold%20Frame.jpg".
                        Picasso.with(mContext)
                                .load(CommonUtilities.urlframes + CommonUtilities.Previews + "Set9/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg").replaceAll(" ", "%20"))
                                .into(holder.imageView);
                    }
                    // Rebinding repaints the progress layer from the queue, so a tile that scrolls
                    // away and back keeps showing whether it is waiting.
                    if ((stack.contains(position))) {
                                    holder.LL_Progress.setVisibility(View.VISIBLE);
                                } else {
                                    holder.LL_Progress.setVisibility(View.GONE);
                                }
                    // The position is kept as a string tag and parsed back in the click handler to
                    // get the queue entry.
                    holder.imageView.setTag(position + "");
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // pos comes from the tag; the folder check and the frame data
                                // below use the captured position.
                                int pos = Integer.parseInt(v.getTag().toString());
                                // A def.json in the unpacked folder marks a complete frame, and
                                // only then is it opened instead of downloaded.
                                if (CommonUtilities.isFileFound(CommonUtilities.SDCardPath1 + CommonUtilities.Frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ""), "def.json")) {
                                    // The chosen frame name is saved in AppPrefs before the
                                    // gallery opens, so the next screen can find its folder.
                                    appPrefs.setPipName(arrayList.get(position).getDirName().replace(".zip", ""));
                                    MagicFramePreviewActivity.pickFromGallery();
                                    MagicFramePreviewActivity.cropMode = 1;
                                    MagicFramePreviewActivity.Cat = 3;
                                } else {
                                    // Re-tapping a frame that is already queued does not add it
                                    // twice.
                                    if (!stack.contains(pos)) {
                                                stack.add(pos);
                                            }
                                    // Only the first tap while idle starts a chain; later taps
                                    // just join the queue.
                                    if (!currentDownloadingFlag) {
                                        currentDownloadingFlag = true;
                                        // Loading Add on every second download
                                        CommonUtilities.Pos++;
                                        if (CommonUtilities.Pos % 2 == 0) {
                                            AddOptimization.loadADAudiounce();
                                        }

                                        // Marks the overlay as open; imgClose sets it back to 0.
                                        DialogCounter = 1;
                                        try {
                                            // Apps that have promo banners are preferred; the
                                            // general app list is used only when that list is
                                            // empty.
                                            if (Common.withBannersArrayList.size() > 0) {
                                                // Shuffling puts a random app at index 0, which the
                                                // overlay shows and which the promo-area tap later
                                                // opens.
                                                Collections.shuffle(Common.withBannersArrayList);
                                                // A banner saved earlier under
                                                // .Banner/.Prev/<package>/Banner.jpg is shown from
                                                // disk; otherwise it is fetched with Glide and saved
                                                // once ready, so later shows of this app use the
                                                // file.
                                                if (CommonUtilities.isBannerFound(Common.withBannersArrayList.get(0).getPackageName(), "Banner.jpg")) {
                                                    File bmpBanner = new File(path + "/.Banner/.Prev/" + Common.withBannersArrayList.get(0).getPackageName() + "/Banner.jpg");
                                                    final Uri bmpUriBanner = Uri.fromFile(bmpBanner);
                                                    fl_adplaceholder1.setImageURI(bmpUriBanner);
                                                } else {
                                                    Glide.with(mContext)
                                                            .load(Common.PreviewURL + Common.withBannersArrayList.get(0).getPromoBanner()).asBitmap()
                                                            .listener(new RequestListener<String, Bitmap>() {
                                                                @Override
                                                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                                    return false;
                                                                }

                                                                @Override
                                                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                                    // Returning false lets Glide still put the bitmap
                                                                    // into fl_adplaceholder1 after it has been saved.
                                                                    CommonUtilities.saveImageToSD(resource, Common.withBannersArrayList.get(0).getPackageName(), "Banner.jpg", Bitmap.CompressFormat.JPEG);
                                                                    return false;
                                                                }
                                                            })
                                                            .into(fl_adplaceholder1);
                                                }
                                                // The icon, short description and app name fill the
                                                // rest of the overlay for the same app at index 0.
                                                Picasso.with(getActivity())
                                                        .load(Common.PreviewURL + Common.withBannersArrayList.get(0).getIcon())
                                                        .into(imageview);
                                                txtMessage.setText(Common.withBannersArrayList.get(0).getShortDiscription());
                                                AddAppName.setText(Common.withBannersArrayList.get(0).getAppName());
                                            } else {
                                                // Same steps as above, drawn from the general app
                                                // list.
                                                Collections.shuffle(Common.commonAllAppsArrayList);
                                                if (CommonUtilities.isBannerFound(Common.commonAllAppsArrayList.get(0).getPackageName(), "Banner.jpg")) {
                                                    File bmpBanner = new File(path + "/.Banner/.Prev/" + Common.commonAllAppsArrayList.get(0).getPackageName() + "/Banner.jpg");
                                                    final Uri bmpUriBanner = Uri.fromFile(bmpBanner);
                                                    fl_adplaceholder1.setImageURI(bmpUriBanner);
                                                } else {
                                                    Glide.with(mContext)
                                                            .load(Common.PreviewURL + Common.commonAllAppsArrayList.get(0).getPromoBanner()).asBitmap()
                                                            .listener(new RequestListener<String, Bitmap>() {
                                                                @Override
                                                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                                    return false;
                                                                }

                                                                @Override
                                                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                                    CommonUtilities.saveImageToSD(resource, Common.commonAllAppsArrayList.get(0).getPackageName(), "Banner.jpg", Bitmap.CompressFormat.JPEG);
                                                                    return false;
                                                                }
                                                            })
                                                            .into(fl_adplaceholder1);
                                                }
                                                Picasso.with(getActivity())
                                                        .load(Common.PreviewURL + Common.commonAllAppsArrayList.get(0).getIcon())
                                                        .into(imageview);
                                                txtMessage.setText(Common.commonAllAppsArrayList.get(0).getShortDiscription());
                                                AddAppName.setText(Common.commonAllAppsArrayList.get(0).getAppName());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The overlay slides in with its close icon hidden and the
                                        // spinner showing; onPostExecute brings the close icon
                                        // back on success or error.
                                        flyinQualityDialog(progress_dialog);
                                        imgClose.setVisibility(View.INVISIBLE);
                                        progressBar2.setVisibility(View.VISIBLE);
                                        AppName.setText("Downloading...");
                                        // The download takes the head of the queue, which is the
                                        // position just added when the queue was empty.
                                        String PipName = arrayList.get(stack.get(0)).getDirName();
                                        PipName = PipName.trim();
                                        // The name is trimmed and its spaces encoded, e.g. " Gold
                                        // Frame.zip " becomes "Gold%20Frame.zip"; this encoded
                                        // form is both the URL's last part and the local temp
                                        // filename.
                                        PipName = PipName.replaceAll(" ", "%20");
                                        // Files are fetched from the Set9 folder under
                                        // PhotoFrames, and the category has its spaces removed to
                                        // match the local folder name.
                                        new DownloadPipFrame(CommonUtilities.urlframes + "PhotoFrames/" + "Set9" + "/" + PipName,
                                                PipName.replace(" ", "%20"), arrayList.get(stack.get(0)).getCategoryName().replaceAll(" ", "")).execute();
                                    }
                                    // The tapped tile shows its progress layer at once, whether it
                                    // starts downloading or waits in the queue.
                                    holder.LL_Progress.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception E) {
                                E.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The child views are looked up in field initializers, which Java runs after super(view)
         * has set itemView.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
            protected ImageView download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
            FrameLayout LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
            protected ImageView lock = (ImageView) itemView.findViewById(R.id.lock);
            CardView card_view = (CardView) itemView.findViewById(R.id.card_view);
            TextView txtTName = (TextView) itemView.findViewById(R.id.txtTName);

            public ViewHolder(View view) {
                super(view);

                // Margin-sized params worked out from the screen width, e.g. for 1080 px a 43 px
                // square with 10 px margins.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(((width) * 4) / 100, ((width) * 4) / 100);
                layoutParams.setMargins((((width) * 1) / 100), (((width) * 1) / 100), (((width) * 1) / 100), 0);
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so RecyclerView does not recycle a holder from
            // one position into another.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Background Async Task to download file
         */
        public class DownloadPipFrame extends
                AsyncTask<String, String, String> {
            String MainURL;
            String CategoryName;
            String filename;


            /**
             * url is the full remote address; _filename is the encoded zip name used for the temp
             * file; category is the folder name with its spaces removed.
             */
            public DownloadPipFrame(String url, String _filename, String category) {
                this.MainURL = url;
                this.filename = _filename;
                this.CategoryName = category;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... f_url) {
                try {
                    if (cd.isConnectingToInternet()) {
                        // An existing file at this path is taken as already downloaded, and the
                        // copy is skipped.
                        File dir = new File(MagicFramePreviewFragment.path
                                + CommonUtilities.SDCardPath + "/" + CommonUtilities.Frames + this.CategoryName + "/temp/" + this.filename);
                        if (!(dir.exists())) {
                            Log.e("Preview ", "Downloaded ... ");

                            dataArray = new byte[1024];
                            url = new URL(this.MainURL);
                            urlconnection = url.openConnection();
                            urlconnection.connect();
                            // The reported content length is the denominator for the progress
                            // percentage below.
                            FileSize = urlconnection.getContentLength();
                            inputstream = new BufferedInputStream(url.openStream());
                            outputstream = new FileOutputStream(tempDownloadPath(this.filename, this.CategoryName));
                            int count;
                            // Streams the body in 1 KB chunks until read returns -1 at the end of
                            // the stream.
                            while ((count = inputstream.read(dataArray)) != -1) {
                                totalSize += count;

                                // Percentage of bytes so far, e.g. 512000 of 1024000 bytes gives
                                // 50.
                                publishProgress("" + (int) ((totalSize * 100) / FileSize));
                                outputstream.write(dataArray, 0, count);
                            }
                            outputstream.flush();
                            outputstream.close();
                            inputstream.close();
                            // The reset is needed because totalSize is an adapter field shared by
                            // every download in the chain.
                            totalSize = 0;
                        }
                    } else {
                        // Offline gives null, which sends onPostExecute down its error path.
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return MainURL;
            }

            protected void onProgressUpdate(String... temp) {
                // Runs on the UI thread and stores the latest percentage published by
                // doInBackground.
                currentProgress = Integer.parseInt(temp[0]);
            }

            @SuppressLint("NewApi")
            @Override
            protected void onPostExecute(String file_url) {
                super.onPostExecute(file_url);
                try {
                    // A failed download is turned into an exception so that it takes the same
                    // cleanup path as an unzip error.
                    if (file_url == null) {
                        throw new IOException("Download failed: " + this.filename);
                    }
                    Intent notificationIntent = new Intent();
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            mContext.getApplicationContext(), 0, notificationIntent, 0);

                    // Builds a notification whose custom layout shows the saved name with %20
                    // turned back into spaces, e.g. "Downloaded : Gold Frame.zip".
                    notification = new Notification(R.drawable.ic_file_download,
                            "Downloading file", System.currentTimeMillis());
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.contentView = new RemoteViews(mContext.getApplicationContext().getPackageName(),
                            R.layout.upload_completed);
                    notification.contentIntent = pendingIntent;
                    notification.contentView.setTextViewText(R.id.status_text,
                            "Theme Downloading Successfully");
                    notification.contentView.setTextViewText(R.id.Progress_status_text,
                            "Downloaded : " + this.filename.replace("%20", " "));
                    notificationManager = (NotificationManager) mContext.getApplicationContext().getSystemService(
                            Context.NOTIFICATION_SERVICE);
                    // A fixed id is used, so each finished download replaces the previous
                    // notification instead of adding another.
                    notificationManager.notify(android.R.attr.id, notification);
                    // Tiles rebind on the next layout pass, after this method has unpacked the
                    // zip, so the finished frame shows as downloaded.
                    notifyDataSetChanged();
                    // The zip is unpacked into its category folder and then deleted, leaving only
                    // the frame's own folder.
                    File ff = new File(MagicFramePreviewFragment.path + CommonUtilities.SDCardPath + "/" + CommonUtilities.Frames + CategoryName + "/temp/" + filename);
                    unzip(ff, MagicFramePreviewFragment.path + CommonUtilities.SDCardPath + "/" + CommonUtilities.Frames + CategoryName + "/");
                    ff.delete();

                    progressBar2.setVisibility(View.GONE);
                    AppName.setText("Completed");
                    imgClose.setVisibility(View.VISIBLE);
                    // remove(0) takes out the element at index 0, the frame that just finished,
                    // and does not look for the value 0.
                    stack.remove(0);

                    // Chains straight to the next queued position; the flag is cleared only when
                    // the queue is empty.
                    if (stack.size() > 0) {
                        if (cd.isConnectingToInternet()) {
                            String PipName = arrayList.get(stack.get(0)).getDirName();
                            PipName = PipName.trim();
                            PipName = PipName.replaceAll(" ", "%20");
                            new DownloadPipFrame(CommonUtilities.urlframes + "PhotoFrames/" + "Set9" + "/" + PipName,
                                    PipName.replace(" ", "%20"), arrayList.get(stack.get(0)).getCategoryName().replaceAll(" ", "")).execute();
                        }
                    } else {
                        // Idle again, so the next tap on an undownloaded frame starts a new chain.
                        currentDownloadingFlag = false;
                        Log.e("Test D", "Services Stop");
                    }
                } catch (Exception e) {
                    // On any failure the partial temp file is deleted and the head of the queue
                    // dropped; the flag is cleared, so frames still queued wait until the next tap
                    // starts a chain from the new head.
                    new File(tempDownloadPath(this.filename, this.CategoryName)).delete();
                    progressBar2.setVisibility(View.GONE);
                    AppName.setText("Error");
                    imgClose.setVisibility(View.VISIBLE);
                    stack.remove(0);
                    currentDownloadingFlag = false;
                    notifyDataSetChanged();
                    e.printStackTrace();
                }
            }
        }

        /*
         * Creates the category temp folder if needed and returns the download target path
         */
        public String tempDownloadPath(String filename, String CategoryNam) {

            // mkdirs creates every missing parent folder, so the first download of a category
            // works on a fresh card.
            String path = Environment.getExternalStorageDirectory().toString();
            File temp = new File(path + CommonUtilities.SDCardPath + "/" + CommonUtilities.Frames + CategoryNam + "/temp/");

            if (!temp.exists()) {
                temp.mkdirs();
            }
            // The returned path ends in /temp/<filename> under the frames folder for that
            // category.
            return Environment.getExternalStorageDirectory()
                    + CommonUtilities.SDCardPath + CommonUtilities.Frames + CategoryNam + "/temp/" + filename;
        }

        /**
         * Extracts every entry of the zip below _targetLocation and throws on the first entry that
         * cannot be written.
         */
        public void unzip(File _zipFile, String _targetLocation) throws IOException {
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(
                    new FileInputStream(_zipFile)));
            try {
                //create a buffer to improve copy performance later.
                byte[] buffer = new byte[8192];

                // now iterate through each item in the stream. The get next
                // entry call will return a ZipEntry for each file in the stream
                ZipEntry ze;
                // Each entry's canonical path must equal the target folder or lie inside it; a
                // name such as "../x.jpg" resolves outside it and aborts the unzip with an
                // IOException.
                String targetCanonical = new File(_targetLocation).getCanonicalPath();
                while ((ze = zis.getNextEntry()) != null) {

                    File file = new File(_targetLocation, ze.getName());
                    String fileCanonical = file.getCanonicalPath();
                    if (!fileCanonical.equals(targetCanonical)
                            && !fileCanonical.startsWith(targetCanonical + File.separator)) {
                        throw new IOException("Zip entry is outside of the target folder: " +
                                ze.getName());
                    }
                    // A directory entry is created itself; a file entry gets its parent folder
                    // created first, so zips that list no folder entries still extract.
                    File dir = ze.isDirectory() ? file : file.getParentFile();

                    if (!dir.isDirectory() && !dir.mkdirs())
                        throw new FileNotFoundException("Failed to ensure directory: " +
                                dir.getAbsolutePath());
                    // Directory entries have no data to copy, so the loop moves to the next entry.
                    if (ze.isDirectory())
                        continue;
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        int count;
                        // read on a ZipInputStream returns -1 at the end of the current entry, so
                        // each file gets exactly its own bytes.
                        while ((count = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                    } finally {
                        fout.close();
                    }
                }
            } finally {
                zis.close();
            }
        }
    }
}
