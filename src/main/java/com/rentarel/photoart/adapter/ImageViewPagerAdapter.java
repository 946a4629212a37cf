/*
 * Gives the ViewPager exactly two pages: position 0 is ImageOneFragment, and any other position is
 * ImagetwoFragment.
 */
package com.rentarel.photoart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rentarel.photoart.Fragment.ImageOneFragment;
import com.rentarel.photoart.Fragment.ImagetwoFragment;

/* The two pages of the home menu */
public class ImageViewPagerAdapter extends FragmentPagerAdapter {

    public ImageViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position, so
        // returning a new instance here is expected.
        if (position == 0) {
            return new ImageOneFragment();
        }
        return new ImagetwoFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
