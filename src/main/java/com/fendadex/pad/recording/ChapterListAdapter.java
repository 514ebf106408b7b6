/*
 * Feeds a horizontal list of chapter cards for one camp, built from a Gson JsonArray, and routes
 * taps to the owning ChapterListFragment and its presenter. setItems wraps the server list with
 * marker rows: a shared spacer object at both ends and, when fewer chapters than
 * fragment.presetNum arrived, a 'more' row. The markers are told apart by a sentinel chapterName.
 * bindItem resets a recycled card, then derives its visibility, status text and click targets from
 * relationId, lockStatus, studyStatus, type and the reservation fields, with later checks
 * overwriting the status text set by earlier ones.
 */
package com.fendadex.pad.recording;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.a.g;
import com.fendadex.AppContext;
import com.fendadex.util.JsonUtils;
import com.fendadex.util.StringUtils2;
import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.DisplayUtils;

public class ChapterListAdapter extends RecyclerView.Adapter {
    /**
     * Sentinel chapterName values that mark spacer and 'more' rows; a real chapter carrying one of
     * these names would also be drawn as a marker.
     */
    private final String emptyTag = "klzzItemEmpty", moreTag = "klzzItemMore";
    private ChapterListFragment fragment;

    /**
     * Shared spacer object; setItems adds this same instance at both ends, and setting it to null
     * leaves the spacers out.
     */
    public JsonObject emptyItem = null;

    private JsonArray items;
    private int itemWidth = 0;

    public ChapterListAdapter(ChapterListFragment fragment) {
        super();
        this.fragment = fragment;
        emptyItem = new JsonObject();
        emptyItem.addProperty("chapterName", emptyTag);
        // item width scaled from a 768px-high reference screen
        int screenHeight = DisplayUtils.getScreenHeight(fragment.getContext());
        int dialogWidth = (int) (screenHeight * 480f / 768);
        // The two steps reduce to screenHeight * 402 / 768 apart from truncation: a
        // 1200-pixel-high screen gives 750, then (int)(750 * 402 / 480) = 628.
        itemWidth = (int) (dialogWidth * 402f / 480);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragment_chapter_list_item, parent, false);
        // Every card, spacer and 'more' rows included, gets this same fixed width.
        view.getLayoutParams().width = itemWidth;
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        JsonObject item = items.get(position).getAsJsonObject();

        String chapterName = JsonUtils.getString(item, "chapterName");
        String coverUrl = JsonUtils.getString(item, "coverUrl");
        holder.tvName.setText(chapterName);
        // Name and cover are set before the marker checks, so marker rows pass through here too,
        // even though they carry only chapterName.
        Glide.with(AppContext.getContext()).load(coverUrl).into(holder.thumbImage);

        // This date text survives only when none of the branches below sets the status.
        String studyTime = JsonUtils.getString(item, "studyTime") + " 00:00";
        holder.tvStatus.setText(studyTime);


        // Spacer rows hide their content and get a no-op listener before returning.
        if (!StringUtils2.isEmpty(chapterName) && chapterName.equals(emptyTag)) {
            hideItem(holder);
            // The empty listener replaces any listener left from a chapter this recycled view
            // showed before, so tapping a marker does nothing.
            holder.layoutAction.setDelayedClickListener(3000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return;
        } else if (!StringUtils2.isEmpty(chapterName) && chapterName.equals(moreTag)) {
            hideItem(holder);
            // Unlike the spacer, the 'more' row keeps its point marker and shows the more layout.
            holder.ivItemPoint.setVisibility(View.VISIBLE);
            holder.layoutItemMore.setVisibility(View.VISIBLE);
            holder.layoutAction.setDelayedClickListener(3000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return;
        } else {
            // The views that the branches below may show are reset first, because a recycled
            // holder can still carry the state of another row.
            holder.layoutItem.setVisibility(View.VISIBLE);
            holder.layoutThumb.setVisibility(View.VISIBLE);
            holder.ivItemPoint.setVisibility(View.VISIBLE);
            holder.ivMushroom.setVisibility(View.VISIBLE);
            holder.threeStarLayout.setVisibility(View.INVISIBLE);
            holder.ivClassImg.setVisibility(View.INVISIBLE);
            holder.ivGlassImg.setVisibility(View.INVISIBLE);
            holder.ivLockImg.setVisibility(View.INVISIBLE);
            holder.buttonItemsLayout.setVisibility(View.INVISIBLE);
            holder.layoutItemMore.setVisibility(View.GONE);
        }
        boolean locked = false;
        // A row with relationId of zero or less gets the fixed 'more study' text and none of the
        // lock, study or reservation handling.
        if (JsonUtils.getInt(item, "relationId") <= 0) {
            holder.tvStatus.setText(R.string.common_more_study);
            holder.threeStarLayout.setVisibility(View.INVISIBLE);
            holder.buttonItemsLayout.setVisibility(View.INVISIBLE);
        } else {
            int lockStatus = JsonUtils.getInt(item, "lockStatus");
            int studyStatus = JsonUtils.getInt(item, "studyStatus");

            // lockStatus 1 shows the glass and lock overlays and puts unlockTime in the status;
            // the locked flag later makes a tap on the row stop before opening anything.
            if (lockStatus == 1) {//已锁定
                holder.ivGlassImg.setVisibility(View.VISIBLE);
                holder.ivLockImg.setVisibility(View.VISIBLE);
                locked = true;
                String unlockTime = JsonUtils.getString(item, "unlockTime");
                holder.tvStatus.setText(unlockTime);
            } else if (lockStatus == 2) {//未锁定

                // studyStatus 2 shows the stars in place of the mushroom; 1 and 0 share one text,
                // and any other value leaves the text as set above.
                if (studyStatus == 2) {//已学习完
                    holder.threeStarLayout.setVisibility(View.VISIBLE);
                    holder.ivMushroom.setVisibility(View.INVISIBLE);
                    holder.tvStatus.setText(R.string.common_study_finish);
                } else if (studyStatus == 1) {
                    holder.tvStatus.setText(R.string.common_study_learning);
                } else if (studyStatus == 0) {
                    holder.tvStatus.setText(R.string.common_study_learning);
                }
                // The two study buttons appear only for an unlocked chapter with work, as decided
                // by isWorkAvailable.
                if (isWorkAvailable(item)) {
                    holder.buttonItemsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.buttonItemsLayout.setVisibility(View.INVISIBLE);
                }
                // The button listeners are assigned only in this branch; each one captures this
                // row's item and holder.
                holder.preStudyButton.setThrottledClickListener(3000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the buttons' visibility as read at tap time, together with the
                        // item.
                        fragment.studyCourse(holder.buttonItemsLayout.getVisibility(), item);
                    }
                });
                holder.afterStudyButton.setThrottledClickListener(3000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // campChapterId is passed as the work ID, alongside the online work ID and
                        // the game URL.
                        int workId = JsonUtils.getInt(item, "campChapterId");
                        int onlineWorkId = JsonUtils.getInt(item, "onlineWorkId");
                        String gameUrl = JsonUtils.getString(item, "gameUrl");
                        fragment.presenter.openAfterStudy(workId, onlineWorkId, gameUrl);
                    }
                });
            }
            // Runs after the study branch, so for studyStatus 0 the class image appears and
            // unlockTime replaces the learning text just set.
            if (lockStatus == 2 && studyStatus == 0) {
                holder.ivClassImg.setVisibility(View.VISIBLE);
                String unlockTime = JsonUtils.getString(item, "unlockTime");
                holder.tvStatus.setText(unlockTime);
            }

            // Type 2 rows override the status once more. With reserveCount above zero, liveStatus
            // 2 or 3 sets the finished text, and other values keep the previous text. With no
            // reservation the un-ordered text is shown. Example: lockStatus 2, studyStatus 0, type
            // 2 and reserveCount 0 ends with the un-ordered text, not unlockTime.
            if (JsonUtils.getInt(item, "type") == 2) {
                int reserveCount = JsonUtils.getInt(item, "reserveCount"); // 是否预约
                if (reserveCount > 0) {
                    int liveStatus = JsonUtils.getInt(item, "liveStatus");
                    if (liveStatus == 2) {
                        holder.tvStatus.setText(R.string.common_class_finish);
                    } else if (liveStatus == 3) {
                        holder.tvStatus.setText(R.string.common_class_finish);
                    }
                } else {

                    holder.tvStatus.setText(R.string.common_class_un_order);
                }
            }
        }
        // The row itself is the tap target only while the two buttons are hidden, so the two never
        // show together.
        if (holder.buttonItemsLayout.getVisibility() == View.VISIBLE) {
            holder.layoutAction.setVisibility(View.GONE);
        } else {
            holder.layoutAction.setVisibility(View.VISIBLE);
        }
        // locked is reassigned above, so it is copied to a final local that the listener can
        // capture.
        final boolean lockedFinal = locked;
        holder.layoutAction.setDelayedClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locked rows pass a fixed message to g.a and return before studyCourse is
                // reached.
                if (lockedFinal) {
                    g.a("开课时间还没到，请您耐心等待哦！");
                    return;
                }

                fragment.studyCourse(holder.buttonItemsLayout.getVisibility(), item);

            }
        });
    }

    /**
     * True only when an online work exists, the type is 1 or 3, and lockStatus is 2; for example,
     * type 2 with onlineWorkId 5 gives false.
     */
    public boolean isWorkAvailable(JsonObject plan) {
        int onlineWorkId = JsonUtils.getInt(plan, "onlineWorkId");
        int type = JsonUtils.getInt(plan, "type");
        int lockStatus = JsonUtils.getInt(plan, "lockStatus");
        return onlineWorkId != 0 && (type == 1 || type == 3) && lockStatus == 2;
    }

    /**
     * Uses INVISIBLE instead of GONE for the card parts so a marker row keeps their space in the
     * layout, while the 'more' layout is removed entirely.
     */
    private void hideItem(ViewHolder holder) {
        holder.layoutItem.setVisibility(View.INVISIBLE);
        holder.layoutThumb.setVisibility(View.INVISIBLE);
        holder.threeStarLayout.setVisibility(View.INVISIBLE);
        holder.ivItemPoint.setVisibility(View.INVISIBLE);
        holder.ivClassImg.setVisibility(View.INVISIBLE);
        holder.layoutItemMore.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Zero until setItems runs, so bindItem never sees a null list.
        return items == null ? 0 : items.size();
    }

    public void setItems(JsonArray array) {
        // Builds a new array on each call, so the caller's array is left unchanged; array must be
        // non-null, because its size is read below.
        this.items = new JsonArray();
        if (emptyItem != null) {
            this.items.add(emptyItem);
        }
        this.items.addAll(array);
        // Example: presetNum 10 with 6 chapters gives spacer, 6 chapters, more, spacer, for 9
        // rows; with 10 or more chapters no 'more' row is added.
        if (fragment.presetNum > array.size()) {
            JsonObject moreItem = new JsonObject();
            moreItem.addProperty("chapterName", moreTag);
            this.items.add(moreItem);
        }
        if (emptyItem != null) {
            this.items.add(emptyItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Binds the fifteen annotated views, then finds the views nested inside them and styles the
     * two study buttons once per holder, so bindItem only has to set their listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_item)
        View layoutItem;
        @BindView(R.id.layout_thumb)
        View layoutThumb;
        @BindView(R.id.tv_name)
        DesignText tvName;
        @BindView(R.id.tv_status)
        DesignText tvStatus;
        @BindView(R.id.iv_three_star)
        KlzzConstraintLayout threeStarLayout;
        @BindView(R.id.iv_mushroom)
        ImageView ivMushroom;
        @BindView(R.id.iv_item_point)
        ImageView ivItemPoint;
        @BindView(R.id.iv_class_img)
        KlzzConstraintLayout ivClassImg;
        @BindView(R.id.iv_glass_img)
        ImageView ivGlassImg;
        @BindView(R.id.iv_lock_img)
        ImageView ivLockImg;
        @BindView(R.id.button_items_layout)
        FrameLayout buttonItemsLayout;
        @BindView(R.id.button_two_1)
        KlzzConstraintLayout buttonTwo_1;
        @BindView(R.id.button_two_2)
        KlzzConstraintLayout buttonTwo_2;
        @BindView(R.id.layout_action)
        KlzzConstraintLayout layoutAction;
        @BindView(R.id.layout_item_more)
        KlzzConstraintLayout layoutItemMore;

        GradientRoundLayout preStudyButton;
        GradientRoundLayout afterStudyButton;
        View itemView;
        ImageView thumbImage;
        ImageView threeStarImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before the lookups below, because those lookups search inside the bound
            // containers.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            // The star image and the thumbnail share the single_img ID but sit in different
            // containers, so each search is scoped to its own parent.
            threeStarImage = threeStarLayout.findViewById(R.id.single_img);
            threeStarImage.setImageResource(R.mipmap.img_three_star);
            thumbImage = layoutThumb.findViewById(R.id.single_img);
            // Both buttons use the widget_buttom ID, each found inside its own container.
            preStudyButton = buttonTwo_1.findViewById(R.id.widget_buttom);
            afterStudyButton = buttonTwo_2.findViewById(R.id.widget_buttom);
            preStudyButton.setColorBackground(R.color.colorAssistWindowButtonNormal);
            preStudyButton.setText(R.string.common_pre_study);
            preStudyButton.setKlzzTextSize(18);
            afterStudyButton.setColorBackground(R.color.colorAssistWindowButtonNormal);
            afterStudyButton.setText(R.string.common_after_study);
            afterStudyButton.setKlzzTextSize(18);
            // Starts hidden; bindItem shows it only for the 'more' row.
            layoutItemMore.setVisibility(View.GONE);
        }
    }
}
