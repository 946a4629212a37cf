package com.rentarel.photoart.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rentarel.photoart.LightFrame.activities.LigthframePreviewActivity;
import com.rentarel.photoart.R;
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.activities.MainActivity;
import com.rentarel.photoart.exit.SettingActivity;
import com.rentarel.photoart.host.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageOneFragmentTest {

    Phone phone = new Phone();
    MainActivity home = phone.launch(MainActivity.class);

    @After
    public void tearDown() {
        phone.close();
    }

    Intent lastOutside() {
        return phone.outside.get(phone.outside.size() - 1);
    }

    @Test
    public void aPackTileClosesTheHomeMenuAndOpensItsList() {
        home.findViewById(R.id.img_lightframe).performClick();
        phone.waitFor(LigthframePreviewActivity.class, 5000);
        assertTrue(home.isFinishing());
        assertEquals("Creative Art", new AppPrefs(home).getFrameName());
        assertEquals("CreativeArt", new AppPrefs(home).getPipName());
    }

    @Test
    public void rateAsksThenOpensThisAppsStorePage() {
        home.findViewById(R.id.imh_artwiz).performClick();
        assertTrue(phone.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog, 5000));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        phone.step();
        assertEquals("market://details?id=com.rentarel.photoart", lastOutside().getDataString());
    }

    @Test
    public void moreAppsOpensTheAppList() {
        home.findViewById(R.id.img_ppicksart).performClick();
        SettingActivity list = phone.waitFor(SettingActivity.class, 5000);
        assertEquals(View.GONE, list.findViewById(R.id.ExitMenu).getVisibility());

        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertNotSame(home, phone.waitFor(MainActivity.class, 5000));
    }

    @Test
    public void pageTwoButtonsOpenTheirStorePages() {
        ((ViewPager) home.findViewById(R.id.imageviewPager)).setCurrentItem(1);
        phone.step();
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof ImagetwoFragment) {
                page.getView().findViewById(R.id.img_photolab).performClick();
            }
        }
        assertTrue(phone.waitUntil(() -> phone.outside.size() > 0, 5000));
        assertEquals("market://details?id=com.example.apptwo", lastOutside().getDataString());
    }
}
