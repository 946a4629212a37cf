/*
 * Shows the files in the RentaRel/Gallery folder on external storage as a three-column grid of
 * thumbnails. The folder is listed once in onCreate and sorted. The adapter decodes each file at
 * reduced size when its cell is bound. Back closes this screen and starts MainActivity.
 */
package com.rentarel.photoart.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentarel.photoart.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/* My Work: the pictures saved under RentaRel/Gallery/ */
public class GalleryView extends AppCompatActivity {

    RecyclerView gallery_recycler_view;
    ArrayList<File> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);
        arrayList = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, and the grid then stays
        // empty. Every entry is kept, not only images.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/RentaRel/Gallery/").listFiles();
        if (files != null) {
            // Files sort by their path strings, so the order is by name, not by date.
            Arrays.sort(files);
            arrayList.addAll(Arrays.asList(files));
        }
        gallery_recycler_view = (RecyclerView) findViewById(R.id.gallery_recycler_view);
        gallery_recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        gallery_recycler_view.setAdapter(new GalleryAdapter());
    }

    @Override
    public void onBackPressed() {
        // Finishes first and starts a new MainActivity, instead of returning to the screen below.
        finish();
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Cells are square and a third of the list's width. Before the first layout the width
            // is 0, so 240 px is used.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, which is 1/16 of the pixels. A file
            // that can't be decoded gives null, and the cell stays empty.
            options.inSampleSize = 4;
            holder.imageView.setImageBitmap(BitmapFactory.decodeFile(arrayList.get(position).getPath(), options));
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ViewHolder(ImageView itemView) {
                super(itemView);
                imageView = itemView;
            }
        }
    }
}
