/*
 * Runs a parent check that lists roundCount digits from 1..9 and asks for them to be tapped in
 * that order on a three-column keypad of 1 to 9. initContentView binds the views, afterInit sets
 * up the adapter and the tap handling, and afterShow calls refresh. refresh builds a new Topic
 * from the Config and writes the instructions, with the required sequence colored at the end. Each
 * tap is recorded in the Topic; once the taps equal the sequence length, the sequence is compared,
 * the taps are cleared and the result goes to the ParentPassListener. A failure with a listener
 * also draws a new sequence before failed is called.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class Point9VerifyDialog extends ViensDialog {

    TextView mTvTopic;
    RecyclerView mRvIndex;
    /**
     * Current sequence and tap progress; refresh replaces it, discarding any taps made so far.
     */
    private Topic mTopic;
    /**
     * Adapter data, filled by refresh from indexsNumber, so it holds 1..9 in order and position p
     * shows p + 1.
     */
    private List<Integer> mIndexs;
    private MyRecyclerViewAdapter<Integer> mAdapter;
    private Config mConfig;
    private ParentPassListener mPassListener;
    private Context mContext;

    public Point9VerifyDialog(Config mConfig, Context context,
                               FragmentManager mManger,
                               ParentPassListener mPassListener
    ) {
        super(mManger);
        this.mContext = context;
        this.mConfig = mConfig;
        this.mPassListener = mPassListener;
        // A null Config is replaced by the defaults: one digit, digit text, no shake, auto
        // dismiss.
        if ( mConfig == null){
            this.mConfig = new Config();
        }
    }

    @Override
    protected void afterInit() {
        mIndexs = new ArrayList<>();
        // Three columns lay the nine digits out as a 3 x 3 keypad.
        mRvIndex.setLayoutManager(new GridLayoutManager(getContext(),3));
        mAdapter = new MyRecyclerViewAdapter<Integer>(getContext()){
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AnswerViewHolder();
            }

            class AnswerViewHolder extends ViewHolder{

                private TextView mTv;

                AnswerViewHolder() {
                    super(  AndroidUtils.checkIsTable()? R.layout.item_point_verify :R.layout.item_point_verify_phone);
                    mTv = (TextView) findViewById(R.id.tv_text);
                }

                @Override
                public void onBindView(int position) {
                    Integer data = getData().get(position);
                    mTv.setText(String.valueOf(data));
                }
            }
        };

        mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Returns early until the tap count reaches the sequence length; e.g. with roundCount
            // 3 the first two taps are only recorded and the third triggers the check.
            if ( !mTopic.finishCheck( position)) return;
            // checkAnswer clears the recorded taps in both outcomes, so the next attempt starts
            // from an empty list.
            if ( mTopic.checkAnswer()){
                if ( mPassListener!=null) {
                    mPassListener.pass(this);
                    SensorsDataEvent.event(84,"Isitsuccessful","成功");
                }
                if ( mConfig.autoDismiss)dismiss();
            }else{
                // Shaking keeps the dialog open; without it, autoDismiss closes the dialog.
                if (mConfig.isShark){
                    shark(getCoreDialog().getRootView());
                }else if ( mConfig.autoDismiss){
                    dismiss();
                }
                // A new sequence is drawn only when a listener exists, so without one a retry
                // after shaking faces the same sequence.
                if ( mPassListener!=null) {
                    refresh();
                    mPassListener.failed(this);
                    SensorsDataEvent.event(84,"Isitsuccessful","失败");
                }
            }
        });

        mRvIndex.setAdapter(mAdapter);
        SensorsDataEvent.event(83);
    }

    @Override
    protected void afterShow() {
        refresh();
    }

    @Override
    protected View initContentView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(AndroidUtils.checkIsTable()?  R.layout.dialog_point_verify :R.layout.dialog_point_verify, null);
         mTvTopic = inflate.findViewById(R.id.tv_topic);
         mRvIndex = inflate.findViewById(R.id.rv_index);
        return inflate;
    }

    public void refresh(){
        mIndexs.clear();
        mTopic = Topic.create(mConfig);

        for ( int i : mTopic.indexsNumber){
            mIndexs.add(i);
        }
        mAdapter.setData(mIndexs);
        // Tips come from resources; the sequence goes on its own line only when the tips are
        // exactly this English text.
        String topicTips = getContext().getString(R.string.point_9_verify_tips);
        String answer = mTopic.getAnswer(mConfig.useChinese);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if(topicTips.equals("Parent Verification, please click in order")){
            ssb.append(topicTips).append("\n").append(answer);
        }else {
            ssb.append(topicTips).append(answer);
        }
        // The span covers the last answer.length() characters, which is the sequence but not the
        // newline; e.g. 40-char tips, a newline and "357" give length 44 and a span of 41..44.
        int topicTipsLength = ssb.length();
        int answerLength = answer.length();
        int topicStart = topicTipsLength-answerLength;
        int topicEnd = topicTipsLength;
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#00dec7"));
        ssb.setSpan(fcs, topicStart, topicEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTopic.setText(ssb);
    }

    @Override
    protected void setMore(BaseDialog dialog) {
        dialog.setAnimStyle(com.fendadex.common.dialog.BaseDialog.AnimStyle.SCALE);
        // Fixed 600 dp width converted through AutoSizeUtils; the height wraps the content.
        dialog.setSize(AutoSizeUtils.dp2px(getContext(),600), ViewGroup.LayoutParams.WRAP_CONTENT);

    }
    //抖动
    public void shark(View v) {
        // Swings the view by ±5 degrees at each tenth of a 300 ms run and ends at 0 rotation.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                v,PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0,0f),
                Keyframe.ofFloat(0.1f, -5f), Keyframe.ofFloat(0.2f, 5f),
                Keyframe.ofFloat(0.3f, -5f), Keyframe.ofFloat(0.4f, 5f),
                Keyframe.ofFloat(0.5f, -5f), Keyframe.ofFloat(0.6f, 5f),
                Keyframe.ofFloat(0.7f, -5f), Keyframe.ofFloat(0.8f, 5f),
                Keyframe.ofFloat(0.9f, -5f), Keyframe.ofFloat(1.0f, 0f)));
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Holds the required sequence (answers), the keypad digits and the taps of the current
     * attempt, with checkIndex counting those taps.
     */
    private static class Topic{
        private List<Integer> answers ;
        private int[] indexsNumber ;
        /**
         * Created on the first tap or clear; checkAnswer treats null as a mismatch.
         */
        private List<Integer> checkAnser;
        private int checkIndex = 0;
        private Topic( List<Integer> answer,int indexsNumber[]) {
            this.answers = answer;
            this.indexsNumber = indexsNumber;
        }

        /**
         * Casting truncates toward zero. For 1,9: random*9 lies in [0,9), which casts to 0..8,
         * so the result is 1..9.
         */
        private static int getQuestionNumber(int min,int max){
            int d = (int) (Math.random() * (max - min + 1));
            return  d+min ;
        }

        private static Topic create(Config config){
            //不需要重复键
            List<Integer> answers = new ArrayList<>();
            // Only nine distinct values can come out, so a roundCount above 9 never leaves this
            // loop. A roundCount of 0 yields an empty list.
            for ( int i = 0 ; i<config.roundCount;){
                // A repeated digit is drawn again without advancing i, so the sequence holds
                // distinct digits in draw order.
                int value = getQuestionNumber(1, 9);
                if ( !answers.contains(value)){
                    answers.add(value);
                    i++;
                }
            }
            // indexsNumber[p] is p + 1, so a tap position turns into the digit shown there.
            int[] indexsNumber = new int[9];
            for ( int i = 1 ; i<=9 ;i++){
                indexsNumber[i-1] = i;
            }
            return new Topic(answers,indexsNumber);
        }

        public boolean checkAnswer(){
            // List equality checks order as well as values, so tapping 7, 5, 3 for the sequence 3,
            // 5, 7 fails.
            boolean result =  answers!=null && checkAnser!=null && answers.equals(checkAnser);
            cleanCheckAnswer();
            return result;
        }

        public void cleanCheckAnswer(){
            checkIndex = 0;
            if ( checkAnser ==null) checkAnser = new ArrayList<>();
            checkAnser.clear();
        }

        /**
         * Records the digit at the tapped position and returns true once the tap count reaches the
         * sequence length, resetting the count but keeping the taps for checkAnswer.
         */
        public boolean finishCheck(int index){
            checkIndex++;
            if (checkAnser ==null) checkAnser = new ArrayList<>();
            checkAnser.add(indexsNumber[index]);

            if ( checkIndex == answers.size()){
                checkIndex=0;
                return true;
            }
            // Reachable only when answers is empty: the count becomes 1, exceeds 0 and the taps
            // are dropped, so an empty sequence never reaches checkAnswer.
            if ( checkIndex>answers.size()){
                checkIndex=0;
                checkAnser.clear();
            }
            return false;
        }

        /**
         * Digits are joined without separators, e.g. [3,5,7] gives "357"; Chinese mode puts a
         * space before each numeral, so the text starts with a space that the color span also
         * covers.
         */
        public String getAnswer(boolean useChinese){
            StringBuilder answers = new StringBuilder();
            for ( int i : this.answers){
                if ( useChinese){
                    answers.append(" ");
                    answers.append(getChinese(i));
                }else {
                    answers.append(i);
                }
            }
            return answers.toString();
        }
    }

    public interface ParentPassListener{
        void pass(Point9VerifyDialog dialog);
        void failed(Point9VerifyDialog dialog);
    }

    /**
     * Clamps to 0..10 and reads each numeral from string resources through the application
     * context, so the text follows the app's resource configuration; e.g. 12 reads num_ten.
     */
    public static String getChinese(int number) {
        if ( number<0) number = 0;
        if ( number>10) number = 10;
        switch (number) {
            case 0:
                return BaseApp.getContext().getString(R.string.num_zero);
            case 1:
                return BaseApp.getContext().getString(R.string.num_one);
            case 2:
                return BaseApp.getContext().getString(R.string.num_two);
            case 3:
                return BaseApp.getContext().getString(R.string.num_three);
            case 4:
                return BaseApp.getContext().getString(R.string.num_four);
            case 5:
                return BaseApp.getContext().getString(R.string.num_five);
            case 6:
                return BaseApp.getContext().getString(R.string.num_six);
            case 7:
                return BaseApp.getContext().getString(R.string.num_seven);
            case 8:
                return BaseApp.getContext().getString(R.string.num_eight);
            case 9:
                return BaseApp.getContext().getString(R.string.num_nine);
            default:
                return BaseApp.getContext().getString(R.string.num_ten);
        }
    }

    /**
     * Each setter returns this for chaining; the shake and Chinese flags can only be switched on,
     * and autoDismiss has no setter here.
     */
    public static class Config{
        private int roundCount = 1;
        private boolean useChinese;
        private boolean isShark;
        private boolean autoDismiss = true;

        /**
         * Sets how many distinct digits the sequence holds, and so how many taps each attempt
         * takes.
         */
        public Config setRoundCount(int roundCount) {
            this.roundCount = roundCount;
            return this;
        }

        public Config setShark() {
            isShark = true;
            return this;
        }

        public Config setUseChinese() {
            useChinese = true;
            return this;
        }
    }
}
