/*
 * Builds a menu page of six image buttons and runs a delayed action for each tap. Every tap fades
 * the tapped view with the alpha animation, then 800 ms later runs the action on the main thread.
 * Four buttons close the host activity and open another screen with a right-in, left-out
 * transition, and three of those first save a pip name and a frame name in AppPrefs. The other two
 * buttons open a rating dialog or a more-apps screen through CommonUtilities. onCreateView must
 * run before any tap, because it creates appPrefs and attaches the listeners.
 */
package com.rentarel.photoart.Fragment;

import android.content.Intent;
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
import com.rentarel.photoart.Utils.AppPrefs;
import com.rentarel.photoart.Utils.CommonUtilities;
import com.rentarel.photoart.activities.GalleryView;

/**
 * One OnClickListener serves all six buttons, so onClick tells them apart by view id.
 */
public class ImageOneFragment extends Fragment implements View.OnClickListener {

    /**
     * These are filled by findcontrols from the inflated layout, and they stay null until
     * onCreateView has run.
     */
    ImageView ic_photoframes, img_lightframe, img_magicframe, img_mywork, imh_artwiz,
    img_ppicksart;
    /**
     * Created in onCreateView with the host activity as context, and written only by the three
     * preview-screen cases in onClick.
     */
    AppPrefs appPrefs;
    /**
     * Inflates without attaching to container, since the fragment system adds the returned view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_one, container, false);
        appPrefs = new AppPrefs(getActivity());
        findcontrols(rootView);
        return rootView;
    }

    /**
     * Each lookup searches only this fragment's rootView, so an id that another layout also uses
     * does not clash. A missing id would make setOnClickListener throw a NullPointerException.
     */
    private void findcontrols(View rootView) {
        ic_photoframes = (ImageView) rootView.findViewById(R.id.ic_photoframes);
        img_lightframe = (ImageView) rootView.findViewById(R.id.img_lightframe);
        img_magicframe = (ImageView) rootView.findViewById(R.id.img_magicframe);
        img_mywork = (ImageView) rootView.findViewById(R.id.img_mywork);
        imh_artwiz = (ImageView) rootView.findViewById(R.id.imh_artwiz);
        img_ppicksart = (ImageView) rootView.findViewById(R.id.img_ppicksart);

        ic_photoframes.setOnClickListener(this);
        img_lightframe.setOnClickListener(this);
        img_magicframe.setOnClickListener(this);
        img_mywork.setOnClickListener(this);
        imh_artwiz.setOnClickListener(this);
        img_ppicksart.setOnClickListener(this);
    }

    /**
     * Every case follows the same order: start the fade, then post the action 800 ms later so the
     * animation can show before the screen changes.
     */
    @Override
    public void onClick(View view) {
        // The no-argument Handler binds to the looper of the calling thread, which for a click is
        // the main thread, so the posted Runnables can touch the UI.
        Handler handler = new Handler();
        switch (view.getId()){
            case R.id.ic_photoframes:

                Animation myAnim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                view.startAnimation(myAnim1);
                // The delay means the fragment may be detached when this runs. getActivity() then
                // returns null, and the resulting exception is caught and logged below.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // finish() only asks for the activity to close. It does not destroy
                            // the activity at once, so the startActivity and
                            // overridePendingTransition calls below still have a live activity.
                            getActivity().finish();
                            // Both names are stored before the next screen starts, so anything
                            // started afterwards that reads AppPrefs sees the chosen pair.
                            appPrefs.setPipName("ColorSplash");
                            appPrefs.setFrameName("Color Splash");
                            startActivity(new Intent(getActivity(), com.rentarel.photoart.PhotoFrame.activities.TypographyPreviewActivity.class));
                            // Replaces the default transition, with the new screen sliding in from
                            // the right and the old one leaving to the left.
                            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);

                break;
            case R.id.img_lightframe:
                Animation myAnim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                view.startAnimation(myAnim2);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getActivity().finish();
                            // This pair differs from the photo-frames case only in the saved names
                            // and the target preview activity.
                            appPrefs.setPipName("CreativeArt");
                            appPrefs.setFrameName("Creative Art");
                            startActivity(new Intent(getActivity(), com.rentarel.photoart.LightFrame.activities.LigthframePreviewActivity.class));
                            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
                break;
            case R.id.img_magicframe:
                Animation myAnim3 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                view.startAnimation(myAnim3);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getActivity().finish();
                            appPrefs.setPipName("PhotoArt");
                            appPrefs.setFrameName("Photo Art");
                            startActivity(new Intent(getActivity(), com.rentarel.photoart.MagicFrame.activities.MagicFramePreviewActivity.class));
                            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
                break;
            // Unlike the three preview cases, this one saves nothing in AppPrefs before opening
            // the gallery.
            case R.id.img_mywork:
                Animation myAnim4 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                view.startAnimation(myAnim4);
                // A second Handler created here also binds to the main looper, so the timing
                // matches the other cases.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getActivity().finish();
                            startActivity(new Intent(getActivity(), GalleryView.class));
                            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
                break;

            // This case and the next one leave the host activity open and only hand the activity
            // to CommonUtilities after the delay.
            case R.id.imh_artwiz:
                Animation myAnim6 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                view.startAnimation(myAnim6);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CommonUtilities.ratingDialog(getActivity());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
                break;
            case R.id.img_ppicksart:
                Animation myAnim7 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                view.startAnimation(myAnim7);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CommonUtilities.moreApps(getActivity());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
                break;

        }

    }
}
