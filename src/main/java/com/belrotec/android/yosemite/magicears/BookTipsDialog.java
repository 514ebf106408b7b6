/*
 * Shows a dialog with a picture, a message and a button. showBookTips picks one of three text and
 * image pairs by its int argument and sends the matching login record. onCreate binds the views
 * and makes this dialog the click listener for the close and book buttons. Both buttons dismiss
 * the dialog, and the book button then asks the host YoseMainActivity to show the book screen.
 */
package com.belrotec.android.yosemite.magicears;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.belrotec.android.yosemite.ui.YoseMainActivity;
import com.belrotec.android.yosemite.ui.login.LoginRecord;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BookTipsDialog extends BaseDialog  implements View.OnClickListener {

    public static String TAG = "DownloadDialog";
    private ImageView closeBtn;
    private ImageView bookImg;
    private TextView bookText;
    private Button bookBtn;

    public BookTipsDialog(Context context) {
        super(context, R.style.AppTheme_DimDialog);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == closeBtn)
        {
            //返回页面
            dismiss();
        }
        else if (v == bookBtn)
        {
            // The dialog is dismissed before showBook runs. The cast requires the dialog's
            // parentActivity to be a YoseMainActivity, otherwise it throws ClassCastException.
            dismiss();
            ((YoseMainActivity) parentActivity).showBook();
        }
        // Runs after the if/else, so every click is tracked, including clicks on views that match
        // neither button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = onCreateImpl(savedInstanceState, R.layout.book_tips_dialog);
        bookImg = view.findViewById(R.id.bookImg);
        bookText = view.findViewById(R.id.bookText);
        bookBtn = view.findViewById(R.id.bookBtn);
        closeBtn = view.findViewById(R.id.closeBtn);
        bookBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    /**
     * Only 0, 1 and 2 are handled. Any other value still shows the dialog with the layout's own
     * text and image, and sends no record.
     */
    public void showBookTips(int type) {
        // show() comes first because Dialog.show() runs onCreate on the first call, and onCreate
        // is what assigns bookText and bookImg.
        show();

        if (type == 0) {
            bookText.setText(R.string.book_new);
            bookImg.setImageResource(R.mipmap.book_new);
            LoginRecord.sendRecordRegisterNewUserReceiveCourse();
        } else if (type == 1) {
            bookText.setText(R.string.book_old_register);
            bookImg.setImageResource(R.mipmap.book_old_register);
            LoginRecord.sendRecordRegisterOldUserNewPath();
        } else if (type == 2) {
            bookText.setText(R.string.book_old_login);
            bookImg.setImageResource(R.mipmap.book_old_login);
            LoginRecord.sendRecordRegisterOldUserExistAccount();
        }

    }
}
