package com.fendadex.think.homework.litteteacher;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.ZxingUtils;
import com.fendadex.think.homework.R;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.Observable;
import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Dialog that shows a QR code for a link ({@link Builder}).
 */
public final class QrCodeDialog {

    public static final class Builder extends UIDialog.Builder<Builder> {

        public Builder(FragmentActivity activity, String data) {
            super(activity);
            setCustomView(R.layout.dialog_content_qr_code);
            setAnimStyle(BaseDialog.AnimStyle.SCALE);
            setGravity(Gravity.CENTER);
            ImageView mIvQrCode = findViewById(R.id.iv_qr_code);
            // The QR bitmap is encoded on the io scheduler and set on the ui thread. A null bitmap
            // becomes an empty stream, leaving the image unset. The subscription is disposed at
            // activity ON_DESTROY.
            Observable.just(data).flatMap(url -> {
                // The code is 160 dp square, converted to device pixels.
                int qrCodeSize = AutoSizeUtils.dp2px(getActivity(), 160f);
                Bitmap qrCodeBitmap = ZxingUtils.createQrCodeBitmap(url, qrCodeSize, qrCodeSize);
                return qrCodeBitmap != null ? Observable.just(qrCodeBitmap) : Observable.empty();
            }).subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(mIvQrCode::setImageBitmap);
        }
    }
}
