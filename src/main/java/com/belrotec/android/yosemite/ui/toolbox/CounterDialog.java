/*
 * Shows a keypad dialog that asks the user to multiply two random digits before letting an action
 * through; the digits are shown as numerals from CounterRandom. onCreate draws the two numbers and
 * wires the ten digit keys, delete, submit and close to onClick. onClick keeps the typed text in
 * edtStr and the text view in step. A correct submit dismisses the dialog and calls onSuccess;
 * dialogs built with the isChecked constructor first store that flag through
 * AccountManager.setReservation. A wrong answer shakes the panel and clears the input, while close
 * dismisses and calls onClose.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.belrotec.android.yosemite.models.AccountManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CounterDialog extends BaseDialog implements View.OnClickListener {
    private SubmitSuccessCallBack submitSuccessCallBack;
    private int randomNum1;
    private int randomNum2;
    private RelativeLayout rlView;
    private TextView edtNum;
    String edtStr;
    /**
     * Only used on a correct submit, and only when initialNum is 0.
     */
    private boolean isChecked = false;
    /**
     * Marks the constructor used: 0 for the isChecked one and 1 for the plain one. The -1 starting
     * value is always replaced.
     */
    private int initialNum = -1;

    public CounterDialog(Context context, boolean isChecked) {
        super(context);
        this.isChecked = isChecked;
        initialNum = 0;
    }

    public CounterDialog(Context context) {
        super(context);
        initialNum = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = onCreateImpl(savedInstanceState, R.layout.dialog_counter);
        ImageView num0 = view.findViewById(R.id.iv_num_0);
        ImageView num1 = view.findViewById(R.id.iv_num_1);
        ImageView num2 = view.findViewById(R.id.iv_num_2);
        ImageView num3 = view.findViewById(R.id.iv_num_3);
        ImageView num4 = view.findViewById(R.id.iv_num_4);
        ImageView num5 = view.findViewById(R.id.iv_num_5);
        ImageView num6 = view.findViewById(R.id.iv_num_6);
        ImageView num7 = view.findViewById(R.id.iv_num_7);
        ImageView num8 = view.findViewById(R.id.iv_num_8);
        ImageView num9 = view.findViewById(R.id.iv_num_9);
        ImageView delete = view.findViewById(R.id.iv_num_delete);
        ImageView submit = view.findViewById(R.id.iv_num_submit);
        ImageView close = view.findViewById(R.id.iv_close);

        rlView = view.findViewById(R.id.rl_view);
        edtNum = view.findViewById(R.id.edt_num);
        TextView tvNum1 = view.findViewById(R.id.tv_num1);
        TextView tvNum2 = view.findViewById(R.id.tv_num2);

        // strNums leaves its value in the static oldNum, so each number must be read straight
        // after its own call. Making both calls first would give the second value twice.
        tvNum1.setText(CounterRandom.strNums());
        randomNum1 = CounterRandom.oldNum;
        tvNum2.setText(CounterRandom.strNums());
        randomNum2 = CounterRandom.oldNum;
        num0.setOnClickListener(this);
        num1.setOnClickListener(this);
        num2.setOnClickListener(this);
        num3.setOnClickListener(this);
        num4.setOnClickListener(this);
        num5.setOnClickListener(this);
        num6.setOnClickListener(this);
        num7.setOnClickListener(this);
        num8.setOnClickListener(this);
        num9.setOnClickListener(this);
        close.setOnClickListener(this);
        delete.setOnClickListener(this);
        submit.setOnClickListener(this);
    }


    /**
     * edtStr is reloaded from the text view on every click, so the digit, delete and submit
     * branches all work on the text currently shown.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        /*点击键盘对应数值，存在键入框中*/
        edtStr = edtNum.getText().toString();
        int id = v.getId();
        if (id == R.id.iv_num_0) {
            clickNum("0");

        } else if (id == R.id.iv_num_1) {
            clickNum("1");

        } else if (id == R.id.iv_num_2) {
            clickNum("2");

        } else if (id == R.id.iv_num_3) {
            clickNum("3");

        } else if (id == R.id.iv_num_4) {
            clickNum("4");

        } else if (id == R.id.iv_num_5) {
            clickNum("5");

        } else if (id == R.id.iv_num_6) {
            clickNum("6");

        } else if (id == R.id.iv_num_7) {
            clickNum("7");

        } else if (id == R.id.iv_num_8) {
            clickNum("8");

        } else if (id == R.id.iv_num_9) {
            clickNum("9");

        } else if (id == R.id.iv_num_delete) {// 删除键
            // Drops the last character; an empty input is left as it is.
            if (!TextUtils.isEmpty(edtStr)) {
                edtStr = edtStr.substring(0, edtStr.length() - 1);
                edtNum.setText(edtStr);
            }

        } else if (id == R.id.iv_num_submit) {// 提交键
            // The expected answer as decimal text; for example, 7 and 8 give "56". Products range
            // from 1 to 81, so the answer never starts with zero.
            String s = "" + randomNum1 * randomNum2;
            if (edtStr.equals(s)) {
                // Only the isChecked constructor sets initialNum to 0, so only that dialog saves
                // the reservation flag.
                if (initialNum == 0) {
                    AccountManager.setReservation(isChecked);
                }
                dismiss();
                if (submitSuccessCallBack != null) {
                    submitSuccessCallBack.onSuccess();
                }
            } else {
                // A wrong answer clears the whole input, not just the last digit.
                shakeAnimation();//震动动画
                edtNum.setText("");

            }

        } else if (id == R.id.iv_close) {
            dismiss();
            if (submitSuccessCallBack != null) {
                submitSuccessCallBack.onClose();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * A lone "0" is replaced by the next digit, so typing 0 then 5 gives "5", not "05". The input
     * has no length limit.
     */
    private void clickNum(String num) {
        if (edtStr.equals("0")) {
            edtStr = "";
            edtNum.setText("");
        }
        edtStr = edtStr + num;
        edtNum.setText(edtStr);
    }


    /**
     * onSuccess fires only after a correct answer, and onClose only from the close button.
     */
    public interface SubmitSuccessCallBack {
        /**
         * 计算结果提交正确时回调
         */
        void onSuccess();

        void onClose();
    }

    public void setSuccessCallBack(SubmitSuccessCallBack callback) {
        this.submitSuccessCallBack = callback;
    }


    /**
     * Moves the panel between -20 and 20 pixels horizontally, 20 ms per pass. With 5 reversed
     * repeats that makes 6 passes, about 120 ms in all.
     */
    public void shakeAnimation() {
        final Animation translateAnimation = new TranslateAnimation(-20, 20, 0, 0);
        translateAnimation.setDuration(20);
        translateAnimation.setRepeatCount(5);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        rlView.startAnimation(translateAnimation);
    }
}
