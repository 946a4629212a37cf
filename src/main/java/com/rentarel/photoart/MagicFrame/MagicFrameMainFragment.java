/*
 * Builds the composite image shown on screen, on every resume and again when the save button is
 * tapped. First the shared photo from CommonUtilities is drawn. Then the pack image, read from
 * external storage, is stretched over it. Last, the masked part of the photo is redrawn on top, so
 * the brushed area shows through the frame. The pack folder comes from the frame and pack names in
 * AppPrefs. The save path stores the composite in CommonUtilities.FinalBitmap before opening the
 * editor.
 */
package com.rentarel.photoart.MagicFrame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentarel.photoart.PhotoEditor.activities.PhotoEditorActivity;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.cropimage;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

/* The compose screen: the cropped photo, the chosen pack's image over it and the brushed part of the photo on top */
public class MagicFrameMainFragment extends Fragment implements View.OnClickListener {

    /**
     * These are bound in onCreateView and used by onResume and onClick, so both depend on the view
     * existing.
     */
    ImageView imgMagicFrame, imgBrush, imgButtonImage;
    AppPrefs appPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.magicframe_main_fragment, container, false);
        appPrefs = new AppPrefs(getActivity());
        imgMagicFrame = (ImageView) rootView.findViewById(R.id.imgMagicFrame);
        imgBrush = (ImageView) rootView.findViewById(R.id.imgBrush);
        imgButtonImage = (ImageView) rootView.findViewById(R.id.imgButtonImage);
        ((TextView) rootView.findViewById(R.id.txtHeaderName)).setText(appPrefs.getFrameName());
        imgBrush.setOnClickListener(this);
        imgButtonImage.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume so that changes to the shared bitmaps made while another screen
        // was in front appear here.
        imgMagicFrame.setImageBitmap(compose());
    }

    private Bitmap compose() {
        // CommonUtilities.bitmap must be set before this runs; if it is null, getWidth throws.
        Bitmap photo = CommonUtilities.bitmap;
        // The result has the photo's size and uses ARGB_8888, so transparent parts of the frame
        // and the cutout keep their alpha.
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        Bitmap frame = loadPackImage();
        if (frame != null) {
            // A null frame is skipped. Otherwise the frame is stretched to the photo's bounds
            // whatever its aspect ratio, and the filter flag smooths the scaling.
            canvas.drawBitmap(frame, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        // mBitmapBrush is chosen only when it and BitmapMask are both set. Otherwise BitmapMask is
        // used, and it may itself be null.
        Bitmap mask = CommonUtilities.BitmapMask != null && CommonUtilities.mBitmapBrush != null ? CommonUtilities.mBitmapBrush : CommonUtilities.BitmapMask;
        if (mask != null) {
            // Drawn last, so the masked part of the photo sits above the frame.
            canvas.drawBitmap(cutOut(photo, mask), 0, 0, null);
        }
        return result;
    }

    /* the part of the photo under the brushed mask; cropimage showed the photo fit-centred in the mask's size */
    private Bitmap cutOut(Bitmap photo, Bitmap mask) {
        Bitmap subject = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(subject);
        // Treats the mask as showing the photo fit-centred: scale is the smaller ratio, and the
        // photo's box is centred. For example, a 2000x1000 photo and a 1000x1000 mask give scale
        // 0.5 and a 1000x500 box at left 0, top 250.
        float scale = Math.min((float) mask.getWidth() / photo.getWidth(), (float) mask.getHeight() / photo.getHeight());
        float left = (mask.getWidth() - photo.getWidth() * scale) / 2, top = (mask.getHeight() - photo.getHeight() * scale) / 2;
        Matrix matrix = new Matrix();
        // Maps that box back onto the full photo. The mask is enlarged by 1/scale and its
        // letterbox bands fall outside the bitmap. FILL adds no distortion here because both rects
        // share the photo's aspect ratio.
        matrix.setRectToRect(new RectF(left, top, left + photo.getWidth() * scale, top + photo.getHeight() * scale),
                new RectF(0, 0, photo.getWidth(), photo.getHeight()), Matrix.ScaleToFit.FILL);
        // The mask must be on the canvas before the photo, because SRC_IN uses what is already
        // drawn as its destination.
        canvas.drawBitmap(mask, matrix, null);
        Paint paint = new Paint();
        // SRC_IN keeps photo pixels only where the mask has alpha and uses the mask's alpha, so
        // unbrushed areas stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(photo, 0, 0, paint);
        return subject;
    }

    /* Frames/<frame name>/<pack>/ holds def.json naming the pack's image */
    private Bitmap loadPackImage() {
        try {
            // Spaces are removed from the frame name to form the folder name. The path is the
            // storage root, SDCardPath, Frames, the frame name, a slash, then the pack name.
            File dir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.Frames
                    + appPrefs.getFrameName().replace(" ", "") + "/" + appPrefs.getPipName());
            FileInputStream is = new FileInputStream(new File(dir, "def.json"));
            // available() is used as the file size, and a single read fills the buffer. Any
            // failure, such as a missing def.json or a missing Image key, lands in the catch and
            // returns null, which compose treats as no frame.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String image = new JSONObject(new String(buffer, "UTF-8")).getString("Image");
            // Image names a file inside the pack folder; decodeFile returns null for a missing or
            // undecodable file.
            return BitmapFactory.decodeFile(new File(dir, image).getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBrush) {
            startActivity(new Intent(getActivity(), cropimage.class));
        } else if (v.getId() == R.id.imgButtonImage) {
            // Composed again instead of reusing the displayed bitmap, so the result reflects the
            // shared bitmaps as they are now.
            Bitmap composed = compose();
            // The editor receives the image only through this static field, so it must be set
            // before the activity starts.
            CommonUtilities.FinalBitmap = composed;
            startActivity(new Intent(getActivity(), PhotoEditorActivity.class));
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
