/*
 * Runs the pick, crop and scale flow that feeds the frame editor. onCreate requests storage
 * permission and shows MagicFramePreviewFragment in MainContainer. pickFromGallery opens an image
 * chooser through the static activity, and onActivityResult passes the chosen Uri to uCrop,
 * configured by the static cropMode. The crop result is decoded into CommonUtilities.bitmap and
 * resized to cover the display. A half-size copy goes into CommonUtilities.BlurBitmap. When Cat is
 * 3, MagicFramePhotoFrameActivity is started, and this screen finishes one second later, so
 * callers set cropMode and Cat before picking.
 */
package com.rentarel.photoart.MagicFrame.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AddOptimization;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.activities.MainActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;

public class MagicFramePreviewActivity extends AppCompatActivity {
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    public static AppCompatActivity activity;
    /**
     * Only the value 3 has an effect here: handleCropResult then copies the bitmap to
     * CommonUtilities.Orizanal and opens MagicFramePhotoFrameActivity.
     */
    public static int Cat = 0;
    /**
     * Selects the uCrop setup in startCropActivity: 1 square, 2 a single 3:4 ratio, 3 wide ratios,
     * 4 free-style; any other value keeps uCrop's defaults.
     */
    public static int cropMode = 0;
    /**
     * Shares the value 1 with REQUEST_SELECT_PICTURE, but permission results arrive through
     * onRequestPermissionsResult, not onActivityResult, so the two codes do not meet.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    AppPrefs objPref;
    private String TAG = "Lightleaks";

    private static final int REQUEST_SELECT_PICTURE = 1;

    boolean flag = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_typography_main);
        activity = this;
        this.objPref = new AppPrefs(this);
        MagicFramePreviewActivity.verifyStoragePermissions(this);
        new AddOptimization();
        Fragment previewFragment = PreviewFragment();
        // Back never pops this entry, because onBackPressed below does not call super.
        getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, previewFragment).addToBackStack(null).commit();
    }

    /**
     * Factory hook so a subclass can supply a different preview fragment.
     */
    protected Fragment PreviewFragment() {
        return new MagicFramePreviewFragment();
    }

    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Checks only the write permission but requests both read and write; the request is
     * asynchronous, so onCreate carries on without waiting for the answer.
     */
    public static void verifyStoragePermissions(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    public void onBackPressed() {
        // While MagicFramePreviewFragment.DialogCounter is non-zero, back does nothing; at zero it
        // returns to MainActivity.
        if (MagicFramePreviewFragment.DialogCounter == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are routed by request code; a cancelled pick or crop falls
        // through to super with no message.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {
                Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    startCropActivity(data.getData());
                } else {
                    Toast.makeText(this, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
        // Checked separately from RESULT_OK because uCrop reports failures with its own result
        // code.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Needs the static activity set by onCreate; the result comes back to that instance's
        // onActivityResult.
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_PICTURE);

    }

    private void startCropActivity(@NonNull Uri uri) {
        // A fixed name in the cache directory, so each crop overwrites the previous output file.
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += ".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        UCrop.Options options = new UCrop.Options();
        UCrop.Options options2;

        switch (cropMode) {
            case 1:
                // withAspectRatio(1, 1) locks the crop to a square.
                uCrop = uCrop.withAspectRatio(1, 1);

                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                uCrop = uCrop.withOptions(options);
                break;
            case 2:
                options2 = new UCrop.Options();
                options2.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options2.setCompressionQuality(100);
                options2.setHideBottomControls(false);
                options2.setFreeStyleCropEnabled(false);
                // The first argument is the index of the default ratio, here the only one, 3:4.
                options2.setAspectRatioOptions(0, new AspectRatio("3:4", 3, 4));
                uCrop = uCrop.withOptions(options2);
                break;
            case 3:
                options2 = new UCrop.Options();
                options2.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options2.setCompressionQuality(100);
                options2.setHideBottomControls(false);
                options2.setFreeStyleCropEnabled(false);
                // Index 2 makes the third entry, 2:1, the initially selected ratio among the five
                // offered.
                options2.setAspectRatioOptions(2, new AspectRatio("4:3", 4, 3), new AspectRatio("16:9", 16, 9), new AspectRatio("2:1", 2, 1), new AspectRatio("7:3", 7, 3), new AspectRatio("24:9", 24, 9));
                uCrop = uCrop.withOptions(options2);
                break;
            case 4:
                options2 = new UCrop.Options();
                options2.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options2.setCompressionQuality(100);
                options2.setHideBottomControls(false);
                // Free-style lets the user drag the crop box to any ratio.
                options2.setFreeStyleCropEnabled(true);
                uCrop = uCrop.withOptions(options2);
                break;
            default:
                break;
        }


        uCrop.start(this);
    }

    /**
     * Scales x and y independently, so the aspect ratio is kept only if the caller passes
     * proportional sizes; with the pivot at the origin, drawing at 0,0 fills the new bitmap
     * exactly. Example: 1000x500 into 500x500 gives ratioX 0.5 and ratioY 1.0. The filter flag
     * smooths the resampling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float ratioX = newWidth / (float) bitmapToScale.getWidth();
        float ratioY = newHeight / (float) bitmapToScale.getHeight();
        float middleX = 0.0f;
        float middleY = 0.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmapToScale, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));


        return scaledBitmap;
    }


    private void handleCropResult(@NonNull Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            try {
                CommonUtilities.bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                Display disp = this.getWindowManager().getDefaultDisplay();
                int width = disp.getWidth();
                int height = disp.getHeight();


                // Portrait images are fitted by height first and landscape or square ones by width
                // first; both branches then enlarge so the bitmap covers the display on both axes.
                // Example: on a 1080x1920 display, a 3000x4000 crop becomes 1440x1920, then
                // 1080x1440, and finally 1440x1920. Integer division truncates each derived side.
                if (CommonUtilities.bitmap.getHeight() > CommonUtilities.bitmap.getWidth()) {

                    if (CommonUtilities.bitmap.getHeight() > height) {
                        int newWidth = CommonUtilities.bitmap.getWidth() * height / CommonUtilities.bitmap.getHeight();
                        CommonUtilities.bitmap = MagicFramePreviewActivity.scaleBitmap(CommonUtilities.bitmap, newWidth, height);
                    }
                    if (CommonUtilities.bitmap.getWidth() > width) {
                        int newHeight = CommonUtilities.bitmap.getHeight() * width / CommonUtilities.bitmap.getWidth();
                        CommonUtilities.bitmap = MagicFramePreviewActivity.scaleBitmap(CommonUtilities.bitmap, width, newHeight);
                    }
                    if (CommonUtilities.bitmap.getWidth() < width) {
                        int newHeight = CommonUtilities.bitmap.getHeight() * width / CommonUtilities.bitmap.getWidth();
                        CommonUtilities.bitmap = MagicFramePreviewActivity.scaleBitmap(CommonUtilities.bitmap, width, newHeight);
                    }
                    if (CommonUtilities.bitmap.getHeight() < height) {
                        int newWidth = CommonUtilities.bitmap.getWidth() * height / CommonUtilities.bitmap.getHeight();
                        CommonUtilities.bitmap = MagicFramePreviewActivity.scaleBitmap(CommonUtilities.bitmap, newWidth, height);
                    }
                } else {
                    // Example: on a 1080x1920 display, a 2000x1000 crop becomes 1080x540 and then
                    // 3840x1920, so the height covers the screen and the width overflows.
                    if (CommonUtilities.bitmap.getWidth() > width) {
                        int newHeight = CommonUtilities.bitmap.getHeight() * width / CommonUtilities.bitmap.getWidth();
                        CommonUtilities.bitmap = MagicFramePreviewActivity.scaleBitmap(CommonUtilities.bitmap, width, newHeight);
                    }
                    if (CommonUtilities.bitmap.getHeight() > height) {
                        int newWidth = CommonUtilities.bitmap.getWidth() * height / CommonUtilities.bitmap.getHeight();
                        CommonUtilities.bitmap = MagicFramePreviewActivity.scaleBitmap(CommonUtilities.bitmap, newWidth, height);
                    }
                    if (CommonUtilities.bitmap.getWidth() < width) {
                        int newHeight = CommonUtilities.bitmap.getHeight() * width / CommonUtilities.bitmap.getWidth();
                        CommonUtilities.bitmap = MagicFramePreviewActivity.scaleBitmap(CommonUtilities.bitmap, width, newHeight);
                    }
                    if (CommonUtilities.bitmap.getHeight() < height) {
                        int newWidth = CommonUtilities.bitmap.getWidth() * height / CommonUtilities.bitmap.getHeight();
                        CommonUtilities.bitmap = MagicFramePreviewActivity.scaleBitmap(CommonUtilities.bitmap, newWidth, height);
                    }
                }

                // Half of each side, so a quarter of the pixels; with integer division, 1441 wide
                // gives 720.
                CommonUtilities.BlurBitmap = scaleBitmap(CommonUtilities.bitmap, (CommonUtilities.bitmap.getWidth() * 50) / 100, (CommonUtilities.bitmap.getHeight() * 50) / 100);
            } catch (Exception e) {
                // A decode or scale failure is only printed; the Cat check and the delayed finish
                // below still run.
                e.printStackTrace();
            }
            if (Cat == 3) {
                // Assigns the same Bitmap reference, not a copy.
                CommonUtilities.Orizanal = CommonUtilities.bitmap;
                MagicFramePhotoFrameActivity.startWithUri(this, resultUri);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
            // The finish is posted on a main-thread Handler 1000 ms later, for every Cat value, so
            // this screen stays alive briefly after the next activity starts.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MagicFramePreviewActivity.this.finish();
                }
            }, 1000);
            return;
        }
        // Reached only when uCrop returned no output Uri.
        Toast.makeText(this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
    }

    private void handleCropError(@NonNull Intent result) {

        Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(this.TAG, "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // Shown when the error result carries no Throwable.
        Toast.makeText(this, "Unexpected error", Toast.LENGTH_SHORT).show();

    }

}
