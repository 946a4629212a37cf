/*
 * Shows a list of other apps, each with its name and an icon that Picasso loads from
 * Common.PreviewURL plus the item's icon name. Tapping an icon calls Common.getDataSetDown and
 * then Common.getApp with that item's package name. The context passed in must be an Activity,
 * because the constructor casts it.
 */
package com.rentarel.photoart.exit.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentarel.photoart.R;
import com.rentarel.photoart.exit.services.Common;
import com.rentarel.photoart.exit.services.CommonAllApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WithoutBannerAdapter extends RecyclerView.Adapter<WithoutBannerAdapter.MyviewHolder> {


    ArrayList<CommonAllApp> doubleDataList;
    Context context;
    int displayWidth;
    Activity activity;
    public WithoutBannerAdapter(ArrayList<CommonAllApp> appListArrayList, Context context) {
        this.doubleDataList = appListArrayList;
        this.context = context;
        // Throws ClassCastException when the context is not an Activity.
        activity = (Activity) this.context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_horizontal_image1, parent, false);
        return new MyviewHolder(itemView1);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        try {
            // The whole bind runs inside one try, so a failure at any step is logged and the
            // remaining setup for that row is skipped.
            Picasso.with(context).load(Common.PreviewURL + doubleDataList.get(position).getIcon()).into(holder.imageView);

            holder.text_app_name.setText(doubleDataList.get(position).getAppName());

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this row was bound.
                    Common.getDataSetDown(context, doubleDataList.get(position).getPackageName());
                    Common.getApp(context, doubleDataList.get(position).getPackageName());
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getItemCount() {
        return doubleDataList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView text_app_name;
        public MyviewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            text_app_name = (TextView)itemView.findViewById(R.id.text_app_name);
        }
    }
}
