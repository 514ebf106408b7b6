/*
 * Shows a titled dialog with an image that Glide loads from a URL. The factory stores the URL and
 * title both in fields and in the argument bundle, and initView reads the bundle again before
 * filling the views.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrotec.android.yosemite.R;

/**
 * 展示二维码信息
 */
public class QRCodeDialog extends MvpDialogFragment {

    private ImageView ivQRCode;
    private TextView tvTitle;
    private String url;
    private String title;


    public static QRCodeDialog newInstance(String url, String title) {
        QRCodeDialog dialog = new QRCodeDialog();

        dialog.url = url;
        dialog.title = title;
        Bundle args = new Bundle();
        // The values also go into the arguments, because a recreated fragment keeps its arguments
        // but starts with fresh fields.
        args.putString("url", url);
        args.putString("title", title);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.layout_qr_code;
    }

    @Override
    protected void initView() {
        super.initView();

        ivQRCode = rootView.findViewById(R.id.iv_qr_code);
        tvTitle = rootView.findViewById(R.id.tv_save_name);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            title = getArguments().getString("title");
        }
        tvTitle.setText(title);
        // 加载图片
        Glide.with(getContext())
                .load(url)
                .error(R.mipmap.syllabus_default)
                .into(ivQRCode);
    }

    @Override
    protected MvpDialogFragmentPresenter createPresenter() {
        return null;
    }
}
