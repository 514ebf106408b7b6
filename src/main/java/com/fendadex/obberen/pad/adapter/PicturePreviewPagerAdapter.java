/*
 * Pages through a list of LocalMedia pictures. Each page is a new zoomable PhotoView that is built
 * when the pager asks for it and removed when the pager destroys it. The view itself is the page
 * key, so isViewFromObject compares by identity. The list reference is kept, and the page count
 * follows its size whenever the pager asks.
 */
package com.fendadex.obberen.pad.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.i61.base.util.GlideUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PicturePreviewPagerAdapter extends PagerAdapter {

    private List<LocalMedia> mediaList;
    private int position;
    private Activity activity;
    public PicturePreviewPagerAdapter(int position, List<LocalMedia> mediaList, Activity activity) {
        this.position = position;
        this.mediaList = mediaList;
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Views are not recycled; every instantiation builds a fresh PhotoView and Glide request.
        PhotoView imageView = new PhotoView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);

        GlideUtil.loadPicture(imageView, mediaList.get(position).getPath());

        container.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        // Tags a page such as position 2 as "page_2", so its view can be found with
        // findViewWithTag.
        imageView.setTag("page_" + position);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
