/*
 * Exercises start-up from Splash: the catalog of packs, stickers and letters served by
 * phone.server is stored through DatabaseAdapter, the server records a download count and a
 * registration for the app's package, and the home menu opens. packs reads back the directory
 * names stored for a category, and catalogStored treats any PhotoArt entry as proof that storing
 * has happened. Further tests cover a second start after the server changes some categories, the
 * blank screen's start button, and the warning shown without a network.
 */
package com.rentarel.photoart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.rentarel.photoart.R;
import com.rentarel.photoart.adapter.DatabaseAdapter;
import com.rentarel.photoart.bean.ShimmerBean;
import com.rentarel.photoart.bean.StickerBean;
import com.rentarel.photoart.host.Phone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    Phone phone = new Phone();
    /**
     * Reads the same database the app writes, opened with Robolectric's application context.
     */
    DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        phone.close();
    }

    List<String> packs(String category) {
        List<String> names = new ArrayList<>();
        for (ShimmerBean bean : db.getAllTypographyData(category)) {
            names.add(bean.getDirName());
        }
        return names;
    }

    boolean catalogStored() {
        return packs("PhotoArt").size() > 0;
    }

    @Test
    public void firstStartStoresTheCatalogAndOpensTheHomeMenu() {
        phone.launch(Splash.class);
        MainActivity home = phone.waitFor(MainActivity.class, 30000);
        // Storage is polled on its own for up to 30 s after the home menu appears, before any
        // category is read.
        assertTrue(phone.waitUntil(this::catalogStored, 30000));

        assertTrue(home.findViewById(R.id.ic_photoframes).isShown());
        assertTrue(home.findViewById(R.id.img_mywork).isShown());
        // Each stored name is the served pack name plus .zip; the later test sets Forest and reads
        // back Forest.zip.
        assertEquals(Arrays.asList("Rose.zip", "Tulip.zip"), packs("ColorSplash"));
        assertEquals(Arrays.asList("Neon.zip", "Glow.zip"), packs("CreativeArt"));
        assertEquals(Arrays.asList("Forest.zip", "Ocean.zip"), packs("PhotoArt"));
        List<String> stickers = new ArrayList<>();
        for (StickerBean bean : db.getStickerByCategory("Hearts")) {
            stickers.add(bean.getStickerName());
        }
        assertEquals(Arrays.asList("1.txt", "2.txt", "3.txt"), stickers);
        assertEquals(2, db.getAbcByCategory("Classic").size());
        assertTrue(phone.server.downloadCounts.contains("com.rentarel.photoart"));
        assertTrue(phone.server.registrations.get(0).contains("\"packname\":\"com.rentarel.photoart\""));
        // Running 1.5 s with a never-true condition gives any further launches time to occur, so a
        // count of 1 shows BlankActivity opened exactly once.
        phone.waitUntil(() -> false, 1500);
        assertEquals(1, phone.opened.stream().filter(screen -> screen instanceof BlankActivity).count());
    }

    @Test
    public void startOnTheBlankScreenOpensTheHomeMenuWhenNoAdIsLoaded() {
        BlankActivity blank = phone.launch(BlankActivity.class);
        // Launching BlankActivity leads on to MainActivity; finishing it returns the phone to the
        // blank screen so its start button can be pressed.
        phone.waitFor(MainActivity.class, 5000).finish();
        assertTrue(phone.waitUntil(() -> phone.current == blank, 5000));
        blank.findViewById(R.id.start).performClick();
        phone.waitFor(MainActivity.class, 5000);
    }

    @Test
    public void laterStartReplacesTheCategoriesThatChanged() {
        phone.launch(Splash.class);
        assertTrue(phone.waitUntil(this::catalogStored, 30000));
        // Only PhotoArt and Hearts change on the server; ColorSplash is checked afterwards to show
        // that untouched categories keep their rows.
        phone.server.setPacks("PhotoArt", Arrays.asList("Forest", "Desert", "Sky"));
        phone.server.setStickers("Hearts", Arrays.asList("1", "2"));

        phone.launch(Splash.class);
        // The wait is on the new counts of 3 packs and 2 stickers, because catalogStored is
        // already true from the first start.
        assertTrue(phone.waitUntil(() -> packs("PhotoArt").size() == 3, 30000));
        assertTrue(phone.waitUntil(() -> db.getStickerByCategory("Hearts").size() == 2, 30000));
        assertEquals(Arrays.asList("Forest.zip", "Desert.zip", "Sky.zip"), packs("PhotoArt"));
        assertEquals(Arrays.asList("Rose.zip", "Tulip.zip"), packs("ColorSplash"));
    }

    @Test
    public void withoutNetworkSplashWarns() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        phone.launch(Splash.class);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(SweetAlertDialog.WARNING_TYPE, dialog.getAlerType());

        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        phone.waitFor(MainActivity.class, 5000);
    }
}
