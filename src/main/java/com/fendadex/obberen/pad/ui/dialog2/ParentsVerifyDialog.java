/*
 * Runs a parent check that asks for the product of two random factors and shows six numbered
 * answer cards in a three-column grid. initContentView binds the views, afterInit builds the
 * adapter and the tap handling, and afterShow calls refresh. refresh builds a new Topic from the
 * Config and loads its answers into the grid, so it needs the list and adapter that afterInit
 * creates. A tap compares the chosen card with firstFactor times secondFactor and reports pass or
 * failed to the ParentPassListener. It then dismisses, shakes or stays open according to the
 * Config.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ParentsVerifyDialog extends LeeDeeDialog {

    TextView mTvTopic;
    RecyclerView mRvAnswer;
    /**
     * Current question, replaced on every refresh; the tap handler reads its answers array by
     * adapter position.
     */
    private Topic mTopic;
    /**
     * Boxed copy of mTopic.answers in the same order, given to the adapter, so grid position i
     * shows answers[i].
     */
    private List<Integer> mAnswers;
    private MyRecyclerViewAdapter<Integer> mAdapter;
    /**
     * Never null after construction, because a null Config passed in is replaced by the defaults.
     */
    private Config mConfig;
    private ParentPassListener mPassListener;
    /**
     * Debug-only skip button; its visibility is changed only when KLConfigs.isDebug() is true.
     */
    TextView mTvSkip;

    /**
     * Passes a null Config, which the main constructor replaces with the default one.
     */
    public ParentsVerifyDialog(Context context, FragmentManager mManger, ParentPassListener mPassListener) {
        this(null, context, mManger, mPassListener);
    }

    public ParentsVerifyDialog(Config mConfig, Context context,
                               FragmentManager mManger,
                               ParentPassListener mPassListener
    ) {
        super(mManger);
        this.mConfig = mConfig;
        this.mPassListener = mPassListener;
        // Tests the parameter rather than the field; a null argument gets a default Config so
        // later code reads mConfig without checks.
        if ( mConfig == null){
            this.mConfig = new Config();
        }
    }

    @Override
    protected void afterInit() {
        mAnswers = new ArrayList<>();
        // Three columns, so the six answers fill two rows; onBindView picks margins from the same
        // column count.
        mRvAnswer.setLayoutManager(new GridLayoutManager(getContext(),3));
        mAdapter = new MyRecyclerViewAdapter<Integer>(getContext()){
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AnswerViewHolder();
            }

            class AnswerViewHolder extends ViewHolder{

                private TextView mTv;
                private ViewGroup mCard;

                AnswerViewHolder() {
                    // Tablet and phone use different item layouts; both must contain tv_text and
                    // card_root.
                    super(  AndroidUtils.checkIsTable()? R.layout.item_parent_verify :R.layout.item_parent_verify_phone);
                    mTv = (TextView) findViewById(R.id.tv_text);
                    mCard = (ViewGroup) findViewById(R.id.card_root);
                }

                @Override
                public void onBindView(int position) {
                    Integer data = getData().get(position);
                    mTv.setText(String.valueOf(data));
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCard.getLayoutParams();
                    // Column of the cell: outer edges get 2 dp and inner edges 10 dp; e.g.
                    // position 4 gives index 1, the middle column, with 10 dp on both sides.
                    int index =  position%3;
                    if ( index == 0){
                        layoutParams.leftMargin = dp2px(2);
                        layoutParams.rightMargin = dp2px(10);
                    }else if ( index == 1){
                        layoutParams.leftMargin = dp2px(10);
                        layoutParams.rightMargin = dp2px(10);
                    }else {
                        layoutParams.leftMargin = dp2px(10);
                        layoutParams.rightMargin = dp2px(2);
                    }
                    // Reassigning the params requests a new layout, so the changed margins take
                    // effect on a recycled card.
                    mCard.setLayoutParams(layoutParams);

                }
            }
        };

        mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // The position maps straight into answers because mAnswers was filled from that array
            // in the same order.
            int answer = mTopic.answers[position];
            // Correct answer: pass is reported and event 84 is logged as success, both only when a
            // listener exists, then autoDismiss closes the dialog.
            if ( mTopic.firstFactor*mTopic.secondFactor== answer){
                if ( mPassListener!=null) {
                    mPassListener.pass(this);
                    SensorsDataEvent.event(84,"Isitsuccessful","成功");
                }
                if ( mConfig.autoDismiss)dismiss();
            }else{
                // Wrong answer: shaking takes precedence over dismissing, so with isShark the
                // dialog stays open on the same question; failed is reported either way.
                if (mConfig.isShark){
                    shark(getCoreDialog().getRootView());
                }else if ( mConfig.autoDismiss){
                    dismiss();
                }
                if ( mPassListener!=null) {
                    mPassListener.failed(this);
                    SensorsDataEvent.event(84,"Isitsuccessful","失败");
                }
            }
        });
        mRvAnswer.setAdapter(mAdapter);

        // Debug builds show a skip button that reports pass without any answer and logs no event
        // 84.
        if ( KLConfigs.isDebug()){
            mTvSkip.setVisibility(View.VISIBLE);
            mTvSkip.setOnClickListener( view -> {
                if ( mPassListener!=null) {
                    mPassListener.pass(this);
                }
                if (mConfig.autoDismiss)dismiss();
            });
        }
        SensorsDataEvent.event(83);
    }

    @Override
    protected void afterShow() {
        // Each show draws a fresh random question.
        refresh();
    }

    @Override
    protected View initContentView(Context context) {
        // Both layouts must provide tv_topic, rv_answer and tv_skip, since afterInit uses all
        // three.
        View inflate = LayoutInflater.from(context).inflate(AndroidUtils.checkIsTable()?  R.layout.dialog_parents_verify :R.layout.dialog_parents_verify_phone, null);
         mTvTopic = inflate.findViewById(R.id.tv_topic);
         mRvAnswer = inflate.findViewById(R.id.rv_answer);
        mTvSkip = inflate.findViewById(R.id.tv_skip);
        return inflate;
    }

    public void refresh(){
        // Clears and refills the same list instance that was handed to the adapter.
        mAnswers.clear();
        mTopic = Topic.create(mConfig);

        for ( int i : mTopic.answers){
            mAnswers.add(i);
        }
        mAdapter.setData(mAnswers);
        // getChinese clamps to 0..10. The default factors stay within 1..10, so every numeral is
        // exact.
        if ( mConfig.useChinese){
            String topicChinese = String.format("%s X %s = ", getChinese(mTopic.firstFactor), getChinese(mTopic.secondFactor));
            mTvTopic.setText(topicChinese);
        }else {
            // Both branches end with " = " and leave the product to the grid; e.g. factors 3 and 7
            // give "3 X 7 = " in digit mode.
            String topic = String.format("%d X %d = ", mTopic.firstFactor, mTopic.secondFactor);
            mTvTopic.setText(topic);
        }
    }

    @Override
    protected void setMore(BaseDialog dialog) {
        dialog.setAnimStyle(com.fendadex.common.dialog.BaseDialog.AnimStyle.SCALE);

    }
    //抖动
    public void shark(View v) {
        // Rotates the view between -5 and +5 degrees at each tenth of the run, nine swings 30 ms
        // apart over 300 ms, and ends at 0 so the view is left upright.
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
     * Holds two factors and six distinct candidate products, exactly one of which equals
     * firstFactor * secondFactor.
     */
    private static class Topic{
        private int[] answers ;
        private int firstFactor ;//乘数
        private int secondFactor ;//被乘数
        private Topic( int firstFactor, int secondFactor,int answer[]) {
            this.firstFactor = firstFactor;
            this.secondFactor = secondFactor;
            this.answers= answer;
        }

        /**
         * Casting truncates toward zero. For 1,10: random*10 lies in [0,10), which casts to 0..9,
         * so the result is 1..10.
         */
        private static int getQuestionNumber(int min,int max){
            int d = (int) (Math.random() * (max - min + 1));
            return  d+min ;
        }

        /**
         * Draws from r-6 up to r+12, since the cast truncates toward zero, and retries by
         * recursion until the value is positive and differs from r; e.g. r = 12 yields 6..24
         * except 12.
         */
        private static int getFalseAnswer(int r){
            int v = (int) ((r-6) + Math.random() * 19);
            if ( v!=r&&v >0 )return v;
            return getFalseAnswer(r);
        }

        /**
         * Retries until a false answer is not already in the set, so each call grows the set by
         * exactly one.
         */
        private static void addFalserAnswer(HashSet<Integer> hashSet, int r){
            int falseAnswer = getFalseAnswer(r);
            if ( !hashSet.contains(falseAnswer)&&r>0) {
                hashSet.add(falseAnswer);
                return;
            }
            addFalserAnswer(hashSet,r);
        }

        private static Topic create(Config config){
            // With the default 1..10 ranges, the loop below leaves secondFac in 2..10 and
            // different from firstFac; e.g. firstFac 4 rerolls secondFac until it is neither 1 nor
            // 4.
            int firstFac = getQuestionNumber(config.round1s, config.round1e);
            int secondFac = getQuestionNumber(config.round2s, config.round2e);
            while ( firstFac == secondFac || secondFac==1){
                secondFac =  getQuestionNumber(config.round2s, config.round2e);
            }
            HashSet<Integer> hashSet = new HashSet<>();
            int trueAnsewer = firstFac*secondFac;
            // atIndex is 0..4, so the correct product is added in one of the first five of six
            // passes; the other five passes add distinct false answers, giving six values.
            int atIndex = (int) (Math.random()*5);
            int index = 0;
            for ( int i = 0 ; i<6 ;i++,index++){
                if ( atIndex==index ){
                    hashSet.add(trueAnsewer);
                    continue;
                }
                addFalserAnswer(hashSet,trueAnsewer);
            }


            int[] answers = new int[6];
            index= 0;
            // Grid order is the HashSet's iteration order, not the pass order, so atIndex does not
            // decide where the correct card appears.
            for ( int y : hashSet){
                answers[index++] = y;
            }
            return new Topic(firstFac,secondFac,answers);
        }

    }

    /**
     * On a correct tap, pass is called before any auto dismiss; on a wrong tap, failed is called
     * after it.
     */
    public interface ParentPassListener{
        void pass(ParentsVerifyDialog dialog);
        void failed(ParentsVerifyDialog dialog);
    }

    /**
     * Returns one fixed numeral per value 0..10; out-of-range input is clamped first, so 12 gives
     * the same as 10.
     */
    public static String getChinese(int number) {
        if ( number<0) number = 0;
        if ( number>10) number = 10;
        switch (number) {
            case 0:
                return "零";
            case 1:
                return "壹";
            case 2:
                return "貳";
            case 3:
                return "叁";
            case 4:
                return "肆";
            case 5:
                return "伍";
            case 6:
                return "陆";
            case 7:
                return "柒";
            case 8:
                return "捌";
            case 9:
                return "玖";
            default:
                return "拾";
        }
    }

    /**
     * Shows a standalone failure message dialog; it uses no instance state, so it can be called
     * without a ParentsVerifyDialog.
     */
    public static void showErrorTips(FragmentActivity activity, String message) {
        new MessageDialog.Builder(activity)
                .setTitle("验证失败")
                .setFailureIcon()
                .setUiDrawable(UIDialog.HELPLESS)
                .setCancel(null)
                .setConfirm(null)
                .setMessage(message)
                .show();
    }

    /**
     * Private fields with no setters here, so a new Config carries these defaults: factors from
     * 1..10, digit text, no shake, dismiss after each answer.
     */
    public static class Config{
        private int round1s= 1;
        private int round1e= 10;
        private int round2s= 1;
        private int round2e= 10;
        private boolean useChinese;
        private boolean isShark;
        private boolean autoDismiss = true;
    }
}
