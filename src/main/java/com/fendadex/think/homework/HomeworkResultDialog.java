package com.fendadex.think.homework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;

/**
 * Homework result dialog: its {@link Builder}'s challenge grid adapter, and the event that closes it.
 */
public final class HomeworkResultDialog {

    /**
     * The result dialog's builder. The homework report page now shows the result, so only the
     * challenge grid adapter below is still in use (by {@link StarDialog.Builder}).
     */
    public static final class Builder {

        private Builder() {
        }

        /**
         * Adapter for the challenge question grid. A right or wrong icon is shown only when the challenge
         * is finished.
         */
        public static class ChallengeAdapter extends MyRecyclerViewAdapter<HomeworkResultBean.QuestionListBean> {
            /**
             * 1 means finished; any other value hides the answer icon for every item.
             */
            private int finishChallenge =0;

            public ChallengeAdapter(Context context, int finishChallenge) {
                super(context);
                this.finishChallenge = finishChallenge;
            }

            @NonNull
            @Override
            public  MyRecyclerViewAdapter<HomeworkResultBean.QuestionListBean>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ChallengeHolder();
            }

            public  class ChallengeHolder extends MyRecyclerViewAdapter<HomeworkResultBean.QuestionListBean>.ViewHolder {

                private TextView mNumberView;
                private ImageView mAnswerView;

                public  ChallengeHolder() {
                    super(R.layout.item_homework_result_challenge);
                    mNumberView = (TextView) findViewById(R.id.tv_homework_result_number);
                    mAnswerView = (ImageView) findViewById(R.id.iv_homework_result_answer);
                }

                @Override
                public void onBindView(int position) {
                    HomeworkResultBean.QuestionListBean item = getItem(position);
                    // Numbers are 1-based, so position 0 shows "1".
                    mNumberView.setText(String.valueOf(position+1));
                    if (finishChallenge == 1) {
                        // Any status other than 1 counts as wrong, including unexpected values.
                        if (item.getStatus()!=1) {
                            mAnswerView.setImageResource(R.drawable.ic_wrong_result);
                        } else {
                            mAnswerView.setImageResource(R.drawable.ic_right_result);
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps each cell the same size as in finished mode.
                        mAnswerView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Empty marker type; its class alone signals that the result dialog was dismissed.
     */
    public static class HomeworkResultDismissEvent {
    }
}
