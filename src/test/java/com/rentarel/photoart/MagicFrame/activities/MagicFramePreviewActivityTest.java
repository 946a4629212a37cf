package com.rentarel.photoart.MagicFrame.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentarel.photoart.LightFrame.activities.LigthframePreviewActivity;
import com.rentarel.photoart.PhotoFrame.activities.TypographyPreviewActivity;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.activities.MainActivity;
import com.rentarel.photoart.adapter.DatabaseAdapter;
import com.rentarel.photoart.host.Phone;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicFramePreviewActivityTest {

    Phone phone = new Phone();
    File sdcard = Environment.getExternalStorageDirectory();

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void colorSplashList() throws Exception {
        downloadPickAndCrop(R.id.ic_photoframes, TypographyPreviewActivity.class, "ColorSplash");
    }

    @Test
    public void creativeArtList() throws Exception {
        downloadPickAndCrop(R.id.img_lightframe, LigthframePreviewActivity.class, "CreativeArt");
    }

    @Test
    public void photoArtList() throws Exception {
        downloadPickAndCrop(R.id.img_magicframe, MagicFramePreviewActivity.class, "PhotoArt");
    }

    /* home button -> the list of the category's packs (as the catalog stores them), each showing its preview */
    private RecyclerView openList(int button, Class<? extends Activity> list, String category) {
        List<String> names = phone.server.packs.get(category);
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).createDatabase();
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        for (String name : names) {
            db.execSQL("INSERT INTO PhotoEffects(CategoryName, DirName) VALUES (?, ?)", new Object[]{category, name + ".zip"});
        }
        db.close();
        phone.launch(MainActivity.class).findViewById(button).performClick();
        final RecyclerView packs = (RecyclerView) phone.waitFor(list, 5000).findViewById(R.id.AppAddRecyclerView);
        assertTrue(phone.waitUntil(() -> packs.getChildCount() == 2 && ((ImageView) item(packs, 1, R.id.ThemePreviewImage)).getDrawable() != null, 5000));
        for (int i = 0; i < 2; i++) {
            assertEquals(names.get(i), ((TextView) item(packs, i, R.id.txtTName)).getText().toString());
        }
        return packs;
    }

    /* the list -> download the first pack -> tap it, pick and crop a photo -> compose screen */
    private void downloadPickAndCrop(int button, Class<? extends Activity> list, String category) throws Exception {
        final RecyclerView packs = openList(button, list, category);
        String name = phone.server.packs.get(category).get(0);
        item(packs, 0, R.id.ThemePreviewImage).performClick();
        assertTrue(phone.waitUntil(() -> item(packs, 0, R.id.download_icon).getVisibility() == View.GONE, 10000));
        File pack = new File(sdcard, "RentaRel/Frames/" + category + "/" + name);
        assertTrue(new File(pack, "def.json").exists() && new File(pack, name + ".jpg").exists());
        assertEquals(View.VISIBLE, item(packs, 1, R.id.download_icon).getVisibility());

        item(packs, 0, R.id.ThemePreviewImage).performClick();
        assertEquals(name, new AppPrefs(packs.getContext()).getPipName());
        Activity screen = phone.current;
        Intent gallery = lastOutside();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        Uri photo = image(new File(sdcard, "DCIM/photo.png"), 0xff0000ff);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = lastOutside();
        assertEquals(photo, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri cropped = image(new File(((Uri) crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getPath()), 0xffc81e3c);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        phone.waitFor(MagicFramePhotoFrameActivity.class, 5000);
        assertEquals(0xffc81e3c, CommonUtilities.bitmap.getPixel(100, 100));
    }

    @Test
    public void aFailedPhotoArtDownloadCanBeTriedAgain() {
        failedDownloadCanBeTriedAgain(R.id.img_magicframe, MagicFramePreviewActivity.class, "PhotoArt");
    }

    @Test
    public void aFailedCreativeArtDownloadCanBeTriedAgain() {
        failedDownloadCanBeTriedAgain(R.id.img_lightframe, LigthframePreviewActivity.class, "CreativeArt");
    }

    /* a missing pack shows Error and posts no notification, a download that breaks off leaves no file; then it downloads */
    private void failedDownloadCanBeTriedAgain(int button, Class<? extends Activity> list, String category) {
        final RecyclerView packs = openList(button, list, category);
        List<String> names = phone.server.packs.get(category);
        String name = names.get(0);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) packs.getContext().getSystemService(Context.NOTIFICATION_SERVICE));
        File temp = new File(sdcard, "RentaRel/Frames/" + category + "/temp/" + name + ".zip");
        phone.server.setPacks(category, names.subList(1, 2));
        item(packs, 0, R.id.ThemePreviewImage).performClick();
        final TextView status = (TextView) phone.current.findViewById(R.id.AppName);
        assertTrue(phone.waitUntil(() -> status.getText().toString().equals("Error"), 5000));
        assertEquals(View.VISIBLE, item(packs, 0, R.id.download_icon).getVisibility());
        assertEquals(0, notifications.size());

        phone.server.setPacks(category, names);
        phone.server.cutOff.add(name);
        phone.current.findViewById(R.id.imgClose).performClick();
        item(packs, 0, R.id.ThemePreviewImage).performClick();
        assertTrue(phone.waitUntil(() -> status.getText().toString().equals("Error") && !temp.exists(), 5000));

        phone.server.cutOff.clear();
        phone.current.findViewById(R.id.imgClose).performClick();
        item(packs, 0, R.id.ThemePreviewImage).performClick();
        assertTrue(phone.waitUntil(() -> item(packs, 0, R.id.download_icon).getVisibility() == View.GONE, 10000));
        assertEquals(1, notifications.size());
    }

    private static View item(RecyclerView packs, int position, int id) {
        return packs.getChildAt(position).findViewById(id);
    }

    private Intent lastOutside() {
        phone.step();
        return phone.outside.get(phone.outside.size() - 1);
    }

    private static Uri image(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return Uri.fromFile(file);
    }
}
