/*
 * Fragment page that inflates fragment_review and labels its test text view with the page number
 * from the "index" argument; for example, index 2 shows "2 Fragment". Creation, view creation and
 * view destruction are logged with the fragment tag.
 */
package com.belrotec.android.yosemite.ui.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.i61.module.log.LogUtil;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import com.belrotec.android.yosemite.databinding.FragmentReviewBinding;

public class ReviewFragmentYose extends YoseBaseFragment {
    private static final String TAG = "ReviewFragmentYose";
    private FragmentReviewBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerWriter.d("Review", "fragment onCreate:" + getTag());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_review, container, false);
        // Arguments must be set before the view is created, or this call throws
        // NullPointerException; a missing "index" key falls back to 0.
        int pageNo = getArguments().getInt("index", 0);
        mBinding.testView.setText(pageNo+ " Fragment");

        LogUtil.d(TAG, "fragment onCreateView:" + getTag());

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "fragment onDestroyView:" + getTag());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
