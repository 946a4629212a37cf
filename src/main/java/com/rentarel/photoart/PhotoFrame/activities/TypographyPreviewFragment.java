/*
 * Keeps the parent fragment's layout but replaces its list content with the database's ColorSplash
 * rows and changes the header text to match.
 */
package com.rentarel.photoart.PhotoFrame.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentarel.photoart.MagicFrame.activities.MagicFramePreviewFragment;
import com.rentarel.photoart.R;
import com.rentarel.photoart.adapter.DatabaseAdapter;
import com.rentarel.photoart.bean.ShimmerBean;

import java.util.ArrayList;

/* The pack list of MagicFramePreviewFragment fed with the "ColorSplash" packs */
public class TypographyPreviewFragment extends MagicFramePreviewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the view first, so the lookups below rely on the parent's layout containing
        // AppAddRecyclerView and txtHeaderName.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ArrayList<ShimmerBean> arrayList = new ArrayList<>();
        // The rows are copied into a fresh list for PhotoFramesAdapter, and setting the adapter
        // replaces any the parent installed.
        arrayList.addAll(new DatabaseAdapter(getActivity()).getAllTypographyData("ColorSplash"));
        ((RecyclerView) rootView.findViewById(R.id.AppAddRecyclerView)).setAdapter(new PhotoFramesAdapter(getActivity(), arrayList));
        ((TextView) rootView.findViewById(R.id.txtHeaderName)).setText("Color Splash");
        return rootView;
    }
}
