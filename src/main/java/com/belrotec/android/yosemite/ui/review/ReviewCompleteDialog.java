/*
 * Shows the end-of-review dialog with one action button whose icon, text and picture depend on
 * mType: type 1 gives the exit look with the trophy image, and any other value gives the
 * go-complete look. setType may be called before or after show, because refresh only touches views
 * between onStart and onStop, and onStart applies the stored type. A tap on the action row passes
 * the current type to the OnActionListener, while the close button only dismisses.
 */
package com.belrotec.android.yosemite.ui.review;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;

public class ReviewCompleteDialog extends BaseDialog {
    private Activity mActivity;
    private int mType = 1; //1.退出 2.去完成
    /**
     * Guards refresh: the views are found in onCreate, so calling refresh before onStart would
     * touch null fields.
     */
    private boolean mStarted = false;
    public interface OnActionListener {
        void onAction(int type);
    }

    public ReviewCompleteDialog(Activity context) {
        super(context);
        mActivity = context;
    }

    private OnActionListener mActionListener;
    private TextView mActionTxt;
    private ImageView mHintImage;

    private void refresh() {
        if( !mStarted ) {
            return;
        }

        if( mType == 1 ) { //结束了
            mActionTxt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.mipmap.review_exit_icon),
                    null, null ,null);
            mActionTxt.setCompoundDrawablePadding(ConvertUtils.dp2px(4));
            mActionTxt.setText(R.string.review_complete_exit);
            mHintImage.setImageResource(R.mipmap.review_complete_trophy);
        } else {
            mActionTxt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.mipmap.review_goto_complete_icon),
                    null, null ,null);
            mActionTxt.setCompoundDrawablePadding(ConvertUtils.dp2px(4));
            mActionTxt.setText(R.string.review_goto_complete);
            mHintImage.setImageResource(R.mipmap.review_not_finish_tip);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = onCreateImpl(savedInstanceState, R.layout.dialog_review_complete);

        view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mActionTxt = (TextView) view.findViewById(R.id.exitTxt);
        mHintImage = (ImageView) view.findViewById(R.id.completeImg);
        // The listener gets the type shown at the moment of the tap; with no listener set, the tap
        // does nothing.
        view.findViewById(R.id.exitLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mActionListener != null ) {
                    mActionListener.onAction(mType);
                }
            }
        });
    }

    @Override
    protected boolean hideStatusBar() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStarted = true;
        refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStarted = false;
    }

    public void setOnActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Stores the type even while the dialog is not showing; refresh then returns early and onStart
     * applies the type later.
     */
    public void setType(int type) {
        mType = type;
        refresh();
    }



}
