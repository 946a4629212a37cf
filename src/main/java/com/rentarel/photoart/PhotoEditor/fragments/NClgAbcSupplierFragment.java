/*
 * Lists every sticker category from the database in a vertical list, each row showing the category
 * name and its banner image. The banner comes from external storage when
 * CommonUtilities.isabcFileFound reports it and from the server otherwise. onCreateView stores the
 * views, context and database adapter in static fields, so the static BindData works only after
 * onCreateView has run. Tapping a banner hides the list and shows the BackGroundFragment frame. It
 * also sets NClgAbcDownloadFragment's button to "Completed" or "Download", depending on whether
 * the banner is on the device, and binds that category there.
 */
package com.rentarel.photoart.PhotoEditor.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.adapter.DatabaseAdapter;
import com.rentarel.photoart.bean.StickerBeans;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class NClgAbcSupplierFragment extends Fragment {
    static RecyclerView background_category_recycler;
    public static StickerCategoryAdapter stickerCategoryAdapter;
    static LinearLayoutManager gridLayoutManager;
    static ArrayList<StickerBeans> stickerBeans;
    static DatabaseAdapter databaseAdapter;
    static Context mContext;
    /**
     * Public statics, so the static adapter's click handler can switch them; tapping a banner
     * hides this list and shows the frame.
     */
    public static RelativeLayout RL_SupplierMainFragment;
    public static FrameLayout BackGroundFragment;
    ImageView imgButtonImage;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.newcollage_fragment_abc_supplier, container, false);
        // Any exception during setup is only printed, and the view is still returned with whatever
        // fields were set before it.
        try {
            mContext = getActivity();

            // The status bar colour can be set only from API 21, and any exception while setting
            // it is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Window window = getActivity().getWindow();

                    // finally change the color
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                } catch (Exception e) {

                }
            }

            getActivity().setTitle("Sticker Supplier");
            background_category_recycler = (RecyclerView) rootView.findViewById(R.id.background_category_recycler1);
            RL_SupplierMainFragment = (RelativeLayout) rootView.findViewById(R.id.RL_SupplierMainFragment);
            BackGroundFragment = (FrameLayout) rootView.findViewById(R.id.BackGroundFragment);
            databaseAdapter = new DatabaseAdapter(getActivity());
            imgButtonImage = (ImageView) rootView.findViewById(R.id.imgButtonImage);
            imgButtonImage.setVisibility(View.GONE);
            AddContainer(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Loads an AdMob smart banner and adds it to adViewContainer only after it has loaded, first
     * clearing whatever the container held.
     */
    private void AddContainer(View view) {
        try {
            final RelativeLayout adViewContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity());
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

    /**
     * Rebuilds the list from all categories in the database on each call with a new adapter, so an
     * earlier list is replaced rather than appended to.
     */
    public static void BindData() {

        gridLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        background_category_recycler.setLayoutManager(gridLayoutManager);
        background_category_recycler.setItemAnimator(new DefaultItemAnimator());
        stickerBeans = new ArrayList<StickerBeans>();
        stickerBeans.addAll(databaseAdapter.getAllAbcStrickers());
        stickerCategoryAdapter = new StickerCategoryAdapter(stickerBeans, mContext);
        background_category_recycler.setAdapter(stickerCategoryAdapter);
    }

    /**
     * Binds one row per category, choosing a local or remote banner and wiring the tap that opens
     * the download fragment for that category.
     */
    public static class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.MyViewHolder> {

        public ArrayList<StickerBeans> dataSet;
        private Context mContext;

        public StickerCategoryAdapter(ArrayList<StickerBeans> data, Context mContext) {
            this.dataSet = data;
            this.mContext = mContext;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_supplier_list, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            try {
                String StickerName = dataSet.get(listPosition).getSticker();
                StickerName = StickerName.trim();

                // The tag holds the untrimmed category name, while the label and the local path
                // use the trimmed one.
                holder.imageView.setTag("" + dataSet.get(listPosition).getSticker());

                holder.txtThemeName.setText("" + StickerName);

                // Visibility is reset on every bind because rows are recycled; otherwise a row
                // once hidden would keep its download icon hidden.
                holder.download_icon.setVisibility(View.VISIBLE);
                if (CommonUtilities.isabcFileFound(StickerName, "/banner.jpg")) {
                    holder.download_icon.setVisibility(View.GONE);
                    String path = Environment.getExternalStorageDirectory().toString();
                    File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.Abc + StickerName + "/banner.jpg");
                    Uri bmpUriFrame = Uri.fromFile(file);
                    // Cancelling first stops a remote load started for this recycled row from
                    // replacing the local banner when it finishes.
                    Picasso.with(mContext).cancelRequest(holder.imageView);
                    holder.imageView.setImageURI(bmpUriFrame);
                } else {
                    Log.e("abcurl", CommonUtilities.url + CommonUtilities.Abc + StickerName + "/banner.jpg");
                    // Without a local banner the download icon stays visible and the banner is
                    // fetched from the server, for example url + Abc + "Hearts/banner.jpg".
                    Picasso.with(mContext).load(CommonUtilities.url + CommonUtilities.Abc + StickerName + "/banner.jpg")

                            .into(holder.imageView);
                }

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // The category name itself serves as the id that
                            // BindStickerDataByCategory passes to getAbcByCategory.
                            final String CID = dataSet.get(listPosition).getSticker();
                            // Both branches do the same except for the button text: "Completed"
                            // makes the download fragment's onClick ignore taps, while "Download"
                            // lets a tap start one.
                            if (CommonUtilities.isabcFileFound(dataSet.get(listPosition).getSticker().trim(), "/banner.jpg")) {
                                PhotoEditorFiltersFragment.Counter = 10;
                                RL_SupplierMainFragment.setVisibility(View.GONE);
                                BackGroundFragment.setVisibility(View.VISIBLE);
                                // Needs NClgAbcDownloadFragment's view to exist, since its
                                // FindControls sets btnDownload; a null there is caught below and
                                // only printed, after the visibility swap has already happened.
                                NClgAbcDownloadFragment.btnDownload.setText("Completed");
                                NClgAbcDownloadFragment.BindStickerDataByCategory(CID);

                            } else {
                                PhotoEditorFiltersFragment.Counter = 10;
                                RL_SupplierMainFragment.setVisibility(View.GONE);
                                BackGroundFragment.setVisibility(View.VISIBLE);
                                NClgAbcDownloadFragment.btnDownload.setText("Download");
                                NClgAbcDownloadFragment.BindStickerDataByCategory(CID);
                            }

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
         * Row views are looked up once per holder, and the adapter reuses them across binds.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView download_icon;
            TextView txtThemeName;
            TextView free;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.country_photo);
                this.download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                this.txtThemeName = (TextView) itemView.findViewById(R.id.txtThemeName);
                this.free = (TextView) itemView.findViewById(R.id.free);
            }
        }
    }
}
