/*
 * Shows a non-cancelable dialog with an image and a title that closes itself one second after
 * showWithImageAndTitle. The values are kept in fields because onCreate, which runs on the first
 * show, applies them to the views. showWithImageAndTitle stores them before show() and applies
 * them again afterwards, so later calls on an already created dialog also update the content.
 */
package com.belrotec.android.yosemite.magicears;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;

public class ImageTitleDialog extends BaseDialog {
    @DrawableRes private int imageRes;
    private String title;
    private ImageView imageView;
    private TextView textView;

    public ImageTitleDialog(Context context) {
        super(context);
    }


    private void autoDismiss()
    {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 一秒后自动关闭对话框
                ImageTitleDialog.super.dismiss();
            }
        }, 1000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onCreateImpl(savedInstanceState, R.layout.dialog_image_title);
        // Back presses cannot close it, so only the timed dismiss does.
        setCancelable(false);

        imageView = (ImageView)findViewById(R.id.imageview);
        textView = (TextView)findViewById(R.id.textview);

        imageView.setImageResource(imageRes);
        textView.setText(title);
    }

    public void showWithImageAndTitle(@DrawableRes int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
        super.show();
        imageView.setImageResource(imageRes);
        textView.setText(title);
        autoDismiss();
    }

}
