/*
 * Feeds a RecyclerView of course cards built from a JsonArray. setItems wraps the courses with
 * placeholder rows, plus a rank row when the user's isGradeEvaluation flag is 1. onBindViewHolder
 * fills each card, wires its buttons and records the holder under its courseResourceId in holders.
 * That map is how later download events reach a card: updateProgress moves a card's progress bar,
 * and refreshHolders rebinds every recorded card's download label. Download taps pass a network
 * gate in aroundJoinPoint, then checkDownloading, which shows a dialog and blocks any new action
 * while GalleryCleaner reports a download in progress.
 */
package com.fendadex.pad.gallery;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.AppContext;
import com.fendadex.AppSession;
import com.fendadex.KlzzApplication;
import com.fendadex.aspect.NetworkAspect;
import com.fendadex.common.dialog.DialogHelper;
import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzCenterCropImageView;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.event.EventTracker;
import com.fendadex.pad.ActionKeys;
import com.fendadex.pad.constant.ClassStatus;
import com.fendadex.pad.constant.CourseStatus;
import com.fendadex.pad.constant.DownloadType;
import com.fendadex.pad.constant.MessageType;
import com.fendadex.pad.dialog.CommonDialog;
import com.fendadex.util.ActivityStack;
import com.fendadex.util.JsonUtils;
import com.fendadex.util.NetworkUtils;
import com.fendadex.util.StringUtils2;
import com.fendadex.obberen.pad.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wx.android.common.util.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Content: 课程列表
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {
    /**
     * Join point description for updateDownLoad, built once in the static initializer;
     * updateDownLoad passes it to Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart updateDownLoadStaticPart = null;
    /**
     * The rows actually shown, rebuilt by setItems with placeholders around the courses. It stays
     * null until setItems runs, and getItemCount treats null as zero rows.
     */
    private JsonArray items; //课程
    /**
     * The placeholder row, recognised by a chapterName equal to emptyTag. setItems adds it at both
     * ends of the list only while this field is non-null.
     */
    public JsonObject emptyItem = null;
    /**
     * These marker values are stored in chapterName. onBindViewHolder compares against them to
     * choose the placeholder or rank layout, so a real course with one of these names would be
     * drawn as that special row.
     */
    private final String emptyTag = "klzzItemEmpty";
    private final String rankTag = "klzzItemRank";
    /**
     * The owning fragment supplies the no-class hint view, dialogs, toasts, the disk-space and
     * downloading checks, and the host for resource dialogs.
     */
    CourseFragment listener;
    /**
     * Maps courseResourceId to the holder currently showing that course. onBindViewHolder keeps it
     * in step, so progress updates land on the right card even after holders are recycled.
     */
    private HashMap<String, ViewHolder> holders = new HashMap<>();

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("CourseAdapter.java", CourseAdapter.class);
        updateDownLoadStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateDownLoad", "com.fendadex.pad.gallery.CourseAdapter",
                        "com.fendadex.pad.gallery.CourseAdapter$ViewHolder:com.google.gson.JsonObject", "finalHolder:itemData", "",
                        "void"), 293);
    }


    /**
     * emptyItem is created once, and setItems adds the same object twice, so a change to it shows
     * in both placeholder rows.
     */
    public CourseAdapter(CourseFragment listener) {
        this.listener = listener;

        emptyItem = new JsonObject();
        emptyItem.addProperty("chapterName", emptyTag);
    }

    /**
     * Builds the row list in a fixed order: placeholder, optional rank row, the given courses,
     * placeholder. For example, 3 courses with isGradeEvaluation 1 give 6 rows; a null list
     * without the rank flag gives 2 placeholder rows and shows the no-class hint.
     */
    public void setItems(JsonArray items) {

        // A new array is made on every call, but addAll shares the course objects, so properties
        // added to a row later, such as downloadType, also appear in the caller's data.
        this.items = new JsonArray();

        if (emptyItem != null) {
            this.items.add(emptyItem);
        }

        boolean showResultLance = false;
        if (JsonUtils.getInt(AppSession.getInstance().userInfo, "isGradeEvaluation") == 1) {
            JsonObject rankItem = new JsonObject();
            rankItem.addProperty("chapterName", rankTag);
            this.items.add(rankItem);

            showResultLance = true;
        }
        if (items != null) {
            this.items.addAll(items);
        }
        if (emptyItem != null) {
            this.items.add(emptyItem);
        }


        //如果没有课程显示提示栏
        if (showResultLance == false && (items == null || items.size() == 0)) {
            listener.views.layoutNoclass.setVisibility(View.VISIBLE);
        } else {
            listener.views.layoutNoclass.setVisibility(View.GONE);
        }

        // A full refresh is used because every position shifts when the rank row appears or
        // disappears.
        notifyDataSetChanged();

    }

    /**
     * Only a card currently recorded in holders for this id is updated, so progress for a course
     * with no bound card is dropped. At 100, every recorded card is rebound through
     * refreshHolders, which also replaces the finished card's progress bar with its new download
     * label.
     */
    public void updateProgress(String courseResourceId, int progress) {
        if (holders != null) {
            ViewHolder holder = holders.get(courseResourceId);

            System.out.println("cDownload-->holder:" + holder + " resid:" + courseResourceId + "  progress:" + progress);
            if (holder != null) {
                GradientRoundLayout layout = holder.progressLayout;
                if (layout != null) {
                    layout.setProgress(progress);

                    if (progress == 100) {
                        // 更新所有的课程状态
                        refreshHolders();
                    }
                }
            }
        }
    }

    /**
     * Re-reads each recorded course from AppSession's courseList by its id and rebinds its
     * download label, so the state comes from the session list rather than from this adapter's
     * rows.
     */
    public void refreshHolders() {
        HashMap<String, ViewHolder> tmpHolders = holders;
        Set<Map.Entry<String, ViewHolder>> entrySet = tmpHolders.entrySet();

        Iterator<Map.Entry<String, ViewHolder>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ViewHolder> entry = iterator.next();
            String key = entry.getKey();
            ViewHolder holder = entry.getValue();

            JsonObject item = JsonUtils.findObject(AppSession.getInstance().courseList, "courseResourceId", key);
            holder.bindDownloadState(item);

        }
    }

    // 阶段二: 创建View_Holder,当RecyclerView没有足够的ViewHolder的时候触发
    // 阶段三：创建ViewHolder(ViewHolder 只是个简单的类型,这里返回一个继承后的实现类对象，即一个view的子对象)
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself; the
        // ViewHolder constructor then replaces the width.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_gallery_item, parent, false);
        return new ViewHolder(itemView) {
        };
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // 阶段四：绑定ViewHolder
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled, so every visibility setting and any rank view inserted for an
        // earlier row are reset before this row is drawn.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemContainerLayout.setVisibility(View.VISIBLE);
        holder.itemInsertLayout.setVisibility(View.GONE);
        holder.itemInsertLayout.removeAllViews();
        JsonObject item = (JsonObject) items.get(position);
        String tempchapterName = JsonUtils.getString(item, "chapterName");

        holder.titleMessage.setText(tempchapterName);
        // Placeholder rows stay INVISIBLE rather than GONE so they still take up a card's width,
        // leaving blank space at both ends of the list.
        if (!StringUtils2.isEmpty(tempchapterName) && tempchapterName.equals(emptyTag)) {//占位item，隐藏自己
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        } else if (!StringUtils2.isEmpty(tempchapterName) && tempchapterName.equals(rankTag)) {//弹出学业水平测评视图
            // The rank row hides the normal card and shows a separately inflated layout in
            // itemInsertLayout; the removeAllViews call above keeps a recycled holder from
            // stacking copies of it.
            holder.itemContainerLayout.setVisibility(View.GONE);
            holder.itemInsertLayout.setVisibility(View.VISIBLE);

            LayoutInflater inflater = LayoutInflater.from(holder.itemInsertLayout.getContext());
            View view = inflater.inflate(R.layout.fragment_main_gallery_item_rank, null, false);
            holder.itemInsertLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            DesignButton buttonRank = (DesignButton) view.findViewById(R.id.bt_rank_action);
            buttonRank.setDelayedClickListener(3000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showRank();
                }
            });
            return;
        }

        String starTime = JsonUtils.getString(item, "startTime");
        holder.timeMessage.setText(starTime); // 时间

        final String picUrl = JsonUtils.getString(item, "coverUrl"); // 封面
        // The tag checks repeat the early returns above, so by this point only an empty
        // chapterName skips loading the cover.
        if (!StringUtils2.isEmpty(tempchapterName) && !tempchapterName.equals(emptyTag) && !tempchapterName.equals(rankTag)) {
            Glide.with(AppContext.getContext()).load(picUrl).into(holder.courseImage);
        }

        // 预览
        holder.tempImageLayout.setDelayedClickListener(3000, new CourseAdapter$3(this, item));

        //我的课程
        final String score = JsonUtils.getString(item, "score");
        holder.starsNumber.setText(score);
        int status = JsonUtils.getInt(item, "status");
        int checkStatus = JsonUtils.getInt(item, "checkStatus");


        // Stars appear only for status 2, the same value treated as finished for the label and the
        // homework button.
        holder.starsLayout.setVisibility(status == 2 ? View.VISIBLE : View.GONE); // 获得星星

        // 状态角标显示
        holder.labelLayout.setVisibility(View.VISIBLE);
        // The order matters: checkStatus 2 wins first, then checkStatus 4 or status 3, then status
        // 2. For example, status 2 with checkStatus 2 shows the leave icon, not the finished icon;
        // any other combination hides the label.
        if (checkStatus == 2) {//请假
            holder.labelState.setBackgroundResource(R.mipmap.icon_ask_for_leave);
        } else if (checkStatus == 4 || status == 3) {//已取消
            holder.labelState.setBackgroundResource(R.mipmap.icon_class_cancel);
        } else if (status == 2) {//已完结
            holder.labelState.setBackgroundResource(R.mipmap.icon_over_class);
        } else {
            holder.labelLayout.setVisibility(View.GONE);
        }

        //初始化课程按钮
        holder.bindButtons(this, status, checkStatus, item);


        /**课程控件*/
        final String courseResourceId = JsonUtils.getString(item, "courseResourceId");
        // Removes any entry that still points to this recycled holder under the course it showed
        // before, so progress for that old course stops reaching this card. If two rows share a
        // courseResourceId, the one bound last keeps the key.
        holders.values().remove(holder);
        holders.put(courseResourceId, holder);

        //下载按钮
        holder.boardLayout.setBntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is looked up again at tap time rather than captured, so it is
                // whichever card holds this course id now, or null if none does.
                final String courseResourceId = JsonUtils.getString(item, "courseResourceId");
                final ViewHolder tempholder = holders.get(courseResourceId);

                // NEWEST is the state that bindDownloadState labels with the clean hint, so here
                // the button asks to confirm cleaning; every other state goes to updateDownLoad.
                CourseStatus downloadState = GalleryCleaner.getInstance().getDownloadState(item, courseResourceId);


                //清理课程提示
                if (downloadState == CourseStatus.NEWEST) {
                    listener.showCommonDialog(462, 332, R.layout.work_dialog_title_message_answer, new CommonDialog.DialogInitializer() {

                        @Override
                        public void init(final CommonDialog dialog) {
                            dialog.setText(R.id.answer_title, R.string.dialog_clean_course_title);
                            dialog.setText(R.id.answer_hint, R.string.dialog_clean_course_hint);

                            View.OnClickListener onClickAgain = new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            };
                            dialog.setButton(R.id.bt_cancel, R.string.common_cancel, onClickAgain);

                            View.OnClickListener onClickOk = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Switches the card to its progress bar at 0 before the delete
                                    // message is posted on the DOWNLOAD channel; the success toast
                                    // follows right after posting.
                                    tempholder.showProgress();

                                    //数据初始化时的清理课程类型为删除
                                    EventTracker.post(ActionKeys.DOWNLOAD, MessageType.DELETE_MESSAGE, item);
                                    dialog.dismiss();
                                    listener.showToast(R.string.notice_clean_success);
                                    return;
                                }
                            };
                            dialog.setButton(R.id.bt_confirm, R.string.common_confirm, onClickOk);
                        }
                    });
                } else {
                    updateDownLoad(tempholder, item);
                }

            }
        });


        // A course that is already downloading keeps its progress bar when its card is rebound,
        // instead of showing the download label again.
        if (listener.isDownloading(courseResourceId)) {// 显示下载进度条
            holder.showProgress();
        } else {//绑定当前按钮的状态
            holder.bindDownloadState(item);
        }
    }

    /**
     * One course card. ButterKnife binds the outer layouts, and the inner views are then found
     * inside them, because the button layouts reuse ids such as widget_buttom, bnt_flag,
     * all_round_h2 and btn_text; searching from a specific parent picks the right copy.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView courseImage; //课程图片
        KlzzCenterCropImageView labelState;//课程标签状态
        DesignText starsNumber;//星星个数
        View lessThan3Items, moreThan3Items;
        KlzzConstraintLayout buttonOne, buttonTwo1, buttonTwo2, buttonRoundLeft, buttonRoundCenter, buttonRoundRight;
        GradientRoundLayout buttonOneWidget, buttonTwo1Widget, buttonTwo2Widget,
                buttonRoundLeftBg, buttonRoundCenterBg, buttonRoundRightBg,
                boardLayout, progressLayout;//课程主控件布局
        KlzzConstraintLayout buttonOneFlag, buttonTwo1Flag, buttonTwo2Flag;
        DesignText roundLeftText, roundCenterText, roundRightText, labelText;
        KlzzConstraintLayout statesLayout;

        @BindView(R.id.item_container_layout)
        FrameLayout itemContainerLayout;
        @BindView(R.id.item_insert_layout)
        FrameLayout itemInsertLayout;
        @BindView(R.id.image_layout)
        KlzzConstraintLayout tempImageLayout;

        @BindView(R.id.label_layout)
        KlzzConstraintLayout labelLayout;
        @BindView(R.id.title_message)
        DesignText titleMessage;  //课题内容
        @BindView(R.id.stars_layout)
        KlzzConstraintLayout starsLayout;  //完成星星栏目总布局
        @BindView(R.id.course_layout)
        KlzzConstraintLayout courseLayout; //课程总布局
        @BindView(R.id.time_message)
        DesignText timeMessage;  //课程时间
        @BindView(R.id.bnts_layout)
        KlzzConstraintLayout bntsLayout;//课程按钮总布局

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // This must run first, because every findViewById below starts from a view that this
            // call has just assigned.
            ButterKnife.bind(this, itemView);

            // 宽度为屏幕的三分之一
            RecyclerView.LayoutParams layoutLp = new RecyclerView.LayoutParams((int) (itemView.getResources().getDisplayMetrics().widthPixels * 1.0f / 3), ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutLp);

            courseImage = (RoundedImageView) tempImageLayout.findViewById(R.id.courese_img);
            labelState = (KlzzCenterCropImageView) labelLayout.findViewById(R.id.label_state);
            starsNumber = (DesignText) starsLayout.findViewById(R.id.stars_number);

            /** 一屏显示不了3个按钮*/
            lessThan3Items = bntsLayout.findViewById(R.id.lesss_than_3_items);
            buttonOne = (KlzzConstraintLayout) bntsLayout.findViewById(R.id.button_one);
            buttonOneWidget = (GradientRoundLayout) buttonOne.findViewById(R.id.widget_buttom);
            buttonOneFlag = (KlzzConstraintLayout) buttonOne.findViewById(R.id.bnt_flag);

            buttonTwo1 = (KlzzConstraintLayout) bntsLayout.findViewById(R.id.button_two_1);
            buttonTwo1Widget = (GradientRoundLayout) buttonTwo1.findViewById(R.id.widget_buttom);
            buttonTwo1Widget.setColorBackground(R.color.colorTextIcon);
            buttonTwo1Flag = (KlzzConstraintLayout) buttonTwo1.findViewById(R.id.bnt_flag);

            buttonTwo2 = (KlzzConstraintLayout) bntsLayout.findViewById(R.id.button_two_2);
            buttonTwo2Widget = (GradientRoundLayout) buttonTwo2.findViewById(R.id.widget_buttom);
            buttonTwo2Widget.setColorBackground(R.color.colorTextIcon);
            buttonTwo2Flag = (KlzzConstraintLayout) buttonTwo2.findViewById(R.id.bnt_flag);

            /** 一屏显示3个按钮*/
            moreThan3Items = bntsLayout.findViewById(R.id.more_than_3_items);
            buttonRoundLeft = (KlzzConstraintLayout) bntsLayout.findViewById(R.id.button_round_left);
            buttonRoundLeftBg = (GradientRoundLayout) buttonRoundLeft.findViewById(R.id.all_round_h2);
            roundLeftText = (DesignText) buttonRoundLeft.findViewById(R.id.btn_text);
            buttonRoundLeftBg.setColorBackground(R.color.colorAssistCourseDecorate);
            // The three round buttons get their fixed labels and colours once, here; bindButtons
            // only changes their listeners and which button group is visible.
            roundLeftText.setText(R.string.common_preview_round);

            buttonRoundCenter = (KlzzConstraintLayout) bntsLayout.findViewById(R.id.button_round_center);
            buttonRoundCenterBg = (GradientRoundLayout) buttonRoundCenter.findViewById(R.id.all_round_h2);
            roundCenterText = (DesignText) buttonRoundCenter.findViewById(R.id.btn_text);
            buttonRoundCenterBg.setColorBackground(R.color.colorAssistCourseDecorate);
            roundCenterText.setText(R.string.common_review_round);

            buttonRoundRight = (KlzzConstraintLayout) bntsLayout.findViewById(R.id.button_round_right);
            buttonRoundRightBg = (GradientRoundLayout) buttonRoundRight.findViewById(R.id.all_round_h2);
            roundRightText = (DesignText) buttonRoundRight.findViewById(R.id.btn_text);
            buttonRoundRightBg.setColorBackground(R.color.colorAssistCourseDecorate);
            roundRightText.setText(R.string.common_homework_round);


            /**课程按钮*/
            boardLayout = (GradientRoundLayout) courseLayout.findViewById(R.id.layout_board);
            statesLayout = (KlzzConstraintLayout) courseLayout.findViewById(R.id.layout_states);
            labelText = (DesignText) courseLayout.findViewById(R.id.layout_label);


            progressLayout = (GradientRoundLayout) courseLayout.findViewById(R.id.layout_progress);


        }

        /**
         * 初始化课程下载
         *
         * @param item
         */
        protected void bindDownloadState(JsonObject item) {
            // Undoes showProgress: the state icon and label return and the progress bar is hidden.
            statesLayout.setVisibility(View.VISIBLE);
            labelText.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);

            final String courseResourceId = JsonUtils.getString(item, "courseResourceId");
            final CourseStatus downloadState = GalleryCleaner.getInstance().getDownloadState(item, courseResourceId);

            // The default background is reset on every bind so a recycled card that showed
            // NEED_UPDATE does not keep its highlighted colour.
            boardLayout.setColorBackground(R.color.dark_transparent);

            if (downloadState == CourseStatus.NEWEST) {//清理
                labelText.setText(R.string.course_clean_hint);
                statesLayout.setBackgroundResource(R.mipmap.icon_clean);
            } else if (downloadState == CourseStatus.NEED_UPDATE) {//更新
                labelText.setText(R.string.course_update_hint);
                statesLayout.setBackgroundResource(R.mipmap.icon_update);
                boardLayout.setColorBackground(R.color.dark_primary_transparent);
            } else {//为下载
                labelText.setText(R.string.course_download_hint);
                statesLayout.setBackgroundResource(R.mipmap.icon_download);
            }
        }

        /**
         * 显示下载进度
         */
        private void showProgress() {
            // The bar is reset to 0 so a recycled card does not start from an earlier course's
            // value; updateProgress moves it afterwards.
            statesLayout.setVisibility(View.GONE);
            labelText.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.setProgress(0.0f);
        }

        /**
         * 初始化课程按钮
         */
        private void bindButtons(final CourseAdapter mAdapter, int status, int checkStatus, final JsonObject item) {
            //初始化状态
            buttonOneFlag.setVisibility(View.GONE);
            // Everything is hidden first because a recycled card may still show buttons and flags
            // from another course; buttonOne is not shown again in this method.
            buttonTwo1Flag.setVisibility(View.GONE);
            buttonTwo2Flag.setVisibility(View.GONE);
            buttonOne.setVisibility(View.GONE);
            buttonTwo1.setVisibility(View.GONE);
            buttonTwo2.setVisibility(View.GONE);

            /**
             *默认显示 课程预习
             */

            //第二个按钮为 预习

            buttonTwo1.setVisibility(View.VISIBLE);
            // Preview is shown for every course. The same listener serves buttonTwo1 and the round
            // left button, and both use a 6 * 1000 ms throttle.
            buttonTwo1Widget.setColorBackground(R.color.colorAssistCourseDecorate);
            buttonTwo1Widget.setText(R.string.common_preview);
            View.OnClickListener previewListener = new CourseAdapter$ViewHolder$1(this, mAdapter, item);
            buttonTwo1Widget.setThrottledClickListener(6 * 1000, previewListener);
            buttonRoundLeftBg.setThrottledClickListener(6 * 1000, previewListener);


            ClassStatus classStatus = ClassStatus.of(item);
            // These five statuses get the enter-class button with a flag. IN gets the in-class
            // icon, WAITING its own icon, and the other three share one. Any other status gets the
            // review button instead.
            if (classStatus == ClassStatus.WAITING
                    || classStatus == ClassStatus.TODAY
                    || classStatus == ClassStatus.OUT_DATE
                    || classStatus == ClassStatus.Future
                    || classStatus == ClassStatus.IN) { //如果未开课 或者 今日下课 或者 超课


                //点击进教室
                buttonTwo2.setVisibility(View.VISIBLE);
                buttonTwo2Widget.setColorBackground(R.color.colorAssistWindowClassBtn);
                buttonTwo2Widget.setText(R.string.common_into);
                buttonTwo2Widget.setThrottledClickListener(6 * 1000, new CourseAdapter$ViewHolder$2(this, mAdapter, item));
                //状态有可能是进教室
                buttonTwo2Flag.setVisibility(View.VISIBLE);
                if (classStatus == ClassStatus.IN) {//上课图标
                    buttonTwo2Flag.setBackgroundResource(R.mipmap.icon_in_class);
                } else if (classStatus == ClassStatus.WAITING) {//待上课
                    buttonTwo2Flag.setBackgroundResource(R.mipmap.img_daishangke);
                } else {
                    buttonTwo2Flag.setBackgroundResource(R.mipmap.icon_not_in_time);
                }
            } else { //如果已经下课

                //点击课后复习
                buttonTwo2.setVisibility(View.VISIBLE);
                // The review listener is shared with the round centre button, which is visible
                // only in the three-button layout.
                buttonTwo2Widget.setColorBackground(R.color.colorAssistCourseDecorate);
                buttonTwo2Widget.setText(R.string.common_review);
                View.OnClickListener revirewButtonListener = new CourseAdapter$ViewHolder$3(this, mAdapter, item);
                buttonTwo2Widget.setThrottledClickListener(6 * 1000, revirewButtonListener);
                buttonRoundCenterBg.setThrottledClickListener(6 * 1000, revirewButtonListener);
            }

            // The two-button group is the default; the three-round layout replaces it only for
            // status 2 with an onlineWorkId above 0.
            lessThan3Items.setVisibility(View.VISIBLE);
            moreThan3Items.setVisibility(View.GONE);
            //增加作业按钮
            if (status == 2) {
                // onlineWorkId is read as an int and only values above zero count as homework, so
                // a zero id keeps the two-button layout and leaves the round right listener
                // unchanged.
                int hasHomework = JsonUtils.getInt(item, "onlineWorkId");
                if (hasHomework > 0) {
                    lessThan3Items.setVisibility(View.GONE);
                    moreThan3Items.setVisibility(View.VISIBLE);
                    View.OnClickListener homeworkButtonListener = new CourseAdapter$ViewHolder$4(this, mAdapter, item);
                    buttonRoundRightBg.setThrottledClickListener(6 * 1000, homeworkButtonListener);
                }
            }
        }

    }

    /**
     * 下载课程，执行前先检查网络
     */
    private void updateDownLoad(final ViewHolder finalHolder, final JsonObject itemData) {
        // Packs this adapter and both arguments into a join point and hands it, with the
        // NetworkAspect.aspectOf() instance, to aroundJoinPoint, which decides whether doDownload
        // runs.
        JoinPoint joinPoint = Factory.makeJP(updateDownLoadStaticPart, this, this, finalHolder, itemData);
        aroundJoinPoint(this, finalHolder, itemData, joinPoint, NetworkAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Network gate for downloads. Without a network and with a FragmentActivity on top of
     * ActivityStack, it shows the no-network dialog and returns; in every other case it continues
     * to doDownload.
     */
    private static final void aroundJoinPoint(CourseAdapter adapter, ViewHolder finalHolder, JsonObject itemData,
            JoinPoint joinPoint, NetworkAspect networkAspect, ProceedingJoinPoint proceedingJoinPoint) {

        LogUtils.e("aroundJoinPoint 拦截事件,这里判断有没有网络");

        boolean isAvi = NetworkUtils.isNetworkAvailable(KlzzApplication.getInstance());
        if (!isAvi) {   // 如果当前没有网络
            LogUtils.e("当前没有网络");
            Activity currentActivity = ActivityStack.getInstance().currentActivity();
            if (currentActivity instanceof FragmentActivity) {
                DialogHelper.showNoNetwork((FragmentActivity) currentActivity);
                return;
            }
        }
        doDownload(adapter, finalHolder, itemData, proceedingJoinPoint);
    }

    // 真正的去下载处理
    private static final void doDownload(CourseAdapter adapter, ViewHolder finalHolder, JsonObject itemData, JoinPoint joinPoint) {
        // Only one download runs at a time; checkDownloading shows its own dialog, so returning
        // here needs no further message.
        if (adapter.checkDownloading()) {
            return;
        }
        //通过课程id查找到正确的课程holder
        final String courseResourceId = JsonUtils.getString(itemData, "courseResourceId");
        // Writes downloadType into the row object itself, which is shared with the list given to
        // setItems, so the row keeps this property afterwards.
        itemData.addProperty("downloadType", DownloadType.COURSES.getValue());// 设置类型
        // When checkSdFreeSpace returns false, nothing is posted here and the card keeps its
        // download label.
        if (adapter.listener.checkSdFreeSpace(courseResourceId)) {//下载
            // 如果空间大小满足
            if (finalHolder != null) {
                // finalHolder is null when no card was recorded for this id at tap time; the
                // message is posted either way.
                finalHolder.showProgress();
            }
            //数据初始化时的清理课程类型为下载
            EventTracker.post(ActionKeys.DOWNLOAD, MessageType.DOWNLOAD_MESSAGE, itemData);
        }
    }

    /**
     * Returns true while GalleryCleaner reports a download, after showing a dialog that names that
     * course. Every card button handler and doDownload call this first and stop on true.
     */
    public boolean checkDownloading() {
        GalleryCleaner service = GalleryCleaner.getInstance();
        // The id is read before the dialog is built, so the dialog names the course that was
        // downloading at this moment, looked up in AppSession's courseList.
        final String courseResourceId = service.getDownloadingId();
        boolean hasDownload = service.isDownloading();
        if (hasDownload) {//如果正在下载，则弹出提示
            DialogHelper.showLayoutDialog(listener.getActivity(), R.layout.dialog_layout_has_download, new DialogHelper.DialogViewListener() {
                @Override
                public void onBind(DialogHelper helper) {
                    DesignText text = (DesignText) helper.findView(R.id.course_download_hint);
                    JsonObject downloadCourse = JsonUtils.findObject(AppSession.getInstance().courseList, "courseResourceId", courseResourceId);
                    String chapterName = JsonUtils.getString(downloadCourse, "chapterName");
                    String startTime = JsonUtils.getString(downloadCourse, "startTime");
                    // The course name and start time are joined with a space and inserted into the
                    // notice_download_title_hint format string.
                    text.setText(String.format(helper.getResources().getString(R.string.notice_download_title_hint), chapterName + " " + startTime));
                }
            });
        }

        return hasDownload;
    }

}
