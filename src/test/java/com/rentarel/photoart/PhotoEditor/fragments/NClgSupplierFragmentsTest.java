package com.rentarel.photoart.PhotoEditor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentarel.photoart.PhotoEditor.activities.PhotoEditorActivity;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.adapter.DatabaseAdapter;
import com.rentarel.photoart.host.Phone;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
/* The letter and sticker suppliers of the editor (NClgAbcSupplierFragment, NClgStickerSupplierFragment) */
public class NClgSupplierFragmentsTest {

    Phone phone = new Phone();
    PhotoEditorActivity editor;

    void open() {
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).createDatabase();
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("INSERT INTO ABCCategories VALUES ('Classic','a.txt'),('Classic','b.txt')");
        db.execSQL("INSERT INTO StickerCategories VALUES ('Red Hearts','1.txt'),('Red Hearts','2.txt'),('Red Hearts','3.txt')");
        db.close();
        PhotoEditorFiltersFragment.Counter = 0;
        CommonUtilities.FinalBitmap = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        editor = phone.launch(PhotoEditorActivity.class);
        run();
    }

    void run() {
        phone.waitUntil(() -> false, 700);
    }

    void tap(View v) {
        assertTrue(v.performClick());
        run();
    }

    void back() {
        editor.onBackPressed();
        run();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void abcSupplierListsTheLetterPacksAndDownloadsOne() throws Exception {
        open();
        tap(editor.findViewById(R.id.LL_ABC));
        tap(editor.findViewById(R.id.LL_abcsuppplier));
        RecyclerView list = NClgAbcSupplierFragment.background_category_recycler;
        assertTrue(list.isShown());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Classic", ((TextView) list.getChildAt(0).findViewById(R.id.txtThemeName)).getText().toString());
        tap(list.getChildAt(0).findViewById(R.id.country_photo));
        assertEquals("Classic", NClgAbcDownloadFragment.txtCategoryName.getText().toString());
        assertEquals(2, NClgAbcDownloadFragment.Sticker_Detail_Recycler_View.getAdapter().getItemCount());

        tap(NClgAbcDownloadFragment.btnDownload);
        assertEquals("Please Wait ...", NClgAbcDownloadFragment.btnDownload.getText().toString());
        phone.finishDownloads();
        run();
        assertEquals("Completed", NClgAbcDownloadFragment.btnDownload.getText().toString());
        File pack = new File(Environment.getExternalStorageDirectory(), "RentaRel/ABC/Classic/256");
        assertTrue(new File(pack, "a.txt").isFile());
        assertTrue(new File(pack, "b.txt").isFile());

        back();
        assertTrue(list.isShown());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.download_icon).getVisibility());
        back();
        RecyclerView editorList = PhotoEditorFiltersFragment.abc_Category_recycler_view;
        assertTrue(editorList.isShown());
        assertEquals("Classic", ((TextView) editorList.getChildAt(0).findViewById(R.id.txtCategoryName)).getText().toString());
    }

    @Test
    public void aDownloadedPackOpensCompletedAndIsNotFetchedAgain() throws Exception {
        File banner = new File(Environment.getExternalStorageDirectory(), "RentaRel/ABC/Classic/banner.jpg");
        banner.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(banner)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        open();
        tap(editor.findViewById(R.id.LL_ABC));
        tap(editor.findViewById(R.id.LL_abcsuppplier));
        View row = NClgAbcSupplierFragment.background_category_recycler.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.download_icon).getVisibility());
        tap(row.findViewById(R.id.country_photo));
        tap(NClgAbcDownloadFragment.btnDownload);
        assertEquals("Completed", NClgAbcDownloadFragment.btnDownload.getText().toString());
        DownloadManager downloads = (DownloadManager) editor.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, Shadows.shadowOf(downloads).getRequestCount());
    }

    @Test
    public void stickerSupplierDownloadsAPackThatTheEditorThenLists() throws Exception {
        phone.server.stickers.clear();
        phone.server.setStickers("Red Hearts", Arrays.asList("1", "2", "3"));
        open();
        tap(editor.findViewById(R.id.LL_Sticker));
        assertEquals(0, PhotoEditorFiltersFragment.Sticker_Category_recycler_view.getChildCount());
        tap(editor.findViewById(R.id.LL_Supplier));
        RecyclerView list = NClgStickerSupplierFragment.background_category_recycler;
        assertEquals("Red Hearts", ((TextView) list.getChildAt(0).findViewById(R.id.txtThemeName)).getText().toString());
        tap(list.getChildAt(0).findViewById(R.id.country_photo));
        RecyclerView stickers = NClgStickerDownloadFragment.Sticker_Detail_Recycler_View;
        assertEquals(3, stickers.getAdapter().getItemCount());
        assertTrue(phone.waitUntil(() -> ((ImageView) stickers.getChildAt(2).findViewById(R.id.imgStickerIcon)).getDrawable() != null, 5000));

        tap(NClgStickerDownloadFragment.btnDownload);
        phone.finishDownloads();
        run();
        assertEquals("Completed", NClgStickerDownloadFragment.btnDownload.getText().toString());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "RentaRel/Stickers/Red Hearts/256/3.txt").isFile());

        back();
        assertTrue(list.isShown());
        back();
        RecyclerView editorList = PhotoEditorFiltersFragment.Sticker_Category_recycler_view;
        assertTrue(editorList.isShown());
        assertEquals("Red Hearts", ((TextView) editorList.getChildAt(0).findViewById(R.id.txtCategoryName)).getText().toString());
    }
}
