/*
 * Shows one sample text per font asset in a RecyclerView, each row drawn in its own typeface.
 * Tapping a row applies that font to the text bubble held statically by
 * PhotoEditorFiltersFragment. Each typeface is loaded from assets at bind time, using the
 * DataModel's path.
 */
package com.rentarel.photoart.PhotoEditor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentarel.photoart.PhotoEditor.fragments.PhotoEditorFiltersFragment;
import com.rentarel.photoart.R;
import com.rentarel.photoart.bean.DataModel;

import java.util.ArrayList;

public class TextFontsAdapter1 extends RecyclerView.Adapter<TextFontsAdapter1.MyViewHolder> {

    /**
     * Public and read at each bind; a RecyclerView only shows changes to it after a notify call.
     */
    public ArrayList<DataModel> dataSet;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtFont;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.txtFont = (TextView) itemView.findViewById(R.id.txtFont);
        }
    }

    public TextFontsAdapter1(ArrayList<DataModel> data, Context mContext) {
        this.dataSet = data;
        this.mContext = mContext;
    }

    @Override
    public TextFontsAdapter1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_item, parent, false);
        return new TextFontsAdapter1.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextFontsAdapter1.MyViewHolder holder, final int listPosition) {
        // Every row shows the same sample; only the typeface differs.
        holder.txtFont.setText("Abc");
        // Loaded again on every bind, with no caching. It is null when the asset can't be loaded,
        // and then setTypeface(null) leaves the default typeface.
        final Typeface typeface = getTypeface(dataSet.get(listPosition).getFontPath());
        holder.txtFont.setTypeface(typeface);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when no bubble exists or the font failed to load.
                if (PhotoEditorFiltersFragment.textbubble != null && typeface != null) {
                    PhotoEditorFiltersFragment.textbubble.setTypeface(typeface);
                }
            }
        });
    }

    /**
     * Any failure, such as a missing or invalid asset, is logged and returned as null.
     */
    private Typeface getTypeface(String fontPath) {
        try {
            return Typeface.createFromAsset(mContext.getAssets(), fontPath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataSet == null ? 0 : dataSet.size();
    }
}
