/*
 * Supplies rows for a list of filter effects, each showing the same thumbnail of the given bitmap
 * with the effect's title. The bitmap is shrunk once in the constructor. The row at selectFilter
 * gets a coloured background, and setSelectFilter moves that highlight by asking the list to
 * redraw.
 */
package com.rentarel.photoart.courveFilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentarel.photoart.R;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

    private static final int THUMB_WIDTH = 80;

    List<FilterEffect> effects;
    Context mContext;
    private Bitmap background;
    private int selectFilter = 0;

    public FilterAdapter(Context context, List<FilterEffect> effects, Bitmap backgroud) {
        this.effects = effects;
        this.mContext = context;
        this.background = scaleDown(backgroud);
    }

    /**
     * Shrinks to 80 pixels wide, keeping the aspect ratio: 800x600 becomes 80x60, and 1000x5 gets
     * height 1 rather than 0. Null, empty or already narrow bitmaps come back unchanged, and so
     * does the original if scaling throws.
     */
    private static Bitmap scaleDown(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        if (bitmap.getWidth() <= THUMB_WIDTH) {
            return bitmap;
        }
        int height = Math.max(1, bitmap.getHeight() * THUMB_WIDTH / bitmap.getWidth());
        try {
            return Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, height, true);
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    public int getSelectFilter() {
        return selectFilter;
    }

    public void setSelectFilter(int selectFilter) {
        this.selectFilter = selectFilter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return effects == null ? 0 : effects.size();
    }

    @Override
    public FilterEffect getItem(int position) {
        return effects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.filter_item, parent, false);
            holder = new ViewHolder();
            holder.imgFilterThumb = (ImageView) convertView.findViewById(R.id.imgFilterThumb);
            holder.txtFilterName = (TextView) convertView.findViewById(R.id.txtFilterName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FilterEffect effect = getItem(position);
        // No filter is applied here; every row shows the same unfiltered thumbnail.
        holder.imgFilterThumb.setImageBitmap(background);
        holder.txtFilterName.setText(effect.getTitle());
        // Both branches set a colour because recycled rows would otherwise keep an old highlight.
        if (position == selectFilter) {
            convertView.setBackgroundColor(Color.parseColor("#FF4081"));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView imgFilterThumb;
        TextView txtFilterName;
    }
}
