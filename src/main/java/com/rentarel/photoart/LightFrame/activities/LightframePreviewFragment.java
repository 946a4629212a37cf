/*
 * Shows a three-column grid of frame entries read from the database under the "CreativeArt"
 * category, and lets the user open a frame that is already unpacked or queue a missing one for
 * download. Tapping an item whose folder lacks def.json adds its position to the shared stack. If
 * no download is running, the tap also fills the slide-in panel with a shuffled promoted app and
 * starts DownloadPipFrame for the head of the stack. Each finished task unzips the archive into
 * the category folder, deletes the temporary zip, drops the head and starts the next queued
 * position, so downloads run one after another. The stack sets both the download order and which
 * rows show their progress overlay, and currentDownloadingFlag stops a second tap from starting a
 * parallel task.
 */
package com.rentarel.photoart.LightFrame.activities;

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

public class LightframePreviewFragment extends Fragment implements View.OnClickListener {

    /**
     * Static and set in onCreateView to the hosting activity. The inner adapter declares its own
     * mContext field, which shadows this one inside the adapter.
     */
    public static Context mContext;
    TextView AppName,AddAppName;
    /**
     * External storage root, read once when the class loads. Banner lookups and DownloadPipFrame
     * use it to build the temp and unpack paths.
     */
    private static String path = Environment.getExternalStorageDirectory().toString();
    /**
     * Set to 1 when a download starts and the panel flies in, and reset to 0 when the close icon
     * is tapped.
     */
    public static int DialogCounter = 0;
    RelativeLayout progress_dialog;
    TextView txtHeaderName;
    TextView txtMessage,txtClose;
    ImageView imgClose;
    ProgressBar progressBar2;
    AppPrefs appPrefs;
    RecyclerView AppAddRecyclerView;
    ImageView fl_adplaceholder1, imageview;

    DatabaseAdapter databaseAdapter;
    ArrayList<ShimmerBean> arrayList;
    LinearLayout LL_MainAddArea;
    RelativeLayout RL_BannerAd;

    AdView adView;

    /**
     * Queue of adapter positions waiting to download. Index 0 is the download in progress. A
     * position is added only if it is not already present, so no position appears twice.
     */
    private ArrayList<Integer> stack;


    /**
     * The view is made visible before the animation starts so the slide-in can be seen. The
     * listener detaches itself and clears the animation at the end, so the view stays in its final
     * place.
     */
    private void flyinQualityDialog(final View LL_QuallityDialog) {
        LL_QuallityDialog.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in_qualitydialog);
        LL_QuallityDialog.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                LL_QuallityDialog.clearAnimation();
            }
        });
    }

    /**
     * The view stays visible while it slides out and becomes GONE only in onAnimationEnd; hiding
     * it any earlier would cut the animation short.
     */
    private void flyOutQualityDialog(final View LL_QuallityDialog) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_out);
        LL_QuallityDialog.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                LL_QuallityDialog.clearAnimation();
                LL_QuallityDialog.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
            View rootView = inflater.inflate(R.layout.typography_frame, container, false);

        // Stored statically before anything else so the adapter's grid layout manager below has a
        // context.
        mContext = getActivity();

        try {
            appPrefs = new AppPrefs(getActivity());
            databaseAdapter=new DatabaseAdapter(getActivity());
            stack = new ArrayList<>();
            arrayList =new ArrayList<>();
            // findControls must run before the grid setup below, because it assigns
            // AppAddRecyclerView.
            findControls(rootView);
            // An instance is created, but ad preloading goes through the static loadADAudiounce
            // call on the next line.
            new AddOptimization();
            AddOptimization.loadADAudiounce();

            progress_dialog = (RelativeLayout)rootView.findViewById(R.id.progress_dialog);
            LL_MainAddArea=(LinearLayout)rootView.findViewById(R.id.LL_MainAddArea);
            imgClose=(ImageView)rootView.findViewById(R.id.imgClose);
            fl_adplaceholder1=(ImageView) rootView.findViewById(R.id.fl_adplaceholder1);
            imageview=(ImageView) rootView.findViewById(R.id.imageview);
            progressBar2=(ProgressBar)rootView.findViewById(R.id.progressBar2);
            txtMessage=(TextView)rootView.findViewById(R.id.txtMessage);
            txtHeaderName=(TextView)rootView.findViewById(R.id.txtHeaderName);
            txtClose=(TextView)rootView.findViewById(R.id.txtClose);
            AppName=(TextView)rootView.findViewById(R.id.AppName);
            AddAppName=(TextView)rootView.findViewById(R.id.AddAppName);
            imgClose.setOnClickListener(this);
            LL_MainAddArea.setOnClickListener(this);
            progress_dialog.setOnClickListener(this);
            txtHeaderName.setText("Creative Art");


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        AppAddRecyclerView.setLayoutManager(gridLayoutManager);

        // Rows for the "CreativeArt" category are added to the same list handed to the adapter, so
        // the grid shows them in the order the database returns them.
        arrayList.addAll(databaseAdapter.getAllTypographyData("CreativeArt"));
        AppAddRecyclerView.setAdapter(new PhotoFramesAdapter(getActivity(), arrayList));

        return rootView;
    }

    /**
     * Looks up the banner container and the grid. Then it starts the banner load, whose failures
     * are swallowed so the grid is still built.
     */
    private void findControls(View rootView) {
        RL_BannerAd = (RelativeLayout)rootView.findViewById(R.id.adViewContainer);
        AppAddRecyclerView = (RecyclerView)rootView.findViewById(R.id.AppAddRecyclerView);
        try {
            BannerAdd(rootView);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a smart banner with the home unit id and a request tagged with the test device id.
     * The ad view joins the container only in onAdLoaded, after the container is emptied, so the
     * container stays empty until an ad arrives and never holds two ads.
     */
    private void BannerAdd(View rootView) {
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        try {
            final RelativeLayout RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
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
     * Only the close icon and the promo area have cases. Taps on progress_dialog reach this method
     * but do nothing, so they do not fall through to the grid beneath.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgClose:
                // Resetting the counter and sliding the panel out is the only way the panel
                // closes. The close icon is hidden during a download.
                DialogCounter = 0;
                flyOutQualityDialog(progress_dialog);
                break;
            // Opens the first entry of the banner list when it is non-empty, otherwise the first
            // entry of the all-apps list. The same list was shuffled and its index 0 shown when
            // the panel opened, so the app opened here matches the app displayed.
            case R.id.LL_MainAddArea:
                if (Common.withBannersArrayList.size() > 0) {
                    Common.getDataSetDown(getActivity(), Common.withBannersArrayList.get(0).getPackageName());
                    Common.getApp(getActivity(), Common.withBannersArrayList.get(0).getPackageName());
                } else {
                    Common.getDataSetDown(getActivity(), Common.commonAllAppsArrayList.get(0).getPackageName());
                    Common.getApp(getActivity(), Common.commonAllAppsArrayList.get(0).getPackageName());
                }
                break;
        }
    }


    /**
     * Asks for garbage collection, then restarts MainActivity and finishes the host. The
     * transition is set after finish so it applies to this switch.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    /**
     * Owns the download state: the running flag, progress, notification objects, and stream and
     * byte fields that every DownloadPipFrame task reuses. Reusing these fields relies on only one
     * task running at a time.
     */
    public class PhotoFramesAdapter extends RecyclerView.Adapter<PhotoFramesAdapter.ViewHolder> {
        private URL url;
        private URLConnection urlconnection;
        private InputStream inputstream;
        private byte[] dataArray;
        private OutputStream outputstream;
        /**
         * Running byte count for the current download. It is reset to 0 after each completed copy
         * so the next percentage starts from zero.
         */
        private long totalSize = 0;
        private int FileSize;
        public ProgressDialog progressDialog;
        String Pipid;
        Notification notification;
        NotificationManager notificationManager;
        /**
         * Last percentage published by the running download.
         */
        public int currentProgress;
        int height;
        private Context mContext;
        private Activity activity;
        private ArrayList<ShimmerBean> arrayList;
        AppPrefs appPrefs;
        private ConnectionDetector cd;

        Display display;

        /**
         * The context must be an Activity because it is cast in order to read the display. w and h
         * are 45% and 70% of the screen width; for a width of 1080, w is 486 and h is 756.
         */
        public PhotoFramesAdapter(Context context, ArrayList<ShimmerBean> _arrayList) {
            this.mContext = context;
            this.arrayList = _arrayList;
            this.activity = (Activity) mContext;
            display = activity.getWindowManager().getDefaultDisplay();
            // Spinner dialog that cannot be cancelled. It is only configured here.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading Video AD...");
            progressDialog.setTitle("Advertisement");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            height = display.getHeight();
            cd = new ConnectionDetector(mContext);
            appPrefs = new AppPrefs(context);
            width = display.getWidth();
            w = width * 45 / 100;
            h = width * 70 / 100;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pip_home_sub_adapter_layout1, viewGroup, false);
            // The context is replaced on each view creation with the parent view's context, which
            // Glide then uses in the click handler.
            mContext = viewGroup.getContext();
            return new ViewHolder(rowView);
        }

        int pos;
        /**
         * True while a chain of DownloadPipFrame tasks is active. It returns to false when the
         * stack empties or a download fails.
         */
        boolean currentDownloadingFlag = false;
        boolean rewardFlag = false;
        RewardedVideoAd mRewardedVideoAd;
        public boolean AddLoadedFlag = false;
        /**
         * Set in the constructor. ViewHolder reads width.
         */
        int h, w, width;

        /**
         * Picks the thumbnail source (a local jpg, otherwise a local webp, otherwise the remote
         * preview), sets the progress overlay from the stack and attaches the click handler. Any
         * failure is printed and leaves the row partly bound.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            try {
                viewHolder.card_view.setVisibility(View.VISIBLE);
                viewHolder.download_icon.setVisibility(View.VISIBLE);
                // The title is the archive name without ".zip"; for example, "Rose.zip" becomes
                // "Rose".
                viewHolder.txtTName.setText(arrayList.get(position).getDirName().replace(".zip", ""));
                String path = Environment.getExternalStorageDirectory().toString();
                // Folder of the unpacked frame: SDCardPath1 + Frames + category with spaces
                // removed + "/" + archive name without ".zip".
                String path1 = CommonUtilities.SDCardPath1 + CommonUtilities.Frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "");
                try {
                    // A frame counts as downloaded when a webp or jpg preview named after the
                    // archive exists in its folder. In that case the download icon is hidden.
                    if (CommonUtilities.isFileFound(path1, arrayList.get(position).getDirName().replaceAll(".zip", ".webp")) || CommonUtilities.isFileFound(path1, arrayList.get(position).getDirName().replaceAll(".zip", ".jpg"))) {
                        viewHolder.download_icon.setVisibility(View.GONE);
                        File file = new File(path + CommonUtilities.SDCardPath + "/" + CommonUtilities.Frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg"));
                        if (file.exists())
                        {
                            Uri bmpUriFrame = Uri.fromFile(file);
                            viewHolder.imageView.setImageURI(bmpUriFrame);
                        }
                        else
                        {
                            // Used when the jpg is absent, because the check above accepted a webp
                            // as well.
                            File file1 = new File(path + CommonUtilities.SDCardPath + "/" + CommonUtilities.Frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".webp"));
                            Uri bmpUriFrame = Uri.fromFile(file1);
                            viewHolder.imageView.setImageURI(bmpUriFrame);

                        }

                    } else {
                        // Remote preview URL: urlframes + Previews + "Set14/" + the name with
                        // ".jpg" and spaces as %20. For example, "My Frame.zip" becomes
                        // "My%20Frame.jpg".
                        Picasso.with(mContext).load(CommonUtilities.urlframes + CommonUtilities.Previews + "Set14/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg").replaceAll(" ", "%20")).into(viewHolder.imageView);
                    }
                    // The overlay is set on every bind because rows are rebound after
                    // notifyDataSetChanged. Positions still in the stack keep their overlay.
                    if (stack.contains(position))
                        viewHolder.LL_Progress.setVisibility(View.VISIBLE);
                    else
                        viewHolder.LL_Progress.setVisibility(View.GONE);


                    // The position is stored as text on the image and parsed back in the click
                    // handler to choose what to queue.
                    viewHolder.imageView.setTag("" + position);
                    viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                int pos = Integer.parseInt(view.getTag().toString());
                                // def.json marks a frame that has been unpacked. When it is
                                // present, the frame name is saved and the gallery picker opens
                                // with crop mode 1 and category 3.
                                if (CommonUtilities.isFileFound(CommonUtilities.SDCardPath1 + CommonUtilities.Frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ""), "def.json")) {
                                    appPrefs.setPipName(arrayList.get(position).getDirName().replace(".zip", ""));
                                    LigthframePreviewActivity.pickFromGallery();
                                    LigthframePreviewActivity.cropMode = 1;
                                    LigthframePreviewActivity.Cat = 3;
                                } else {
                                    // The tapped position is queued once. Repeated taps while it
                                    // waits do not add it again.
                                    if (!stack.contains(pos))
                                        stack.add(pos);

                                    // A new task starts only when none is running. Otherwise the
                                    // position waits in the stack until onPostExecute of the
                                    // running task reaches it.
                                    if (!currentDownloadingFlag) {
                                        currentDownloadingFlag = true;
                                        // Counts download starts and reloads the ad audience on
                                        // every even count. Counts 1, 2, 3 and 4 reload at 2 and
                                        // 4.
                                        CommonUtilities.Pos++;
                                        if (CommonUtilities.Pos % 2 == 0) {
                                            AddOptimization.loadADAudiounce();
                                        }
                                        DialogCounter = 1;
                                        try {
                                            // The promotion comes from the banner list when it has
                                            // entries, otherwise from the all-apps list. Shuffling
                                            // puts a random app at index 0, which the panel and
                                            // the promo-area click both use.
                                            if (Common.withBannersArrayList.size() > 0) {
                                                Collections.shuffle(Common.withBannersArrayList);
                                                // A banner cached at
                                                // path/.Banner/.Prev/<package>/Banner.jpg is shown
                                                // directly. Otherwise Glide fetches it, and
                                                // onResourceReady saves it to the SD card for next
                                                // time.
                                                if (CommonUtilities.isBannerFound(Common.withBannersArrayList.get(0).getPackageName(), "Banner.jpg")) {
                                                    File file= new File(path + "/.Banner/.Prev/" + Common.withBannersArrayList.get(0).getPackageName() + "/Banner.jpg");
                                                    Uri bmpUriFrame = Uri.fromFile(file);
                                                    fl_adplaceholder1.setImageURI(bmpUriFrame);
                                                } else {
                                                    Glide.with(mContext).load(Common.PreviewURL + Common.withBannersArrayList.get(0).getPromoBanner()
                                                    ).asBitmap().listener(new RequestListener<String, Bitmap>() {
                                                        @Override
                                                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                            // Returning false leaves failure handling to Glide.
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                            CommonUtilities.saveImageToSD(resource, Common.withBannersArrayList.get(0).getPackageName(), "Banner.jpg", Bitmap.CompressFormat.JPEG);
                                                            // Returning false lets Glide still place the bitmap
                                                            // into the view after it is saved.
                                                            return false;
                                                        }
                                                    }).into(fl_adplaceholder1);
                                                }

                                                // Icon, description and name all come from the same
                                                // index-0 entry as the banner.
                                                Picasso.with(getActivity()).load(Common.PreviewURL + Common.withBannersArrayList.get(0).getIcon()).into(imageview);
                                                txtMessage.setText(Common.withBannersArrayList.get(0).getShortDiscription());
                                                AddAppName.setText(Common.withBannersArrayList.get(0).getAppName());
                                            } else {
                                                Collections.shuffle(Common.commonAllAppsArrayList);
                                                if (CommonUtilities.isBannerFound(Common.commonAllAppsArrayList.get(0).getPackageName(), "Banner.jpg")) {
                                                    File file= new File(path + "/.Banner/.Prev/" + Common.commonAllAppsArrayList.get(0).getPackageName() + "/Banner.jpg");
                                                    Uri bmpUriFrame = Uri.fromFile(file);
                                                    fl_adplaceholder1.setImageURI(bmpUriFrame);
                                                } else {
                                                    Glide.with(mContext).load(Common.PreviewURL + Common.commonAllAppsArrayList.get(0).getPromoBanner()
                                                    ).asBitmap().listener(new RequestListener<String, Bitmap>() {
                                                        @Override
                                                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                            CommonUtilities.saveImageToSD(resource, Common.commonAllAppsArrayList.get(0).getPackageName(), "Banner.jpg", Bitmap.CompressFormat.JPEG);
                                                            return false;
                                                        }
                                                    }).into(fl_adplaceholder1);
                                                }

                                                Picasso.with(getActivity()).load(Common.PreviewURL + Common.commonAllAppsArrayList.get(0).getIcon()).into(imageview);
                                                txtMessage.setText(Common.commonAllAppsArrayList.get(0).getShortDiscription());
                                                AddAppName.setText(Common.commonAllAppsArrayList.get(0).getAppName());

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        flyinQualityDialog(progress_dialog);

                                        // The close icon stays hidden and the spinner shows until
                                        // onPostExecute runs, so the panel cannot be dismissed
                                        // during a download.
                                        imgClose.setVisibility(View.INVISIBLE);
                                        progressBar2.setVisibility(View.VISIBLE);
                                        AppName.setText("Downloading...");


                                        // Starts the head of the stack. When the stack was empty
                                        // before this tap, that head is the position just added.
                                        String PipName = arrayList.get(stack.get(0)).getDirName();
                                        // Spaces become %20, so the replace on the next line finds
                                        // none left. For "Blue Rose.zip" the URL is urlframes +
                                        // "PhotoFrames/Set14/Blue%20Rose.zip", and the temp file
                                        // takes the same encoded name.
                                        PipName = PipName.trim().replaceAll(" ", "%20");
                                        new DownloadPipFrame(CommonUtilities.urlframes + "PhotoFrames/Set14/" + PipName, PipName.replace(" ", "%20"), arrayList.get(stack.get(0)).getCategoryName().replaceAll(" ", "")).execute();
                                    }
                                    // Shows the overlay on the tapped row at once, without waiting
                                    // for a rebind.
                                    viewHolder.LL_Progress.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, so ids are stable only while the list order stays fixed.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position is its own view type, so a holder bound to one position is never
            // reused for another.
            return position;
        }

        /**
         * Creates <root><SDCardPath>/<Frames><category>/temp/ if it is missing, and returns the
         * path where the download of this file is written.
         */
        public String tempDownloadPath(String filename, String CategoryName) {
            String path = Environment.getExternalStorageDirectory().toString();
            File folder1 = new File(path + CommonUtilities.SDCardPath + "/" + CommonUtilities.Frames + CategoryName + "/temp/");
            if (!folder1.exists()) {
                folder1.mkdirs();
            }
            return Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.Frames + CategoryName + "/temp/" + filename;
        }

        /**
         * Copies each entry of the archive into the target folder through an 8 KB buffer.
         */
        public void unzip(File _zipFile, String _targetLocation) throws IOException {
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(_zipFile)));
            try {
                ZipEntry ze;
                int count;
                byte[] buffer = new byte[8192];
                // Canonical paths resolve "..". An entry such as "../x" that lands outside the
                // target throws IOException and ends extraction, while files already written stay
                // on disk.
                String targetPath = new File(_targetLocation).getCanonicalPath();
                while ((ze = zis.getNextEntry()) != null) {
                    File file = new File(_targetLocation, ze.getName());
                    String filePath = file.getCanonicalPath();
                    if (!filePath.equals(targetPath) && !filePath.startsWith(targetPath + File.separator))
                        throw new IOException("Entry is outside of the target directory: " + ze.getName());
                    // A directory entry is its own folder, and a file entry needs its parent. Both
                    // are created if missing, and a failure to create them throws.
                    File dir = ze.isDirectory() ? file : file.getParentFile();
                    if (!dir.isDirectory() && !dir.mkdirs())
                        throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                    if (ze.isDirectory())
                        continue;
                    // Each output file is closed in finally even when a read fails. The archive
                    // stream is closed by the outer finally.
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        while ((count = zis.read(buffer)) != -1)
                            fout.write(buffer, 0, count);
                    } finally {
                        fout.close();
                    }
                }
            } finally {
                zis.close();
            }
        }

        /**
         * Looks up the row views by id.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView;
            protected ImageView lock, download_icon;
            FrameLayout LL_Progress;
            CardView card_view;

            TextView txtTName;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
                download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                LL_Progress = itemView.findViewById(R.id.LL_Progress);
                lock = (ImageView) itemView.findViewById(R.id.lock);
                card_view = itemView.findViewById(R.id.card_view);
                txtTName = itemView.findViewById(R.id.txtTName);
                FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(width * 4 / 100, width * 4 / 100);
                ll.setMargins(width * 1 / 100, width * 1 / 100, width * 1 / 100, 0);

            }


        }

        /**
         * Downloads one zip into the category's temp folder in the background. It returns MainURL
         * on success and null when there is no connection or an exception occurs. onPostExecute
         * unpacks the zip, updates the UI and starts the next queued position, so tasks run in a
         * chain.
         */
        public class DownloadPipFrame extends AsyncTask<String, String, String> {
            String MainURL, CategoryName, filename;

            public DownloadPipFrame(String MainURL, String filename, String CategoryName) {
                this.MainURL = MainURL;
                this.CategoryName = CategoryName;
                this.filename = filename;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    if (cd.isConnectingToInternet()) {
                        // When the temp file already exists, the download is skipped and MainURL
                        // is still returned, so the existing file is unzipped.
                        File file = new File(path + CommonUtilities.SDCardPath + "/" + CommonUtilities.Frames + CategoryName + "/temp/" + filename);
                        if (!file.exists()) {
                            Log.e("Preview ", "Downloaded ... ");
                            dataArray = new byte[1024];
                            url = new URL(MainURL);
                            urlconnection = url.openConnection();
                            urlconnection.connect();
                            // The content length is the denominator for the percentage below.
                            FileSize = urlconnection.getContentLength();

                            inputstream = new BufferedInputStream(url.openStream());
                            outputstream = new FileOutputStream(tempDownloadPath(filename, CategoryName));
                            int count;
                            while ((count = inputstream.read(dataArray)) != -1) {
                                totalSize += count;
                                // Percent is totalSize * 100 / FileSize, computed in long and cast
                                // to int. 262144 of 1048576 bytes gives 25.
                                publishProgress("" + (int) ((totalSize * 100) / FileSize));
                                outputstream.write(dataArray, 0, count);
                            }

                            outputstream.flush();
                            outputstream.close();
                            inputstream.close();
                            // Reset because the field lives on the adapter and every task shares
                            // it.
                            totalSize = 0;
                        }
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return MainURL;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                // Keeps only the latest percentage. No view is updated here.
                currentProgress = Integer.parseInt(values[0]);
            }

            @Override
            @SuppressLint("NewApi")
            protected void onPostExecute(String file_url) {
                super.onPostExecute(file_url);
                try {
                    // A null result is turned into an exception so that both failure kinds take
                    // the same catch path.
                    if (file_url == null) {
                        throw new IOException("Download failed: " + filename);
                    }
                    // Builds an auto-cancelling notification with a custom layout and an empty
                    // intent. It always uses the id android.R.attr.id, so each completion replaces
                    // the previous notification.
                    Intent notificationIntent = new Intent();
                    PendingIntent intent = PendingIntent.getActivity(mContext.getApplicationContext(), 0, notificationIntent, 0);
                    notification = new Notification(R.drawable.ic_file_download, "Downloading file", System.currentTimeMillis());
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.contentView = new RemoteViews(mContext.getApplicationContext().getPackageName(), R.layout.upload_completed);
                    notification.contentIntent = intent;

                    notification.contentView.setTextViewText(R.id.status_text, "Theme Downloading Successfully");
                    notification.contentView.setTextViewText(R.id.Progress_status_text, "Downloaded : " + filename.replace("%20", " "));

                    String ns = Activity.NOTIFICATION_SERVICE;
                    notificationManager = (NotificationManager) mContext.getApplicationContext().getSystemService(ns);
                    notificationManager.notify(android.R.attr.id, notification);

                    // The rebind runs on a later layout pass, after the unzip below has finished
                    // on this same thread, so rows see the unpacked files.
                    notifyDataSetChanged();
                    File file = new File(path + CommonUtilities.SDCardPath + "/" + CommonUtilities.Frames + CategoryName + "/temp/" + filename);
                    // Unpacks into the category folder, where the entry paths inside the archive
                    // decide the frame folder. The temp zip is then deleted.
                    unzip(file, path + CommonUtilities.SDCardPath + "/" + CommonUtilities.Frames + CategoryName + "/");
                    file.delete();


                    progressBar2.setVisibility(View.GONE);
                    AppName.setText("Completed");
                    imgClose.setVisibility(View.VISIBLE);
                    // Drops the finished head. The next queued position starts only when a
                    // connection is available.
                    stack.remove(0);
                    if (stack.size() > 0) {

                        if (cd.isConnectingToInternet()) {
                            String PipName = arrayList.get(stack.get(0)).getDirName();
                            PipName = PipName.trim().replaceAll(" ", "%20");
                            new DownloadPipFrame(CommonUtilities.urlframes + "PhotoFrames/Set14/" + PipName, PipName.replace(" ", "%20"), arrayList.get(stack.get(0)).getCategoryName().replaceAll(" ", "")).execute();
                        }
                    } else {
                        // An empty queue ends the chain, so the next tap starts a new task.
                        currentDownloadingFlag = false;
                        Log.e("Test D", "Services Stop");
                    }
                } catch (Exception e) {
                    // Deleting the temp file makes the next attempt download again, since
                    // doInBackground skips any file that exists. Only the head is removed and the
                    // flag is cleared, so any later queued positions wait for the next tap to
                    // start.
                    new File(tempDownloadPath(filename, CategoryName)).delete();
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
    }

}
