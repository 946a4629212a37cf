/*
 * Shows six image buttons, each of which opens the store listing for a different app package. A
 * tap fades the tapped view with the alpha animation, and 800 ms later an ACTION_VIEW intent with
 * a market: URI is started. Unlike the first page, nothing is saved and the host activity is not
 * finished. If no installed app handles the market: scheme, startActivity throws
 * ActivityNotFoundException, which is caught and only printed.
 */
package com.rentarel.photoart.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.rentarel.photoart.R;

/**
 * One listener handles all six buttons and picks the target package by view id.
 */
public class ImagetwoFragment extends Fragment implements View.OnClickListener{
    /**
     * Filled by findcontrols, and these stay null until onCreateView has run. The field order
     * differs from the order of the cases in onClick.
     */
    ImageView ic_photoframes, img_photolab, ic_creative, img_photoframe1000, img_photoframeproversion, ic_picksart;

    /**
     * No preferences are needed here, so inflating the view and wiring the buttons is the whole
     * setup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_two, container, false);
        findcontrols(rootView);
        return rootView;
    }

    /**
     * Lookups are scoped to this fragment's rootView, so ic_photoframes resolves within this
     * layout even though the other fragment uses the same id name.
     */
    private void findcontrols(View rootView) {
        ic_photoframes = (ImageView) rootView.findViewById(R.id.ic_photoframes);
        img_photolab = (ImageView) rootView.findViewById(R.id.img_photolab);
        ic_creative = (ImageView) rootView.findViewById(R.id.ic_creative);
        img_photoframe1000 = (ImageView) rootView.findViewById(R.id.img_photoframe1000);
        img_photoframeproversion = (ImageView) rootView.findViewById(R.id.img_photoframeproversion);
        ic_picksart = (ImageView) rootView.findViewById(R.id.ic_picksart);

        ic_photoframes.setOnClickListener(this);
        img_photolab.setOnClickListener(this);
        ic_creative.setOnClickListener(this);
        img_photoframe1000.setOnClickListener(this);
        img_photoframeproversion.setOnClickListener(this);
        ic_picksart.setOnClickListener(this);
    }

    /**
     * Each case starts the fade first and posts the store intent after 800 ms, so the animation
     * can show before another app takes over the screen.
     */
    @Override
    public void onClick(View view) {
        // Bound to the main looper because onClick runs on the UI thread, so each posted Runnable
        // also runs there.
        Handler handler = new Handler();
        switch (view.getId()){
            case R.id.ic_photoframes:

                Animation myAnim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                view.startAnimation(myAnim1);
                // If the fragment detaches during the delay, startActivity throws because there is
                // no host, and the catch below swallows it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The market: URI names the target by package id after id=, and each
                            // case changes only that id.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.appone"));
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);

                break;
            case R.id.img_photolab:
                Animation myAnim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                view.startAnimation(myAnim2);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apptwo"));
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
                break;
            case R.id.ic_creative:
                Animation myAnim3 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                view.startAnimation(myAnim3);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.appthree"));
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
                break;

            case R.id.img_photoframe1000:
                Animation myAnim4 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                view.startAnimation(myAnim4);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.appfour"));
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
                break;

            case R.id.ic_picksart:
                Animation myAnim6 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                view.startAnimation(myAnim6);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.appfive"));
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
                break;
            // This button's case comes last even though its field is declared before ic_picksart.
            // Order does not matter, because the switch matches on id.
            case R.id.img_photoframeproversion:
                Animation myAnim7 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                view.startAnimation(myAnim7);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.appsix"));
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
                break;

        }

    }

}
