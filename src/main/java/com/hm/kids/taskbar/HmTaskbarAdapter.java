/*
 * Turns a lesson's node configuration into taskbar rows for a RecyclerView and binds each row.
 * updateAllView drops tag nodes, keeps every step node and keeps other nodes only when shown,
 * refilling the view list in place. It then recomputes the row that represents the current node,
 * the last shown active row and the last shown row. setCurrentNodeItem must run before
 * updateAllView and before any binding, because both read the current node without a null check.
 * Step rows bind as title rows; all others bind as body rows whose lock, icons and progress tag
 * come from those computed fields.
 */
package com.hm.kids.taskbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.hm.kids.R;
import com.hm.kids.taskbar.bean.LocalLessonConfig;
import com.hm.kids.taskbar.bean.LocalLessonConfig.NodeItem;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmTextUtil;
import com.fendadex.obberen.core.base.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 将title和item的布局方式分开。
 * 将配置和展示数据分开
 */
public class HmTaskbarAdapter extends BaseRecyclerViewAdapter<BaseRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "HmTaskbarAdapter";

    /**
     * Set only through setCurrentNodeItem. It may be a hidden node; rows then show progress on
     * currentNodeItemForView instead.
     */
    private LocalLessonConfig.NodeItem currentNodeItem;

    /**
     * 配置中的全部环节数据
     */
    private List<LocalLessonConfig.NodeItem> baseItemData = new ArrayList<>();
    /**
     * 最后一个显示的，可操作的，目标id
     */
    private int lastShowActiveNodeId;
    /**
     * 视图数据中最后一个显示的目标id
     */
    private int mLastShowNodeId;
    /**
     * 视图数据中最后一个显示的目标item
     */
    private LocalLessonConfig.NodeItem mLastShowNodeItem;
    /**
     * 最后一个显示的，可操作的，目标在视图数据中的下标
     */
    private int lastShowActiveNodePos;
    /**
     * 当前环节隐藏时，往前找到的最近一个显示环节的id；当前环节显示时为它自己。
     * 在{#computeNearestShowIdIfCurrentItemIsHide} 中计算。
     */
    private int nearestCurrentHideItemOfShowId;
    /**
     * 视图上用来表示当前环节的item
     */
    private LocalLessonConfig.NodeItem currentNodeItemForView;

    /**
     * currentNodeItemForView 在视图数据中的下标
     */
    private int currentNodePosForView;

    /**
     * Rows actually shown: steps plus shown non-tag nodes. It is the same list object passed to
     * the constructor, not a copy, so updateAllView's clear and refill also change the caller's
     * list.
     */
    private List<LocalLessonConfig.NodeItem> mViewDataList;

    /**
     * A null list becomes an empty one. baseItemData keeps its empty default until updateAllView
     * runs, so getBaseItemData returns that empty list until then.
     */
    public HmTaskbarAdapter(Context context, List<LocalLessonConfig.NodeItem> baseItemData) {
        super(context);
        if (baseItemData != null) {
            this.mViewDataList = baseItemData;
        } else {
            this.mViewDataList = new ArrayList<>();
        }
    }


    /**
     * 找到 currentNodeItemForView 在视图数据中的下标
     *
     * @param baseItemData 显示的全部数据
     */
    private void computeCurrentActivePos(List<LocalLessonConfig.NodeItem> baseItemData) {

        // Scans from the end and keeps the first match by node id. When no row matches, for
        // example when the representing item is a hidden node, currentNodePosForView keeps its
        // previous value, initially 0.
        for (int i = baseItemData.size() - 1; i > -1; i--) {
            LocalLessonConfig.NodeItem nodeItem = baseItemData.get(i);
            if (nodeItem.getNodeId() == currentNodeItemForView.getNodeId()) {
                currentNodePosForView = i;
                break;
            }
        }
    }

    /**
     * 找到 最后一个显示的，可操作的目标id
     *
     * @param baseItemData 显示的全部数据
     */
    private void computeLastShowActiveNodeIdAndPos(List<LocalLessonConfig.NodeItem> baseItemData) {
        // Scans backwards for the first row that is both active and shown; shown steps count too.
        // If none qualifies, both fields keep their previous values, so on a first run position 0
        // is still treated as unlocked.
        for (int i = baseItemData.size() - 1; i > -1; i--) {
            LocalLessonConfig.NodeItem item = baseItemData.get(i);
            if (item.isActiveState() && Constant.ShowState.SHOW == item.getShow()) {
                lastShowActiveNodeId = item.getNodeId();
                lastShowActiveNodePos = i;
                break;
            }
        }
    }

    /**
     * 找到 mLastShowNodeId
     */
    private void computeLastShowNode() {
        // An empty list returns early and leaves mLastShowNodeId and mLastShowNodeItem unchanged.
        // Otherwise the backward scan keeps the last row whose show state is SHOW, steps included,
        // and leaves both unchanged if no row is shown.
        if (mViewDataList.size() == 0) {
            return;
        }
        /*
         * 本质是个筛选
         * */
        for (int i = mViewDataList.size() - 1; i > -1; i--) {
            LocalLessonConfig.NodeItem item = mViewDataList.get(i);
            if (Constant.ShowState.SHOW == item.getShow()) {
                mLastShowNodeId = item.getNodeId();
                mLastShowNodeItem = item;
                break;
            }
        }
    }

    /**
     * 往上，找到最近的显示指定，如果当前节点指定显示，则返回当前节点指定
     */
    private void computeNearestShowIdIfCurrentItemIsHide() {
        // Throws if setCurrentNodeItem has not been called. A shown current node represents
        // itself.
        if (currentNodeItem.getShow() == Constant.ShowState.SHOW) {
            nearestCurrentHideItemOfShowId = currentNodeItem.getNodeId();
            currentNodeItemForView = currentNodeItem;
        } else {
            // indexOf matches by equals. If the current item is first, or is not in the list at
            // all (-1 gives -2), the fallback below runs. That fallback makes the current item
            // represent itself.
            int currentHideNodePos = baseItemData.indexOf(currentNodeItem) - 1;
            //说明配置有误
            if (currentHideNodePos < 0) {
                //为了不溢出。
                nearestCurrentHideItemOfShowId = currentNodeItem.getNodeId();
                currentNodeItemForView = currentNodeItem;
                //说明配置有误
                HmLog.e(TAG, "找不到隐藏环节的上一个显示环节，设置为它自己。配置有误");
                return;
            }
            LocalLessonConfig.NodeItem showNodeItem = null;
            // Walks backwards from the node just before the current one in the full configuration
            // list, skipping tags, steps and hidden nodes. Example: config [step S, video A shown,
            // video B hidden, tag T, video C hidden] with C current gives index 3 as the start;
            // the walk skips T and B and stops at A.
            for (int i = currentHideNodePos; i > -1; i--) {
                LocalLessonConfig.NodeItem nodeItem = baseItemData.get(i);
                //跳过标签和步骤
                if (nodeItem.getShow() == Constant.ShowState.SHOW && !"tag".equalsIgnoreCase(nodeItem.getNodeType()) &&
                    !"step".equalsIgnoreCase(nodeItem.getNodeType())) {
                    showNodeItem = nodeItem;
                    break;
                }
            }

            // No earlier shown body node was found, so the hidden current node represents itself,
            // and the ongoing tag lands on no row unless this node is in the view list.
            if (showNodeItem == null) {
                nearestCurrentHideItemOfShowId = currentNodeItem.getNodeId();
                currentNodeItemForView = currentNodeItem;
            } else {
                nearestCurrentHideItemOfShowId = showNodeItem.getNodeId();
                currentNodeItemForView = showNodeItem;

            }
        }
    }

    /**
     * True when the row representing the current node is also the last shown active row, so the
     * ongoing tag sits where the continue arrow would go. The second branch covers a hidden
     * current node whose nearest shown node is that row. Needs setCurrentNodeItem and
     * updateAllView to have run first.
     */
    public boolean checkIconCurrentOverlapContinue() {
        //只要当前环节显示，优先在显示上的当前环节上显示箭头和进行中
        if (currentNodeItemForView.getNodeId() == lastShowActiveNodeId) {
            return true;
            //如果当前环节隐藏，则在它上一个显示上显示箭头+进行中。
        } else if (Constant.ShowState.SHOW != currentNodeItem.getShow() && nearestCurrentHideItemOfShowId == lastShowActiveNodeId) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * False until a shown row has been found. Otherwise it reports whether the last shown row,
     * which may be a step, is active.
     */
    public boolean checkLastShowNodeIsActive() {
        if (mLastShowNodeItem == null) {
            return false;
        }
        return mLastShowNodeItem.isActiveState();
    }

    public List<LocalLessonConfig.NodeItem> getBaseItemData() {
        return baseItemData;
    }

    public int getCurrentNodePosForView() {
        return currentNodePosForView;
    }

    /**
     * Returns null for positions past the end. A negative position reaches List.get and throws
     * IndexOutOfBoundsException.
     */
    public LocalLessonConfig.NodeItem getItem(int position) {
        if (position >= mViewDataList.size()) {
            return null;
        }
        return mViewDataList.get(position);
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return mViewDataList == null ? 0 : mViewDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        NodeItem item = getItem(position);
        if (item == null) {
            // HEAD is a step title and BODY is a body item, matching onCreateViewHolder.
            // Out-of-range positions fall back to BODY.
            return Constant.ItemViewType.BODY;
        }
        // Steps are the only title rows. Tags never reach the view list, so every other row is a
        // body row.
        if ("step".equalsIgnoreCase(item.getNodeType())) {
            return Constant.ItemViewType.HEAD;
        }
        return Constant.ItemViewType.BODY;
    }

    /**
     * Walks back from the row above position and returns the nearest non-step row. It returns null
     * when position is 0 or only steps lie above. Example: for rows [step, video A, step, video B]
     * at position 3, index 2 is a step and is skipped, then A at index 1 is returned.
     */
    public NodeItem getLastBodyItem(int position) {
        int preLastNodeIndex = position - 1;
        if (preLastNodeIndex < 0) {
            return null;
        }
        for (int i = preLastNodeIndex; i > -1; i--) {
            NodeItem item = getItem(i);
            if (!"step".equalsIgnoreCase(item.getNodeType())) {
                return item;
            }
        }
        return null;
    }

    public int getLastShowActiveNodePos() {
        return lastShowActiveNodePos;
    }

    public int getLastShowNodeId() {
        return mLastShowNodeId;
    }

    /**
     * Finds the item with equals in the view list. An absent item gets -1; lastShowActiveNodePos
     * is never negative, so that item counts as unlocked.
     */
    public boolean isLockOnView(NodeItem itemData) {
        return isLockOnView(mViewDataList.indexOf(itemData));
    }

    /**
     * 联动currentNodeItem 和nearestCurrentHideItemOfShowId的
     *
     * @param currentNodeItem 当前环节
     */
    public void setCurrentNodeItem(NodeItem currentNodeItem) {
        this.currentNodeItem = currentNodeItem;
        // Recomputes only the representing node, from the current baseItemData. Positions and
        // lastShowActiveNodeId stay as they were until updateAllView, and no refresh is requested
        // here.
        computeNearestShowIdIfCurrentItemIsHide();
    }


    /**
     * 目标列表，过滤掉不展示的部分，生成给控件的视图。
     *
     * @param baseItemData 配置中的全部环节
     */
    public void updateAllView(List<NodeItem> baseItemData) {
        //为null时用空列表
        if (baseItemData == null) {
            baseItemData = new ArrayList<>();
        }
        // Stored before the search below because computeNearestShowIdIfCurrentItemIsHide indexes
        // into this full list.
        this.baseItemData = baseItemData;

        //联动currentNodeItem 和nearestCurrentHideItemOfShowId
        computeNearestShowIdIfCurrentItemIsHide();
        //数组清空 选择不new
        mViewDataList.clear();
        // Example: [step S, tag T, video A shown, video B hidden] yields [S, A]. A hidden step is
        // still kept.
        for (NodeItem item : baseItemData) {
            if ("tag".equalsIgnoreCase(item.getNodeType())) {
                //所有标签都不显示
            } else {
                //所有的step都可以显示
                if ("step".equalsIgnoreCase(item.getNodeType())) {
                    mViewDataList.add(item);
                } else if (item.getShow() == Constant.ShowState.SHOW) {
                    mViewDataList.add(item);
                }
            }
        }
        // These run after the list is rebuilt because they store indexes into it.
        // computeCurrentActivePos also needs currentNodeItemForView, which is set earlier in this
        // method.
        computeLastShowActiveNodeIdAndPos(mViewDataList);
        computeCurrentActivePos(mViewDataList);
        computeLastShowNode();

        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.onBindView(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType: HEAD builds a title row and any other value a
        // body row.
        if (viewType == Constant.ItemViewType.HEAD) {
            return new ItemHeadHolder(R.layout.hm_item_taskbar_type_title);
        } else {
            return new ItemBodyHolder(R.layout.hm_item_taskbar_type_rect);
        }
    }


    private class ItemHeadHolder extends ViewHolder {
        TextView tvTitle;

        public ItemHeadHolder(int id) {
            super(id);
            tvTitle = itemView.findViewById(R.id.hm_tvTaskbarItemTitle);
        }

        @Override
        public void onBindView(int position) {
            NodeItem item = HmTaskbarAdapter.this.getItem(position);
            if (item == null) {
                return;
            }
            // A blank or null name is set as is; otherwise surrounding whitespace is trimmed.
            String translatedNodeName = item.getNodeName();
            if (StringUtils.isTrimEmpty(translatedNodeName)) {
                tvTitle.setText(translatedNodeName);
            } else {
                tvTitle.setText(translatedNodeName.trim());
            }
        }
    }

    private class ItemBodyHolder extends ViewHolder {
        private ImageView ivTaskbarLock;
        private ImageView ivTaskbarNodeType;
        private ImageView ivTaskbarItemTag;
        private TextView tvTaskbarNodeName;
        private ViewGroup layoutBtnTaskbar;
        private View vLayoutBtnBackground;

        /**
         * Tag sizes in dp are converted to pixels once per holder: 54 wide, 66 high for the
         * ongoing tag, 58 high for the continue tag.
         */
        private int imgWith = AutoSizeUtils.dp2px(HmTaskbarAdapter.this.getContext(), 54);
        private int onGoingImgHeight = AutoSizeUtils.dp2px(HmTaskbarAdapter.this.getContext(), 66);
        private int continueImgHeight = AutoSizeUtils.dp2px(HmTaskbarAdapter.this.getContext(), 58);

        public ItemBodyHolder(int id) {
            super(id);
            ivTaskbarLock = itemView.findViewById(R.id.hm_ivTaskbarLock);
            ivTaskbarNodeType = itemView.findViewById(R.id.hm_ivTaskbarNodeType);
            ivTaskbarItemTag = itemView.findViewById(R.id.hm_ivTaskbarItemTag);
            tvTaskbarNodeName = itemView.findViewById(R.id.hm_tvTaskbarNodeName);
            layoutBtnTaskbar = itemView.findViewById(R.id.hm_layoutBtnTaskbar);
            vLayoutBtnBackground = itemView.findViewById(R.id.hm_vLayoutBtnBackground);
        }

        /**
         * 按每行七个字、最多两行断行，超过14个字时末尾用省略号。
         *
         * @param name
         */
        private void bindAutoBreakLineItemText(String name) {
            // Empty or null names are set unchanged.
            if (TextUtils.isEmpty(name)) {
                tvTaskbarNodeName.setText(name);
                return;
            }
            String newName = HmTextUtil.cutTextAndBreakLine(name, 7, 2);
            // For names over 14 characters, the last character of the broken text is dropped and
            // an ellipsis is appended.
            if (name != null && name.length() > 14) {
                int begin = 0;
                int end = newName.length() - 1;
                newName = newName.substring(begin, end) + "…";
            }
            tvTaskbarNodeName.setText(newName);
            //taskbar 目前只是做 2 排，七个字
        }

        /**
         * video, scratch and interaction get their own icons; tag, step and any other type use the
         * star icons. isHint picks the hint image, which locked rows use, over the active image.
         */
        private void bindNodeTypeView(String nodeType, boolean isHint) {
            if ("video".equalsIgnoreCase(nodeType)) {
                int res = isHint ? R.mipmap.hm_ic_taskbar_video_hint : R.mipmap.hm_ic_taskbar_video_active;
                ivTaskbarNodeType.setImageResource(res);
            } else if ("scratch".equalsIgnoreCase(nodeType)) {
                int res = isHint ? R.mipmap.hm_ic_taskbar_arrow_hint : R.mipmap.hm_ic_taskbar_arrow_active;
                ivTaskbarNodeType.setImageResource(res);
            } else if ("interaction".equalsIgnoreCase(nodeType)) {
                int res = isHint ? R.mipmap.hm_ic_taskbar_star_hint : R.mipmap.hm_ic_taskbar_star_active;
                ivTaskbarNodeType.setImageResource(res);
            } else if ("tag".equalsIgnoreCase(nodeType)) {
                int res = isHint ? R.mipmap.hm_ic_taskbar_star_hint : R.mipmap.hm_ic_taskbar_star_active;
                ivTaskbarNodeType.setImageResource(res);
            } else if ("step".equalsIgnoreCase(nodeType)) {
                int res = isHint ? R.mipmap.hm_ic_taskbar_star_hint : R.mipmap.hm_ic_taskbar_star_active;
                ivTaskbarNodeType.setImageResource(res);
            } else {
                int res = isHint ? R.mipmap.hm_ic_taskbar_star_hint : R.mipmap.hm_ic_taskbar_star_active;
                ivTaskbarNodeType.setImageResource(res);
            }
        }

        /**
         * 不显示的环节隐藏并把尺寸设为0，显示的环节宽度占满、高度自适应。
         *
         * @param itemData
         */
        private void bindShowOrHideItemView(NodeItem itemData) {
            // The params are changed in place and set back, so a recycled row that was collapsed
            // regains full size when it shows a shown node.
            ViewGroup.LayoutParams inputParams = itemView.getLayoutParams();
            if (itemData.getShow() != Constant.ShowState.SHOW) {
                itemView.setVisibility(View.GONE);
                inputParams.height = 0;
                inputParams.width = 0;
            } else {
                inputParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                inputParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setVisibility(View.VISIBLE);
            }
            itemView.setLayoutParams(inputParams);
        }

        /**
         * 名称超过7个字时在第7个字后换行。
         *
         * @param realNodeName 环节名称
         * @return 处理后的名称
         */
        private String nodeNameFormat(String realNodeName) {
            // Inserts one line break after the seventh character, whatever the length, so
            // ABCDEFGHIJ becomes ABCDEFG, a line break, then HIJ. Names of seven or fewer
            // characters, and null, come back unchanged.
            if (realNodeName != null && realNodeName.length() > 7) {
                StringBuffer stringBuffer = new StringBuffer(realNodeName);
                stringBuffer.insert(7, '\n');
                realNodeName = stringBuffer.toString();
            }
            return realNodeName;
        }

        @Override
        public void onBindView(int position) {

            NodeItem itemData = HmTaskbarAdapter.this.getItem(position);
            if (itemData == null) {
                return;
            }
            // The name gets a single break after seven characters and is not shortened.
            tvTaskbarNodeName.setText(nodeNameFormat(itemData.getNodeName()));

            // Rows up to and including the last shown active row are unlocked and use active art;
            // later rows show the lock and hint art. Example: with lastShowActiveNodePos 3, row 3
            // is unlocked and row 4 is locked.
            if (position <= lastShowActiveNodePos) {
                bindNodeTypeView(itemData.getNodeType(), false);
                ivTaskbarLock.setVisibility(View.GONE);
                vLayoutBtnBackground.setBackgroundResource(R.mipmap.hm_ic_taskbar_btn_bg_active);
            } else {
                bindNodeTypeView(itemData.getNodeType(), true);
                ivTaskbarLock.setVisibility(View.VISIBLE);
                vLayoutBtnBackground.setBackgroundResource(R.mipmap.hm_ic_taskbar_btn_bg_hint);
            }
            // The tag's params are edited by one branch and applied at the end. Each branch
            // therefore sets the height a recycled view needs.
            ViewGroup.LayoutParams params = ivTaskbarItemTag.getLayoutParams();
            /*
             * 当前环节可能隐藏，视图上用 currentNodeItemForView 表示当前环节
             * */
            if (currentNodeItemForView.getNodeId() == itemData.getNodeId()) {
                params.width = imgWith;
                params.height = onGoingImgHeight;
                ivTaskbarItemTag.setVisibility(View.VISIBLE);
                ivTaskbarItemTag.setImageResource(R.mipmap.hm_ic_taskbar_learn_ongoing);
                /*
                 * 当前节点如果是隐藏节点，则它最近的一个显示节点，也添加一个进行中。
                 * */
            } else if (nearestCurrentHideItemOfShowId == itemData.getNodeId()) {
                // This branch leaves the width as the params last held it.
                ivTaskbarItemTag.setVisibility(View.VISIBLE);
                ivTaskbarItemTag.setImageResource(R.mipmap.hm_ic_taskbar_learn_ongoing);
                params.height = onGoingImgHeight;
            } else if (lastShowActiveNodeId == itemData.getNodeId()) {
                // For the last shown active row with no next nodes, the tag is hidden but keeps
                // wrap-content height. If the row is also the last shown row, the tag collapses to
                // zero height. Otherwise a continue arrow is shown.
                if (itemData.getNextNodeId() == null || itemData.getNextNodeId().size() == 0) {
                    ivTaskbarItemTag.setVisibility(View.INVISIBLE);
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    if (itemData.getNodeId() == mLastShowNodeId) {
                        ivTaskbarItemTag.setVisibility(View.INVISIBLE);
                        params.height = 0;
                    } else {
                        ivTaskbarItemTag.setImageResource(R.mipmap.hm_ic_taskbar_learn_continue_right);
                        ivTaskbarItemTag.setVisibility(View.VISIBLE);
                        params.width = imgWith;
                        params.height = continueImgHeight;
                    }
                }
            } else {
                // Every other row hides the tag and collapses its height.
                ivTaskbarItemTag.setVisibility(View.INVISIBLE);
                params.height = 0;
            }
            ivTaskbarItemTag.setLayoutParams(params);
        }


    }

    /**
     * 位置在最后一个显示且可操作的环节之后即为锁定。
     *
     * @param pos 视图数据中的下标
     * @return 是否锁定
     */
    public boolean isLockOnView(int pos) {
        // Example: with lastShowActiveNodePos 2, positions 0 to 2 are open and position 3 onward
        // is locked.
        return pos > lastShowActiveNodePos;
    }
}
