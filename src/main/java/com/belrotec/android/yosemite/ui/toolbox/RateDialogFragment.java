/*
 * Collects a course rating made of a teacher score, a network score, optional tags for each and a
 * comment, then posts them as one JSON body. The presenter fetches tag categories when it attaches
 * and hands them to initTagView. Each rating change then calls syncTagsByRate, which loads the
 * category whose score list holds the new score into that rating's TagAdapter. Each adapter keeps
 * its tags and per-position selection flags, which TagViewHolder clicks update and submit reads
 * back. After a successful save the presenter notifies the listener and dismisses the dialog.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.dialog.PriorityDialog;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.RateTagResult;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.ui.BunnyRatingBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

/**
 * 课程评价对话框
 */
public class RateDialogFragment extends MvpDialogFragment<RateDialogFragment.RatePresenter> {
    /**
     * Course start time as a string. Submit parses it with Long.valueOf, so it must hold a decimal
     * number, or the click throws NumberFormatException.
     */
    private String startTime;
    private int courseType;
    private String teacherId;

    private RecyclerView rvTagTeacher;
    private RecyclerView rvTagNetwork;
    private BunnyRatingBar rbTeacher;
    private BunnyRatingBar rbNetwork;
    private TextView tvScoreTeacher;
    private TextView tvScoreNetwork;
    private EditText etComment;
    private TextView tvSubmit;
    private ImageView ivLicense;

    /**
     * Labels indexed by score minus one, so score 1 reads index 0. Scores must stay within the
     * array length.
     */
    private String[] rateTexts;
    /**
     * Null until the tag request succeeds; syncTagsByRate does nothing while it is null.
     */
    private RateTagResult rateTagResult;
    private TagAdapter tagAdapterTeacher;
    private TagAdapter tagAdapterNetwork;
    private OnRateSuccessListener rateSuccessListener;

    /**
     * Index of the category currently loaded in each adapter, -1 while none is loaded. It lets
     * syncTagsByRate skip reloading the same category, which would clear the user's selections.
     */
    private int teacherTagCategory = -1;
    private int networkTagCategory = -1;

    /**
     * Only stores the result. No tags appear until the next rating change calls syncTagsByRate, so
     * a rating given before the response arrives shows no tags until it is changed again.
     */
    private void initTagView(RateTagResult result) {
        this.rateTagResult = result;
    }

    /**
     * The values travel in the arguments so they outlive fragment recreation; onCreate reads them
     * back.
     */
    public static RateDialogFragment newInstance(String startTime, int courseType, String teacherId) {
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("teacherId", teacherId);
        bundle.putInt("courseType", courseType);
        RateDialogFragment fragment = new RateDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called by the presenter after a successful save, before the dialog is dismissed.
     */
    private void onRateSuccess() {
        if (rateSuccessListener != null) {
            rateSuccessListener.onRateSuccess();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.layout_rate_dialog_content;
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_BaseDialogFragment_Rate;
    }

    @Override
    protected void initView() {
        super.initView();

        rvTagTeacher = rootView.findViewById(R.id.rv_rate_teacher_tags);
        rvTagNetwork = rootView.findViewById(R.id.rv_rate_network_tags);
        rbTeacher = rootView.findViewById(R.id.rb_rate_teacher);
        rbNetwork = rootView.findViewById(R.id.rb_rate_network);
        tvScoreTeacher = rootView.findViewById(R.id.tv_rate_teacher_score);
        tvScoreNetwork = rootView.findViewById(R.id.tv_rate_network_score);
        etComment = rootView.findViewById(R.id.et_rate_input);
        tvSubmit = rootView.findViewById(R.id.tv_rate_submit);
        ivLicense = rootView.findViewById(R.id.iv_license);

        tvSubmit.setOnClickListener(v -> {
            String comment = etComment.getText().toString();
            // A teacher score of 3 or less needs a comment of at least 10 characters after
            // trimming. For example, score 2 with "too slow" (8 characters) only shows a toast and
            // sends nothing.
            if (rbTeacher.getCurrentScore() <= 3 && (TextUtils.isEmpty(comment) || comment.trim().length() < 10)) {
                ToastUtils.show(R.string.rate_comment_too_short);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            JsonObject body = new JsonObject();

            // Throws NumberFormatException if startTime is null or not numeric.
            body.addProperty("ts", Long.valueOf(startTime));
            body.addProperty("courseType", courseType);
            body.addProperty("teacherScore", rbTeacher.getCurrentScore());
            // Holds only the tags selected from the category currently loaded in each adapter.
            // Teacher tags are sent only while they are shown, that is for scores above 3.
            body.add("teacherTags", rbTeacher.getCurrentScore() > 3 ? tagAdapterTeacher.getSelectedTags() : new JsonArray());
            // The comment is sent untrimmed, even when it passed the length check only after
            // trimming.
            body.addProperty("teacherComment", comment);
            body.addProperty("networkScore", rbNetwork.getCurrentScore());
            // Network tags are sent whatever the network score.
            body.add("networkTags", tagAdapterNetwork.getSelectedTags());

            presenter.submitRate(body);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivLicense.setOnClickListener(v -> {
            // The rate view is hidden rather than dismissed while the license dialog shows, and it
            // becomes visible again when that dialog closes, so entered scores and text stay in
            // place.
            rootView.setVisibility(View.INVISIBLE);
            BaseDialogFragment licenseDialog = TeacherLicenseDialog.newInstance(teacherId);
            licenseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rootView.setVisibility(View.VISIBLE);
                }
            });
            licenseDialog.show(PriorityDialog.Timing.IMMEDIATE, getParentFragmentManager(), "");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        rateTexts = getResources().getStringArray(R.array.rate_text);

        // s is the new teacher score, and any change enables submit. Scores up to 3 hide the tag
        // list, colour the label red and switch to the negative hint. Higher scores colour it
        // green and load the matching tags.
        rbTeacher.setRateChangeListener(s -> {
            tvSubmit.setEnabled(true);
            // teacher
            tvScoreTeacher.setText(rateTexts[s - 1]);
            tvScoreTeacher.setTextColor(Color.parseColor(s <= 3 ? "#FF7575" : "#ff5dce1e"));
            etComment.setHint(s <= 3 ? R.string.rate_input_hint_negative : R.string.rate_input_hint_positive);

            if (s <= 3) {
                rvTagTeacher.setVisibility(View.GONE);
            } else {
                rvTagTeacher.setVisibility(View.VISIBLE);
                syncTagsByRate(s, tagAdapterTeacher);
            }
        });

        // Unlike the teacher list, network tags are reloaded for every score, including low ones.
        rbNetwork.setRateChangeListener(s -> {
            // network
            tvScoreNetwork.setText(rateTexts[s - 1]);
            tvScoreNetwork.setTextColor(Color.parseColor(s <= 3 ? "#FF7575" : "#ff5dce1e"));
            syncTagsByRate(s, tagAdapterNetwork);
        });

        setupTagLayout(rvTagTeacher);
        rvTagTeacher.setAdapter(tagAdapterTeacher);

        setupTagLayout(rvTagNetwork);
        rvTagNetwork.setAdapter(tagAdapterNetwork);
    }

    /**
     * Tags wrap left to right in rows, limited to three lines.
     */
    private void setupTagLayout(RecyclerView rv) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP);
        layoutManager.setMaxLine(3);
        rv.setLayoutManager(layoutManager);
    }

    /**
     * Finds a category whose score array holds the given score and loads its tags into the
     * adapter. The labelled break leaves only the inner loop, so the scan continues and the last
     * matching category wins. For example, with categories 0 {4} and 1 {4,5} and nothing loaded,
     * score 4 loads category 0, then category 1, and stores index 1. If no category matches, the
     * adapter keeps its old tags and the stored index does not change.
     */
    private void syncTagsByRate(int score, TagAdapter adapter) {
        if (rateTagResult == null) {
            return;
        }
        RateTagResult.CategoryBean[] beans = null;
        int selectedCategory;
        // Adapters are told apart by identity, which picks the matching half of the result and its
        // stored index.
        if (adapter == tagAdapterTeacher) {
            beans = rateTagResult.teacher.category;
            selectedCategory = teacherTagCategory;
        } else {
            beans = rateTagResult.network.category;
            selectedCategory = networkTagCategory;
        }

        for (int i = 0; i < beans.length; i++) {
            RateTagResult.CategoryBean categoryBean = beans[i];
            label:
            {
                for (int j = 0; j < categoryBean.score.length; j++) {
                    if (score == categoryBean.score[j]) {
                        if (i != selectedCategory) {
                            adapter.setTags(categoryBean.tags);
                        }
                        selectedCategory = i;
                        break label;
                    }
                }
            }
        }
        if (adapter == tagAdapterTeacher) {
            teacherTagCategory = selectedCategory;
        } else {
            networkTagCategory = selectedCategory;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 来自创建时的参数
            startTime = bundle.getString("startTime");
            teacherId = bundle.getString("teacherId");
            courseType = bundle.getInt("courseType");
        }
        // Saved state, when present, overrides the arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey("startTime")) {
            startTime = savedInstanceState.getString("startTime");
            teacherId = savedInstanceState.getString("teacherId");
            courseType = savedInstanceState.getInt("courseType");
        }
        // Each creation builds new, empty adapters; tags and selections are not saved in the
        // instance state.
        tagAdapterTeacher = new TagAdapter(getContext());
        tagAdapterNetwork = new TagAdapter(getContext());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("courseType", courseType);
        outState.putString("startTime", startTime);
        outState.putString("teacherId", teacherId);
    }

    public void setRateSuccessListener(OnRateSuccessListener rateSuccessListener) {
        this.rateSuccessListener = rateSuccessListener;
    }

    @NonNull
    @Override
    protected RatePresenter createPresenter() {
        // The presenter keeps its own copies of startTime and courseType and passes them to the
        // tag request when it attaches.
        return new RatePresenter(this, startTime, courseType);
    }

    static class RatePresenter extends MvpDialogFragmentPresenter<RateDialogFragment> {
        private final int courseType;
        private final String startTime;

        public RatePresenter(RateDialogFragment dialogFragment, String startTime, int courseType) {
            super(dialogFragment);
            this.startTime = startTime;
            this.courseType = courseType;
        }

        /**
         * A non-success response is thrown as ServerException. Errors delivered to the error
         * callback are only logged, and rateTagResult then stays null, so no tags are shown.
         */
        private void fetchTags(String startTime, int courseType) {
            exeRxWithLifecycle(ApiManager.getCourseService().getRateTags(startTime, courseType),
                    resp -> {
                        if (!resp.isSuccessfull()) {
                            throw new ServerException(resp);
                        }

                        dialogFragment.initTagView(resp.getResult());
                    }, err -> {
                        LoggerWriter.w("RateDialogFragment", "fetch tags failed, err message is " + err.getMessage());
                    });
        }

        /**
         * Logs the body and posts it. On success it notifies the listener, dismisses the dialog
         * and shows a toast. Errors are only printed, which leaves the dialog open.
         */
        private void submitRate(JsonObject body) {
            LoggerWriter.i("RateDialogFragment", body.toString());
            exeRxWithLifecycle(ApiManager.getCourseService().saveRate(body), new Consumer<ApiResponse>() {
                @Override
                public void accept(ApiResponse resp) throws Exception {
                    if (!resp.isSuccessfull()) {
                        throw new ServerException(resp);
                    }

                    dialogFragment.onRateSuccess();
                    dialogFragment.dismiss();
                    ToastUtils.show("保存成功");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable err) throws Exception {
                    err.printStackTrace();
                }
            });

        }

        @Override
        protected void onAttach() {
            super.onAttach();

            // Tags are requested as soon as the presenter attaches, so they can arrive before or
            // after the first rating.
            fetchTags(startTime, courseType);
        }
    }

    /**
     * A click flips the view's own selected state and reports the new state with the holder's
     * adapter position. onBind restores the state from the adapter when a holder is reused.
     */
    static class TagViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTagName;
        private OnTagSelectListener tagSelectListener;

        public TagViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rate_tag, parent, false));
            tvTagName = itemView.findViewById(R.id.tv_tag);
            tvTagName.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    tvTagName.setSelected(!tvTagName.isSelected());

                    if (tagSelectListener != null) {
                        tagSelectListener.onTagSelectChanged(tvTagName.isSelected(), getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public void onBind(String tag, boolean selected) {
            tvTagName.setText(tag);
            tvTagName.setSelected(selected);
        }

        public void setTagSelectListener(OnTagSelectListener tagSelectListener) {
            this.tagSelectListener = tagSelectListener;
        }
    }

    static class TagAdapter extends RecyclerView.Adapter<TagViewHolder> implements OnTagSelectListener {

        private final SparseArray<String> tags = new SparseArray<>();
        private final SparseBooleanArray tagSelected = new SparseBooleanArray();

        public TagAdapter(Context context) {}

        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TagViewHolder holder = new TagViewHolder(parent);
            holder.setTagSelectListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
            // Positions come from 0 to count-1, all of which setTags fills, so both lookups find a
            // value.
            holder.onBind(tags.get(position), tagSelected.get(position));
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        /**
         * Walks positions 0 to count-1, which match the keys setTags writes, and returns the
         * selected tag strings in display order.
         */
        public JsonArray getSelectedTags() {
            JsonArray array = new JsonArray();
            for (int i = 0; i < getItemCount(); i++) {
                if (tagSelected.get(i)) {
                    array.add(tags.get(i));
                }
            }

            return array;
        }

        @Override
        public void onTagSelectChanged(boolean selected, int position) {
            // append replaces the value when the key already exists, so repeated taps overwrite a
            // single flag for each position.
            tagSelected.append(position, selected);
        }

        /**
         * Replaces all tags and clears every selection, so switching category discards earlier
         * picks.
         */
        public void setTags(String[] tags) {
            this.tags.clear();
            this.tagSelected.clear();

            for (int i = 0; i < tags.length; i++) {
                this.tags.append(i, tags[i]);
                this.tagSelected.append(i, false);
            }

            notifyDataSetChanged();
        }
    }

    interface OnTagSelectListener {

        void onTagSelectChanged(boolean isSelected, int position);
    }

    public interface OnRateSuccessListener {

        void onRateSuccess();
    }
}
