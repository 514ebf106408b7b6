/*
 * Shows a gate dialog with a two-number multiplication question and six numeric answers in a
 * three-column grid, then tells an AnswerCallback whether the tapped answer is the product.
 * createView inflates the layout and binds the two views, initViews builds the grid adapter and
 * its click handling, and bindData draws a fresh Problem and fills in the question and the
 * answers. The Problem is state shared by bindData and onItemClick: the adapter's list is copied
 * from its options in the same order, so a tapped position indexes straight back into options.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.ui.dialog2.BaseDialog3;
import com.fendadex.obberen.pad.ui.dialog2.DialogShowCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ParentsVerifyDialog extends BaseDialog3 {
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.rv_answer)
    RecyclerView mRvAnswer;
    /**
     * Created in initViews and filled in bindData, so initViews must run before bindData.
     */
    private MyRecyclerViewAdapter<Integer> adapter;
    /**
     * Replaced with a new random problem on every bindData, and stays null until the first one.
     */
    private Problem problem;
    /**
     * May be null; both outcomes are then skipped, but the dialog is still dismissed.
     */
    private AnswerCallback callback;


    public ParentsVerifyDialog(Context context, FragmentManager manager, AnswerCallback callback) {
        super(context, manager);
        this.callback = callback;
    }

    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_parents_verify, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // Three columns, matching the i % 3 column test in bind.
        mRvAnswer.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MyRecyclerViewAdapter<Integer>(getContext()) {
            @NonNull
            @Override
            public MyRecyclerViewAdapter<Integer>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AnswerViewHolder();
            }

            class AnswerViewHolder extends MyRecyclerViewAdapter<Integer>.ViewHolder {

                private TextView answerText = (TextView) findViewById(R.id.tv_text);
                private ViewGroup cardRoot = (ViewGroup) findViewById(R.id.card_root);

                AnswerViewHolder() {
                    super(R.layout.item_parent_verify);
                }

                @Override
                public void bind(int i) {
                    Integer item = getData().get(i);
                    answerText.setText(String.valueOf(item));
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardRoot.getLayoutParams();
                    // outer columns get a narrow margin on the grid's edge side
                    int ac = i % 3;
                    // Example: position 4 gives 4 % 3 = 1, the middle column, so both margins are
                    // 10dp; position 5 gives 2, so the margins are 10dp left and 2dp right.
                    if (ac == 0) {
                        marginLayoutParams.leftMargin = ParentsVerifyDialog.this.dp2px(2.0F);
                        marginLayoutParams.rightMargin = ParentsVerifyDialog.this.dp2px(10.0F);
                    } else if (ac == 1) {
                        marginLayoutParams.leftMargin = ParentsVerifyDialog.this.dp2px(10.0F);
                        marginLayoutParams.rightMargin = ParentsVerifyDialog.this.dp2px(10.0F);
                    } else {
                        marginLayoutParams.leftMargin = ParentsVerifyDialog.this.dp2px(10.0F);
                        marginLayoutParams.rightMargin = ParentsVerifyDialog.this.dp2px(2.0F);
                    }
                    // Every branch sets both sides, so a recycled holder keeps no margin from its
                    // previous position.
                    cardRoot.setLayoutParams(marginLayoutParams);
                }
            }
        };
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> onItemClick(recyclerView, itemView, position));
        mRvAnswer.setAdapter(adapter);
    }

    private void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Dismisses before judging, so the dialog closes whichever answer is chosen.
        dismiss();
        int result = problem.options[position];
        // Example: for 12 X 13, a tapped option of 156 counts as correct and 150 as wrong.
        if (problem.factorA * problem.factorB == result) {
            if (callback != null) {
                callback.onCorrect();
            }
        } else {
            if (callback != null) {
                callback.onWrong();
            }
        }
    }

    @Override
    protected void configureDialog(DialogShowCallback callback) {
        callback.setAnimStyle(BaseDialog.AnimStyle.SCALE);
    }

    @Override
    protected void bindData() {
        problem = Problem.generate();
        List<Integer> opts = new ArrayList<>();
        for (int opt : problem.options) {
            opts.add(opt);
        }
        adapter.setData(opts);
        mTvTopic.setText(String.format("%d X %d = ", problem.factorA, problem.factorB));
    }

    private static class Problem {
        int factorA, factorB;
        int[] options;

        private Problem(int factorA, int factorB, int[] options) {
            this.factorA = factorA;
            this.factorB = factorB;
            this.options = options;
        }

        // factor between 11 and 39, skipping 20 and 30
        private static int randomFactor() {
            // Math.random() * 29 lies in [0, 29), so adding 11 and truncating gives 11 to 39; a
            // rejected value recurses for a fresh draw.
            int r = (int) (Math.random() * 29 + 11);
            if (r == 20 || r == 30) {
                return randomFactor();
            }
            return r;
        }

        private static Problem generate() {
            int factorA = randomFactor();
            int factorB = randomFactor();
            HashSet<Integer> options = new HashSet<>();
            // The smallest product is 11 × 11 = 121, so every value within 6 of it is positive.
            int solution = factorA * factorB;
            // Chooses which loop pass adds the solution; each other pass adds one new distractor,
            // so the set ends with six distinct values.
            int correctPosition = (int) (Math.random() * 5);
            for (int i = 0; i < 6; i++) {
                if (correctPosition == i) {
                    options.add(solution);
                } else {
                    addUnique(options, solution);
                }
            }
            // The array follows the HashSet's iteration order, not the order of insertion.
            int[] opts = new int[6];
            int i = 0;
            for (int number : options) {
                opts[i] = number;
                i++;
            }
            return new Problem(factorA, factorB, opts);
        }

        /**
         * Redraws by recursion until it finds a value not yet in the set; with twelve candidates
         * around the solution and only five needed, a free one always remains.
         */
        private static void addUnique(HashSet<Integer> options, int solution) {
            int distractor = randomDistractor(solution);
            if (!options.contains(distractor)) {
                options.add(distractor);
            }else{
                addUnique(options,solution);
            }
        }

        // wrong answer within -6..+6 of the solution, never the solution itself or zero
        private static int randomDistractor(int solution) {
            // Math.random() * 13 lies in [0, 13), so after truncation the value runs from solution
            // - 6 to solution + 6; for 156 that is 150 to 162.
            int distractor = (int) ((solution - 6) + (Math.random() * 13));
            if (distractor == solution || distractor == 0) {
                return randomDistractor(solution);
            }
            return distractor;
        }
    }

    /**
     * Exactly one of these methods is called for each tapped answer.
     */
    public interface AnswerCallback {
        void onCorrect();

        void onWrong();
    }
}
