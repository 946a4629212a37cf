/*
 * Shows sticker thumbnails in a RecyclerView from StickerBean entries. Each row reads a file from
 * external storage under SDCardPath and Stickers, then the trimmed category name, a "256" folder
 * and the sticker name. readFileAsBase64String strips every match of the AppPrefs BIT128 value
 * from that text, and the remainder is Base64-decoded into the thumbnail bitmap. Tapping a row
 * decodes the same file again and passes the bitmap to PhotoEditorFiltersFragment.AddStickers,
 * which places it on the photo.
 */
package com.rentarel.photoart.PhotoEditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rentarel.photoart.PhotoEditor.fragments.PhotoEditorFiltersFragment;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.bean.StickerBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerAdapter1 extends RecyclerView.Adapter<StickerAdapter1.MyViewHolder> {

    public ArrayList<StickerBean> dataSet;
    private Context mContext;
    /**
     * Shared by all instances and overwritten by each constructor, so every adapter strips the
     * value from the most recently supplied context's preferences.
     */
    static AppPrefs appPrefs;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        FrameLayout LL_Progress;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
            this.LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
        }
    }

    public StickerAdapter1(ArrayList<StickerBean> data, Context mContext) {
        this.dataSet = data;
        this.mContext = mContext;
        appPrefs = new AppPrefs(mContext);
    }

    @Override
    public StickerAdapter1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_sticker_card_row, parent, false);
        StickerAdapter1.MyViewHolder myViewHolder = new StickerAdapter1.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final StickerAdapter1.MyViewHolder holder, final int listPosition) {
        // The same options object is captured by the click listener, so both decodes produce
        // ARGB_8888 bitmaps with alpha.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        holder.imageViewIcon.setTag("" + listPosition);

        // Only the category name is trimmed. A category of "Cats " and a sticker of "c1.png"
        // resolve to Stickers + "Cats/256/c1.png" under the SDCardPath folder.
        String StickerCName = dataSet.get(listPosition).getCategoryName();
        StickerCName = StickerCName.trim();
        String frame = readFileAsBase64String(Environment.getExternalStorageDirectory().toString() + CommonUtilities.SDCardPath + CommonUtilities.Stickers + StickerCName + "/256/" + dataSet.get(listPosition).getStickerName());
        // An unreadable file gives readFileAsBase64String no content to return, so decoding yields
        // zero bytes, the bitmap is null and the image view shows nothing.
        byte[] frameDecode = Base64.decode(frame, Base64.DEFAULT);
        final Bitmap bitmap = BitmapFactory.decodeByteArray(frameDecode, 0, frameDecode.length, options);
        holder.imageViewIcon.setImageBitmap(bitmap);

        holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String StickerCName = dataSet.get(listPosition).getCategoryName();
                    StickerCName = StickerCName.trim();
                    byte[] frameDecode = Base64.decode(readFileAsBase64String(Environment.getExternalStorageDirectory().toString() + CommonUtilities.SDCardPath + CommonUtilities.Stickers + StickerCName + "/256/" + dataSet.get(listPosition).getStickerName()), Base64.DEFAULT);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(frameDecode, 0, frameDecode.length, options);

                    PhotoEditorFiltersFragment.AddStickers(bitmap);

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the file in one read into a buffer of available() bytes and decodes it as UTF-8. It
     * then deletes every match of getBIT128's text, which replaceAll compiles as a regular
     * expression, so regex metacharacters in that text are not taken literally. An IOException is
     * printed and the result is built from no content.
     */
    public String readFileAsBase64String(String path) {
        String json = "";
        try {

            File file = new File(path);
            InputStream is = new FileInputStream(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        String co = appPrefs.getBIT128().toString();
        return json.replaceAll(co.toString(), "");
    }

    @Override
    public int getItemCount() {
        // The count is the size of the public dataSet list, so edits to it appear only after the
        // adapter is notified.
        return dataSet.size();
    }
}
