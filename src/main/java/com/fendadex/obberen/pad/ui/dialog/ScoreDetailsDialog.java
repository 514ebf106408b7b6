/*
 * Builds a grid dialog that lists ScoreSelectBean cells in a fixed number of columns. The
 * Builder's constructor sets the content layout and size and finds the list and the close button.
 * It then hands the beans and the column count to setupList, which installs a grid layout, 1dp
 * dividers and a ScoreDetailsAdapter. The adapter sets each cell's look only from its position and
 * its bean: the first row is drawn as headers, cells with empty content show a slash, and the edge
 * lines depend on the column.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.common.widget.SlashView;
import com.fendadex.common.widget.recyclerview.GridDividerItemDecoration;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ScoreDetailsDialog {
    /**
     * One cell of the grid (content, selected) and, for the answers the cells are matched
     * against, the answer's score and time.
     */
    public static class ScoreSelectBean {
        private float score;
        private boolean select;
        private String content;
        private float scale;
        private int timeLong;
        private int isTimeOut;
        private boolean indexTitle;

        public int getIsTimeOut() {
            return isTimeOut;
        }

        public void setIsTimeOut(int isTimeOut) {
            this.isTimeOut = isTimeOut;
        }

        public void setIndexTitle(boolean indexTitle) {
            this.indexTitle = indexTitle;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getTimeLong() {
            return timeLong;
        }

        public void setTimeLong(int timeLong) {
            this.timeLong = timeLong;
        }

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }
    }

    public static class ScoreDetailsAdapter extends MyRecyclerViewAdapter<ScoreSelectBean> {
        /**
         * Must match the GridLayoutManager span count, because the row and edge tests below work
         * out columns from it.
         */
        private final int columnCount;
        ScoreDetailsAdapter(Context context, int columnCount) {
            super(context);
            this.columnCount = columnCount;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        public class ViewHolder extends MyRecyclerViewAdapter<ScoreSelectBean>.ViewHolder {

            private TextView titleScoreView;
            private TextView scoreView;
            private TextView questionView;
            private SlashView     slashView;
            private View          lineStartView;
            private View          lineEndView;

            public ViewHolder() {
                super(R.layout.item_report_rate_detail_dialog_title_item);
                titleScoreView = (TextView) itemView.findViewById(R.id.tv_title_score_report);
                scoreView = (TextView) itemView.findViewById(R.id.tv_get_score_report);
                questionView = (TextView) itemView.findViewById(R.id.tv_question_report);
                slashView = (SlashView) itemView.findViewById(R.id.slash_score_report);
                lineStartView = itemView.findViewById(R.id.line_start_report);
                lineEndView = itemView.findViewById(R.id.line_end_report);

            }

            /**
             * Rows count from 1: with columnCount 4, positions 0 to 3 are row 1 and position 5 is
             * row 2.
             */
            private int rowOf(int position) {
                return position / columnCount + 1;
            }

            @Override
            public void onBindView(int position) {
                ScoreSelectBean item = ScoreDetailsAdapter.this.getItem(position);
                // Every visibility is reset before the branches because holders are recycled;
                // without this a cell could keep another cell's slash or labels.
                titleScoreView.setVisibility(View.VISIBLE);
                // The start line shows only in the first column, for example positions 0, 4 and 8
                // when columnCount is 4.
                lineStartView.setVisibility(position % columnCount == 0 ? View.VISIBLE : View.GONE);
                // With columnCount 4, position 7 is in row 2 and 7 % (8 - 1) is 0, so its line
                // shows; position 3 shows through 3 % 3, and position 0 also shows, since 0 % 3 is
                // 0.
                lineEndView.setVisibility(position % (columnCount * rowOf(position) - 1) == 0 ? View.VISIBLE : View.GONE);
                questionView.setVisibility(View.INVISIBLE);
                scoreView.setVisibility(View.INVISIBLE);
                slashView.setVisibility(View.INVISIBLE);
                // Empty or null content marks a slash cell; only the slash cell at position 0 also
                // shows the question and score labels.
                if (TextUtils.isEmpty(item.getContent())) {
                    titleScoreView.setVisibility(View.INVISIBLE);
                    slashView.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        questionView.setVisibility(View.VISIBLE);
                        scoreView.setVisibility(View.VISIBLE);
                    }
                } else {
                    titleScoreView.setText(item.getContent());
                    // the first row is the header row
                    if (position <= columnCount - 1) {
                        titleScoreView.setTextColor(ContextCompat.getColor(titleScoreView.getContext(), R.color.colorPrimary));
                    } else {
                        // Below the header row, selected cells take the highlight colour and the
                        // others take the plain text colour.
                        titleScoreView.setTextColor(ContextCompat.getColor(titleScoreView.getContext(), item.getSelect() ? R.color.colorStateDarkLightGround : R.color.colorTextDarkLight));
                    }
                }
            }
        }


    }

    public static final class Builder extends CommonDialog$Builder<Builder> implements View.OnClickListener {

        private RecyclerView answerList;

        @Override
        public void onClick(View v) {

        }

        public Builder(FragmentActivity activity,
                                 List<ScoreSelectBean> list,
                                 int columnCount) {
            super(activity);
            setContentView(R.layout.dialog_report_score_details);
            setWidth(1596);
            setHeight(1080);
            // initViews must run before setupList, which uses the answerList that initViews finds.
            initViews();
            setupList(list, columnCount);
        }


        private void initViews() {
            answerList = (RecyclerView) findViewById(R.id.rl_answer_details);
            // The close icon does nothing but dismiss the dialog.
            findViewById(R.id.iv_close_dialog).setOnClickListener((view) -> onCloseClick(view));
        }

        private void onCloseClick(View view) {
            dismiss();
        }

        private void setupList(List<ScoreSelectBean> list, int columnCount) {
            answerList.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
            // The divider is 1dp converted to pixels for the current screen, drawn in colorLine
            // between the grid cells.
            answerList.addItemDecoration(new GridDividerItemDecoration(AutoSizeUtils.dp2px(getContext(), 1), com.blankj.utilcode.util.ColorUtils.getColor(R.color.colorLine)));
            ScoreDetailsAdapter adapter = new ScoreDetailsAdapter(getActivity(), columnCount);
            // The caller's list is passed to the adapter as is, and the grid fills each row left
            // to right.
            adapter.setData(list);
            answerList.setAdapter(adapter);
        }
    }

}
