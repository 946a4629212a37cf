/*
 * Tests the exit screen SettingActivity and the app list it shows. Before each test Common's
 * static lists are cleared and SettingService is started, and the test waits until three apps from
 * phone.server have been loaded. exitScreen reaches the exit screen by pressing back on
 * MainActivity and returns it once its recycler view has an adapter. The tests cover yes, no and
 * back, a tap on an app, the same list in BlankActivity's grid, and the no-network warning.
 */
package com.rentarel.photoart.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentarel.photoart.R;
import com.rentarel.photoart.activities.BlankActivity;
import com.rentarel.photoart.activities.MainActivity;
import com.rentarel.photoart.exit.services.Common;
import com.rentarel.photoart.exit.services.SettingService;
import com.rentarel.photoart.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    Phone phone = new Phone();
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void loadTheAppList() {
        // Both lists are static and would still hold apps from an earlier test, so the wait for
        // size 3 would prove nothing without clearing them.
        Common.commonAllAppsArrayList.clear();
        Common.withBannersArrayList.clear();
        app.startService(new Intent(app, SettingService.class));
        assertTrue(phone.waitUntil(() -> Common.commonAllAppsArrayList.size() == 3, 30000));
    }

    @After
    public void tearDown() {
        phone.close();
    }

    SettingActivity exitScreen() {
        phone.launch(MainActivity.class).onBackPressed();
        SettingActivity exit = phone.waitFor(SettingActivity.class, 5000);
        RecyclerView list = (RecyclerView) exit.findViewById(R.id.AllApps_recycler_view);
        // The adapter is polled for rather than read at once, so callers can rely on it being set.
        assertTrue(phone.waitUntil(() -> list.getAdapter() != null, 5000));
        return exit;
    }

    @Test
    public void backOnTheHomeMenuShowsTheExitScreenWithTheServedApps() {
        SettingActivity exit = exitScreen();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ExitMenu).getVisibility());
        assertEquals(3, ((RecyclerView) exit.findViewById(R.id.AllApps_recycler_view)).getAdapter().getItemCount());
        // Pressing back on the home menu finishes it while the exit screen opens.
        assertTrue(MainActivity.activity.isFinishing());

        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void noReturnsToTheHomeMenu() {
        SettingActivity exit = exitScreen();
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        phone.waitFor(MainActivity.class, 5000);
    }

    @Test
    public void backOnTheScreenOpenedWithoutTheExitExtraReturnsHome() {
        phone.launch(MainActivity.class);
        // Launched directly, the screen lacks the extra that back on MainActivity passes, so back
        // here returns home instead of exiting.
        SettingActivity screen = phone.launch(SettingActivity.class);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        phone.waitFor(MainActivity.class, 5000);
    }

    @Test
    public void tappingAnAppOpensItsStorePageAndCountsTheDownload() {
        RecyclerView list = (RecyclerView) exitScreen().findViewById(R.id.AllApps_recycler_view);
        // All three children must be bound before child 0 is tapped, and child 0 is taken to show
        // entry 0 of the Common list.
        phone.waitUntil(() -> list.getChildCount() == 3, 5000);
        String tapped = Common.commonAllAppsArrayList.get(0).getPackageName();
        list.getChildAt(0).findViewById(R.id.image).performClick();

        // The count is polled for up to 10 s, and only then is the newest outgoing intent read as
        // the store link.
        assertTrue(phone.waitUntil(() -> phone.server.downloadCounts.contains(tapped), 10000));
        Intent store = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + tapped, store.getDataString());
    }

    @Test
    public void blankActivityGridShowsTheServedApps() {
        RecyclerView grid = (RecyclerView) phone.launch(BlankActivity.class).findViewById(R.id.horizontal_recycler_view);
        assertTrue(phone.waitUntil(() -> grid.getAdapter() != null, 5000));
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void withoutNetworkTheExitScreenWarnsClosesAndReloadsTheList() {
        // With no active network, the exit screen shows its warning as soon as it is launched.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SettingActivity exit = phone.launch(SettingActivity.class);
        SweetAlertDialog warning = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.WARNING_TYPE, warning.getAlerType());

        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(exit.isFinishing());
        // Confirming the warning finishes the screen, and the next started service recorded is
        // expected to be SettingService.
        assertEquals(SettingService.class.getName(), shadowOf(exit).getNextStartedService().getComponent().getClassName());
    }
}
