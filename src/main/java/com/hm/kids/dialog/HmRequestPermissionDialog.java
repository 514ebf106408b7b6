/*
 * Builds and shows a one-message dialog with a close icon and a confirm button, on top of
 * HmBaseDialog. A Builder collects the message and the confirm callback into an OptionParams.
 * build() passes those options, with the activity's support FragmentManager, to the constructor.
 * initView then inflates the layout, fills in the message and wires both clicks. Both controls
 * close the dialog, and only confirm calls the listener first.
 */
package com.hm.kids.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hm.kids.R;
import com.hm.kids.utils.HmResourcesUtil;

public class HmRequestPermissionDialog extends HmBaseDialog{
    private View mIvCloseIcon;
    private TextView mMessageView;
    private Button mConfirmButton;

    private CharSequence message;

    private OnViewClickListener mConfirmClickListener;


    /**
     * The options are copied once here, so Builder setters called after build() do not reach this
     * dialog.
     */
    public HmRequestPermissionDialog(FragmentManager fragmentManager, OptionParams optionParams){
        super(fragmentManager);
        this.message = optionParams.message;
        this.mConfirmClickListener = optionParams.confirmClickListener;
    }


    public static HmRequestPermissionDialog.Builder newBuild(FragmentActivity activity) {
        return new HmRequestPermissionDialog.Builder(activity);
    }


    /**
     * This method dereferences the close and confirm views, so it must run only after initView has
     * looked them up.
     */
    private void registerListener() {
        mIvCloseIcon.setOnClickListener(v -> {
            dismiss();
        });

        // The listener runs before dismiss(), so it gets the dialog while it is still shown; with
        // no listener, confirm just closes.
        mConfirmButton.setOnClickListener(v -> {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this);
            }
            dismiss();

        });
    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hm_request_permission_dialog, null, false);
        mIvCloseIcon = view.findViewById(R.id.hm_request_permission_close);
        mMessageView = view.findViewById(R.id.tv_request_permission_message);
        mConfirmButton = view.findViewById(R.id.hm_request_permission_conform);

        // If the Builder never set a message, the text is the OptionParams default.
        mMessageView.setText(message);

        registerListener();

        return view;
    }

    private static class OptionParams {
        private CharSequence message = "";
        private OnViewClickListener confirmClickListener;

    }

    public static class Builder {

        private HmRequestPermissionDialog.OptionParams mOptions;
        private FragmentActivity activity;

        public Builder(FragmentActivity fragmentActivity) {
            mOptions = new HmRequestPermissionDialog.OptionParams();
            this.activity = fragmentActivity;
        }

        public HmRequestPermissionDialog build() {
            return new HmRequestPermissionDialog(activity.getSupportFragmentManager(), mOptions);
        }

        public HmRequestPermissionDialog.Builder setMessage(CharSequence message) {
            mOptions.message = message;
            return this;
        }

        public HmRequestPermissionDialog.Builder setOnConfirmClickListener(HmRequestPermissionDialog.OnViewClickListener onConfirmClickListener) {
            mOptions.confirmClickListener = onConfirmClickListener;
            return this;
        }

        /**
         * The string is resolved from the activity at call time, and it overwrites any earlier
         * setMessage value, so whichever overload is called last wins.
         */
        public HmRequestPermissionDialog.Builder setMessage(int resId) {
            mOptions.message = HmResourcesUtil.getString(activity, resId);
            return this;
        }


    }

    public interface OnViewClickListener {

        void onClick(HmRequestPermissionDialog entity);

    }



}
