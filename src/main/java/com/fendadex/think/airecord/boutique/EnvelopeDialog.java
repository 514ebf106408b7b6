package com.fendadex.think.airecord.boutique;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import com.fendadex.common.dialog.BaseDialogFragment;
import com.fendadex.think.airecord.R;

public final class EnvelopeDialog {

    /**
     * Cancelable full-screen dialog that shows a QR image.
     */
    public static final class Builder extends BaseDialogFragment.Builder<Builder> {


        public Builder(FragmentActivity context, Bitmap bitmap) {
            super(context);
            setContentView(R.layout.dialog_envelope);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setCancelable(true);
            ImageView qrView = (ImageView) findViewById(R.id.iv_qr_envelope);
            // A null bitmap leaves the layout's default image in place.
            if (bitmap != null)
                qrView.setImageBitmap(bitmap);
        }

    }
}
