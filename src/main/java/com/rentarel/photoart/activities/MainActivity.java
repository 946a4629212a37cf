/*
 * Sets up the home screen's two-page ViewPager and stores the current instance in a static field.
 * Back never closes this activity directly; it opens SettingActivity with an "Exit" extra instead.
 */
package com.rentarel.photoart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.rentarel.photoart.R;
import com.rentarel.photoart.adapter.ImageViewPagerAdapter;
import com.rentarel.photoart.exit.SettingActivity;

/* The home menu: ImageOneFragment and ImagetwoFragment in a ViewPager */
public class MainActivity extends AppCompatActivity {

    /**
     * Holds whichever instance ran onCreate most recently.
     */
    public static AppCompatActivity activity;
    ViewPager imageviewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        imageviewPager = (ViewPager) findViewById(R.id.imageviewPager);
        imageviewPager.setAdapter(new ImageViewPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("Exit Dialog", "Exit");
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
