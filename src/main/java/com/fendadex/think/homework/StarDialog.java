package com.fendadex.think.homework;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import java.util.List;

/**
 * Star result dialog of a finished homework challenge ({@link Builder}).
 */
public final class StarDialog {

    /**
     * Full-screen star result dialog. It is not cancelable, so only the OK button closes it.
     */
    public static final class Builder extends CommonDialog$Builder<Builder> {

        private RecyclerView mChallengeList;

        public Builder(FragmentActivity activity, HomeworkResultBean data) {
            super(activity);

            setContentView(R.layout.dialog_star);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setCancelable(false);

            HomeworkResultBean.ChallengeBean dataChallenge = data.getChallenge();
            // The star count and grid are filled only for a non-empty question list. Otherwise the
            // list keeps no adapter and the count text keeps its layout value.
            if (dataChallenge != null && dataChallenge.getQuestionList() != null
                    && !dataChallenge.getQuestionList().isEmpty()) {
                List<HomeworkResultBean.QuestionListBean> challengeData = dataChallenge.getQuestionList();

                ((TextView) findViewById(R.id.tv_homework_result_number)).setText("x" + dataChallenge.getStartNum());
                mChallengeList = (RecyclerView) findViewById(R.id.rv_homework_result_challenge);
                //挑战闯关
                if (challengeData.size() >= 6) {
                    mChallengeList.setLayoutManager(new GridLayoutManager(getContext(), 6));
                } else {
                    mChallengeList.setLayoutManager(new GridLayoutManager(getContext(), challengeData.size()));
                }


                MyRecyclerViewAdapter<HomeworkResultBean.QuestionListBean> challengeAdapter = new HomeworkResultDialog.Builder.ChallengeAdapter(getContext(), dataChallenge.getFinishChallenge());
                challengeAdapter.setData(challengeData);
                mChallengeList.setAdapter(challengeAdapter);
            }


            setOnClickListener(R.id.tv_homework_ok, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    dialog.dismiss();
                }
            });
        }



    }
}
