/*
 * Shows one image from a URI string in a zoomable ImageViewTouch, loaded with Glide and scaled
 * down to at most 1000 pixels wide. The URI arrives through the arguments bundle set by
 * newInstance. The host must implement OnFragmentInteractionListener, which receives single taps
 * on the image. The creation, pause, resume, visibility and hidden callbacks also report to
 * Sensors analytics through FragmentTrackHelper.
 */
package com.fendadex.common.base;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.fendadex.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;
import com.zhihu.matisse.listener.OnFragmentInteractionListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ImageFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public ImageFragment() {
    }

    /**
     * The URI is kept in the arguments so that a fragment the system recreates still shows the
     * same image.
     */
    public static ImageFragment newInstance(String item) {

        Bundle args = new Bundle();
        args.putString("args_item", item);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time, so a host without the listener fails before the first tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_image_viewer, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the tap handler checks for null, so taps after this reach no
        // activity.
        mListener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String imgUrl = getArguments().getString("args_item");
        // A null or empty URI leaves the image blank but still reports the view creation to
        // analytics.
        if (StringUtils.isEmpty(imgUrl)) {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }

        ImageViewTouch iv = view.findViewById(R.id.iv_image);
        iv.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        iv.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {

            @Override
            public void onSingleTapConfirmed() {
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
        // Reads the image's pixel size from the URI to choose the decode size.
        Point bitmapSize = PhotoMetadataUtils.getBitmapSize(Uri.parse(imgUrl), getActivity());
        int wUrl = bitmapSize.x;
        // Example: a 3000x2000 image gives a rate of 3.0 and loads at 1000x666; an image 1000
        // pixels wide or less keeps its own size.
        if (wUrl > 1000) {
            float rate = (float) wUrl / 1000F;

            int dH = (int) ((float) bitmapSize.y / rate);
            bitmapSize.y = dH;
            bitmapSize.x = 1000;
        }

        // override sets the size that Glide decodes to, so wide images are not decoded at full
        // resolution.
        Glide.with(this)
                .load(imgUrl)
                .override(bitmapSize.x, bitmapSize.y)
                .priority(Priority.HIGH)
                .into(iv);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
