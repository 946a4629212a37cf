package com.rentarel.photoart.PhotoEditor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rentarel.photoart.PhotoEditor.activities.PhotoEditorActivity;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.Utils.DHKeyAgreement;
import com.rentarel.photoart.activities.FinalImageActivity;
import com.rentarel.photoart.activities.MainActivity;
import com.rentarel.photoart.courveFilters.FilterEffect;
import com.rentarel.photoart.host.ContentServer;
import com.rentarel.photoart.host.Phone;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs under Robolectric with NATIVE graphics, so Canvas drawing gives real pixels and the
 * getPixel checks below can read colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorFiltersFragmentTest {

    Phone phone = new Phone();
    PhotoEditorActivity editor;

    /**
     * Counter and FinalBitmap are static, so each test sets them before launching the editor. The
     * editor edits a plain blue 200x240 picture, which is why the save test expects a blue pixel
     * in the middle.
     */
    void open() {
        PhotoEditorFiltersFragment.Counter = 0;
        CommonUtilities.FinalBitmap = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        CommonUtilities.FinalBitmap.eraseColor(Color.BLUE);
        editor = phone.launch(PhotoEditorActivity.class);
        run();
    }

    void run() {
        // The condition never holds, so only the time limit matters here.
        phone.waitUntil(() -> false, 700);
    }

    void tap(View v) {
        // performClick returns true only when a click listener is attached, so tapping a view with
        // no handler fails the test instead of passing silently.
        assertTrue(v.performClick());
        run();
    }

    void tap(int id) {
        tap(editor.findViewById(id));
    }

    void confirm() {
        // Taps the confirm button of the dialog shown last, so call it right after the step that
        // opens that dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void aCurveTapSelectsTheCurveAndBackWalksOutToHome() {
        open();
        tap(R.id.LL_Curve);
        tap(R.id.img_acv1);
        Set<Integer> curves = new HashSet<>();
        for (FilterEffect filter : PhotoEditorFiltersFragment.filters) {
            curves.add(filter.getFilterfileRaw());
        }
        // There are 11 filters and each one needs its own raw curve file. If two filters shared a
        // file, the set would come out smaller than 11.
        assertEquals(11, curves.size());
        editor.onBackPressed();
        run();
        tap(R.id.img_acv3);
        assertTrue(PhotoEditorFiltersFragment.curveList.isShown());
        assertEquals(11, PhotoEditorFiltersFragment.curveList.getAdapter().getCount());
        // The first curve is selected until an item is clicked.
        assertEquals(0, PhotoEditorFiltersFragment.adapter.getSelectFilter());
        // The view is null; position 2 with id 2 selects the third curve.
        PhotoEditorFiltersFragment.curveList.performItemClick(null, 2, 2);
        assertEquals(2, PhotoEditorFiltersFragment.adapter.getSelectFilter());

        editor.onBackPressed();
        run();
        assertTrue(PhotoEditorFiltersFragment.LL_FilterMenu.isShown());
        editor.onBackPressed();
        run();
        assertTrue(PhotoEditorFiltersFragment.LL_MainMenu.isShown());
        editor.onBackPressed();
        // The last back asks for confirmation before going home.
        confirm();
        phone.waitFor(MainActivity.class, 5000);
    }

    @Test
    public void aSliderShowsItsValueKeepsItAndResetReturnsItToTheStart() {
        open();
        TextView value = (TextView) editor.findViewById(R.id.txtProgressValue);
        SeekBar seekbar = (SeekBar) editor.findViewById(R.id.seekbar);
        tap(R.id.LL_Brightness);
        seekbar.setProgress(80);
        assertEquals("80", value.getText().toString());
        tap(R.id.ic_clear);
        // ic_clear sets the slider back to its start value of 50, not to 0.
        assertEquals("50", value.getText().toString());
        seekbar.setProgress(30);
        // With a tool open, the header button closes it and keeps the value. From the main menu
        // the same button saves; see the save test.
        tap(R.id.imgButtonImage);
        tap(R.id.LL_Brightness);
        assertEquals("30", value.getText().toString());

        tap(R.id.imgButtonImage);
        tap(R.id.imgReset);
        confirm();
        tap(R.id.LL_Brightness);
        assertEquals("50", value.getText().toString());
    }

    @Test
    public void typedTextShowsInTheBubbleOpaqueAndAFontTapSetsItsTypeface() {
        open();
        tap(R.id.LL_Text);
        tap(R.id.LL_AddText);
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.et_bubble_input).setText("Hi there");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_action_done));
        assertEquals("Hi there", PhotoEditorFiltersFragment.textbubble.getText().toString());
        assertTrue(PhotoEditorFiltersFragment.textbubble.isShown());

        tap(R.id.LL_TextOpacity);
        assertEquals("100%", ((TextView) editor.findViewById(R.id.txtProgressValue)).getText().toString());
        // The opacity slider starts at 100%, which means alpha 1.0 on the bubble.
        assertEquals(1f, PhotoEditorFiltersFragment.textbubble.getAlpha(), 0f);
        tap(R.id.imgButtonImage);

        Typeface before = PhotoEditorFiltersFragment.textbubble.getTypeface();
        tap(R.id.LL_FontStyle);
        tap(PhotoEditorFiltersFragment.Fonts_recycler_view.getChildAt(1));
        // This checks only that the typeface changed, not which font was chosen.
        assertNotEquals(before, PhotoEditorFiltersFragment.textbubble.getTypeface());
    }

    /* a downloaded pack's file as the suppliers unzip it: base64 PNG with the key inside, and the pack's banner */
    void downloaded(String pack, String name, int color) throws Exception {
        // Items go in RentaRel/<pack>/256, and banner.jpg sits one level up in the pack folder.
        File cat = new File(Environment.getExternalStorageDirectory(), "RentaRel/" + pack + "/256");
        cat.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(new File(cat.getParent(), "banner.jpg")));
        String b64 = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        try (FileWriter w = new FileWriter(new File(cat, name))) {
            // The key goes after the first 12 base64 characters. The drawable check in
            // addTheOnlyItem passes only if the app removes it from that same offset.
            w.write(b64.substring(0, 12) + ContentServer.stickerKey() + b64.substring(12));
        }
    }

    /* taps the only category of the list, checks the row shows the item and taps it into the sticker view */
    void addTheOnlyItem(RecyclerView categories, int imageId, RecyclerView items, int color) {
        assertEquals(1, categories.getAdapter().getItemCount());
        tap(categories.getChildAt(0).findViewById(imageId));
        ImageView item = (ImageView) items.getChildAt(0).findViewById(R.id.imgStickerIcon);
        assertNotNull(item.getDrawable());
        tap(item);

        View stickers = PhotoEditorFiltersFragment.sticker_view;
        Bitmap drawn = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(drawn));
        // The item is a single colour, so the centre pixel of the sticker view must be exactly
        // that colour once the item is placed there.
        assertEquals(color, drawn.getPixel(stickers.getWidth() / 2, stickers.getHeight() / 2));
    }

    @Test
    public void aStickerAndALetterOfDownloadedPacksLandInTheStickerView() throws Exception {
        DHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash128", "MODE_BASE_64_PRIVATE", RuntimeEnvironment.getApplication());
        // Both packs are written before open(), so each list holds exactly one category.
        downloaded("Stickers/Red Hearts", "1.txt", Color.RED);
        downloaded("ABC/Old Letters", "a.txt", Color.GREEN);
        open();
        tap(R.id.LL_Sticker);
        addTheOnlyItem(PhotoEditorFiltersFragment.Sticker_Category_recycler_view, R.id.imgCategoryPreview, PhotoEditorFiltersFragment.Sticker_recycler_view, Color.RED);
        // Two backs leave the sticker screens and return to the main menu.
        editor.onBackPressed();
        run();
        editor.onBackPressed();
        run();
        tap(R.id.LL_ABC);
        addTheOnlyItem(PhotoEditorFiltersFragment.abc_Category_recycler_view, R.id.imgCategoryPreview, PhotoEditorFiltersFragment.abc_recycler_view, Color.GREEN);
    }

    @Test
    public void saveWritesAJpegToTheGalleryAndOpensTheFinalImage() {
        open();
        tap(R.id.imgButtonImage);
        FinalImageActivity done = phone.waitFor(FinalImageActivity.class, 10000);
        String path = done.getIntent().getStringExtra("FinalURI");
        File file = new File(path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "RentaRel/Gallery"), file.getParentFile());
        assertTrue(file.getName().matches("photox_\\d+\\.jpg"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(path, o);
        assertEquals("image/jpeg", o.outMimeType);
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // JPEG is lossy, so the colour is checked within bounds rather than as an exact
        // Color.BLUE.
        assertTrue(Color.blue(pixel) > 230 && Color.red(pixel) < 25);
    }

    @Test
    public void aSaveThatCannotWriteItsFileClosesTheProgressAndStaysInTheEditor() throws Exception {
        // A plain file takes the place of the Gallery folder, so the save cannot write its picture
        // there.
        File gallery = new File(Environment.getExternalStorageDirectory(), "RentaRel/Gallery");
        gallery.getParentFile().mkdirs();
        gallery.createNewFile();
        open();
        tap(R.id.imgButtonImage);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
        assertSame(editor, phone.current);
    }
}
