/*
 * A RecyclerView adapter that owns an in-memory list of course records and draws each one as a row
 * showing time, topic, type, teacher, a class-state area and a download indicator. A full bind
 * sets every text and click tag and then runs three partial updaters. A partial bind, driven by
 * the integer payloads 0, 1 and 2, runs only the matching updater, so callers can refresh one part
 * of a row. Every clickable child carries its adapter position as a tag and reports to this
 * adapter, which passes the position and view on to a single registered listener. Clearing or
 * replacing the list first stops every record's timers.
 */
package com.belrotec.android.yosemite.magicears;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.CircularProgressView;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainCourseListAdapter extends RecyclerView.Adapter<MainCourseListAdapter.ItemViewHolder> implements View.OnClickListener{
    private static final String TAG = "MainCourseListAdapter";
    private Context mContext;
    /**
     * An index in this list equals the adapter position, so each change below is paired with a
     * notify call.
     */
    private List<MainCourseInfo> mDataList = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called; until then, clicks only reach the
     * analytics call.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private int mCornerRadius;

    public MainCourseListAdapter(Context context){
        mContext = context;
        mCornerRadius = ConvertUtils.dp2px(10);
    }

    /**
     * 移除课程倒计时
     */
    private void removeCourseInfoTimer(){
        // Runs on every record before the list is cleared or replaced, so no timer owned by a
        // dropped record keeps running.
        for(MainCourseInfo info:mDataList){
            info.removeAllTimer();
        }
    }

    public void removeAll(){
        removeCourseInfoTimer();
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void addData(List<MainCourseInfo> courseInfoList){
        int oldLength = mDataList.size();
        // addAll returns false for an empty input, and then nothing is notified. With 5 rows and 3
        // new records, this reports 3 rows inserted starting at index 5.
        if (mDataList.addAll(courseInfoList)) {
            notifyItemRangeInserted(oldLength,courseInfoList.size());
        }
    }

    public void addItem(MainCourseInfo itemInfo){
        // Inserting at the top moves every existing row down by one position, so the whole list is
        // rebound to refresh every position tag, instead of notifying a single insertion.
        mDataList.add(0,itemInfo);
        notifyDataSetChanged();
    }

    public void setDataList(List<MainCourseInfo> itemList){
        removeCourseInfoTimer();
        mDataList.clear();
        mDataList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Returns null, rather than throwing, for any index outside the list.
     */
    public MainCourseInfo getCourseItem(int position) {
        if(position >= 0 && position < mDataList.size()){
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * The removed record's timers are not stopped here; the record is returned to the caller, or
     * null is returned for an index outside the list.
     */
    public MainCourseInfo removeItem(int position){
        if(position >= 0 && position < mDataList.size()){
            MainCourseInfo info = mDataList.remove(position);
            // With 6 rows, removing position 2 leaves 5, and the range-changed call below rebinds
            // positions 2 through 4.
            notifyItemRemoved(position);
            // The rows below move up one place; rebinding them writes their new position tags.
            notifyItemRangeChanged(position, mDataList.size() - position);
            return info;
        }else {
            return null;
        }
    }

    public int getCourseItemIndex(MainCourseInfo courseInfo) {
        // Relies on MainCourseInfo.equals; returns the index of the first equal record, or -1 when
        // there is none.
        return mDataList.indexOf(courseInfo);
    }

    /**
     * Receives the bound position and the clicked child view, so one handler can tell the teacher
     * name, icon, join, report and download views apart.
     */
    public interface OnRecyclerViewItemClickListener {
        void onClick(int position, View view);
    }
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params come from it.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_course_item, parent, false);
        return new ItemViewHolder(inflatedView);
    }

    /**
     * 更新课程状态
     */
    private void updateClassState(@NonNull ItemViewHolder holder,int position){
        MainCourseInfo courseInfo = mDataList.get(position);
        // Every state-dependent view is reset first because holders are recycled; without this, a
        // row would keep views made visible for a previous record.
        holder.courseNameView.setVisibility(View.VISIBLE);
        holder.teacherNameView.setVisibility(View.VISIBLE);
        holder.viewEmpty.setVisibility(View.GONE);
        holder.viewJoin.setVisibility(View.GONE);
        holder.viewReport.setVisibility(View.GONE);
        holder.noShow.setVisibility(View.GONE);
        // At most one of the empty, join and report areas ends up visible; an unknown state falls
        // to the default case and shows the empty area.
        switch (courseInfo.getClass_state()){
            case MainCourseInfo.CLASS_STATE_LOCK:
                //隐藏课程名和老师名
                holder.courseNameView.setVisibility(View.GONE);
                holder.teacherNameView.setVisibility(View.GONE);
                holder.viewEmpty.setVisibility(View.VISIBLE);
                break;
            case MainCourseInfo.CLASS_STATE_PRE:
                //上课按钮不可用样式
                holder.viewJoin.setVisibility(View.VISIBLE);
                holder.btnJoin.setBackgroundResource(R.drawable.btn_radius_25disable);
                break;
            case MainCourseInfo.CLASS_STATE_PRE_ENTER:
            case MainCourseInfo.CLASS_STATE_START:
                holder.viewJoin.setVisibility(View.VISIBLE);
                holder.btnJoin.setBackgroundResource(R.drawable.btn_radius_25);
                break;
            case MainCourseInfo.CLASS_STATE_END:
                // A finished class shows the report button only when the report is non-empty, and
                // additionally shows the no-show label when isNo_show is true.
                if(courseInfo.getReport().isEmpty()){
                    //课程报告为空
                    holder.viewEmpty.setVisibility(View.VISIBLE);
                }else {
                    //显示课程报告按钮
                    holder.viewReport.setVisibility(View.VISIBLE);
                }
                holder.noShow.setVisibility(courseInfo.isNo_show() ? View.VISIBLE : View.GONE);
                break;
            default :
                holder.viewEmpty.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 更新下载进度
     */
    private void updateDownloadProgress(@NonNull ItemViewHolder holder, int position){
        MainCourseInfo courseInfo = mDataList.get(position);
        // A progress value is written only while the record is downloading; updateDownloadState
        // shows the progress view only in that state.
        if(courseInfo.getDownloadState() == MainCourseInfo.DOWNLOAD_STATE_DOWNLOADING){
            LoggerWriter.d(TAG,"updateDownloadProgress:" + String.valueOf(courseInfo.getDownloadProgress()));
            holder.downloadProgress.setProgress(courseInfo.getDownloadProgress());
        }
    }

    /**
     * 更新下载状态
     */
    private void updateDownloadState(@NonNull ItemViewHolder holder, int position){
        MainCourseInfo courseInfo = mDataList.get(position);
        int class_state = courseInfo.getClass_state();
        // Locked and finished classes hide both the download icon and the progress view, whatever
        // their download state.
        if(class_state == MainCourseInfo.CLASS_STATE_LOCK || class_state == MainCourseInfo.CLASS_STATE_END){
            holder.downloadState.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);
        }else{
            int downloadState = courseInfo.getDownloadState();
            switch (downloadState){
                // Not started, paused and failed share the idle icon; a download state not listed
                // here leaves both views as they were.
                case MainCourseInfo.DOWNLOAD_STATE_NO:
                case MainCourseInfo.DOWNLOAD_STATE_PAUSE:
                case MainCourseInfo.DOWNLOAD_STATE_FAILED:
                    holder.downloadState.setVisibility(View.VISIBLE);
                    holder.downloadState.setImageResource(R.mipmap.download_state_no);
                    holder.downloadProgress.setVisibility(View.GONE);
                    break;
                case MainCourseInfo.DOWNLOAD_STATE_DOWNLOADING:
                    holder.downloadState.setVisibility(View.VISIBLE);
                    holder.downloadState.setImageResource(R.mipmap.download_state_ing);
                    holder.downloadProgress.setVisibility(View.VISIBLE);
                    break;
                case MainCourseInfo.DOWNLOAD_STATE_SUCCESS:
                    holder.downloadState.setVisibility(View.GONE);
                    holder.downloadProgress.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        LoggerWriter.d(TAG,"onBindViewHolder pos:"+position);
        MainCourseInfo courseInfo = mDataList.get(position);
        // Uses the same format as the info card, so start_time is read as epoch milliseconds and
        // shown as month, day, Chinese short weekday and 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 E HH:mm",Locale.SIMPLIFIED_CHINESE);
        String classTimeString = sdf.format(courseInfo.getStart_time());
        holder.courseTime.setText(classTimeString);
        holder.courseName.setText(courseInfo.getTopic());
        holder.courseType.setText(courseInfo.getCourse_type_desc());
        holder.teacherName.setText(courseInfo.getTeacher_name());
        // Tags and listeners are set on every bind because a recycled holder still carries the
        // position of its previous row; onClick reads these tags.
        holder.teacherName.setTag(position);
        holder.teacherName.setOnClickListener(this);
        holder.iconImageView.setTag(position);
        holder.iconImageView.setOnClickListener(this);
        holder.btnJoin.setTag(position);
        holder.btnJoin.setOnClickListener(this);
        holder.btnReport.setTag(position);
        holder.btnReport.setOnClickListener(this);
        holder.downloadState.setTag(position);
        holder.downloadState.setOnClickListener(this);

        holder.downloadProgress.setProgColor(R.color.color_progress);
        holder.downloadProgress.setBackColor(R.color.color_progress_bg);

        // These are the same three updaters that the payload bind calls one at a time.
        updateClassState(holder,position);
        updateDownloadState(holder,position);
        updateDownloadProgress(holder,position);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        LoggerWriter.d(TAG,"onBindViewHolder payloads pos:"+position);
        if(payloads.isEmpty()) {
            //payloads 为空时绑定所有数据
            super.onBindViewHolder(holder, position, payloads);
        }else {
            for (Object payload : payloads) {
                // Each payload's string form must parse as an integer, so notifyItemChanged(pos,
                // 2) refreshes only the progress. A non-numeric payload throws
                // NumberFormatException, other integers are ignored, and payloads merged into one
                // bind are applied in list order.
                int viewId = Integer.parseInt(payload.toString());
                switch (viewId) {
                    case 0:
                        updateClassState(holder, position);
                        break;
                    case 1:
                        updateDownloadState(holder,position);
                        break;
                    case 2:
                        updateDownloadProgress(holder, position);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ItemViewHolder extends  RecyclerView.ViewHolder{
        public TextView courseTime;
        public ImageView downloadState;
        public CircularProgressView downloadProgress;
        public TextView noShow;
        public View courseNameView;
        public TextView courseName;
        public View courseTypeView;
        public TextView courseType;
        public View teacherNameView;
        public TextView teacherName;
        public ImageView iconImageView;

        public View viewEmpty;

        public View viewJoin;
        public Button btnJoin;

        public View viewReport;
        public Button btnReport;

        /**
         * Looks up each child once per inflated row, so later binds do not search the view tree
         * again.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            courseTime = itemView.findViewById(R.id.courseTime);
            downloadState = itemView.findViewById(R.id.downloadState);
            downloadProgress = itemView.findViewById(R.id.downloadProgress);
            noShow = itemView.findViewById(R.id.noShow);
            courseNameView = itemView.findViewById(R.id.courseNameView);
            courseName = itemView.findViewById(R.id.courseName);
            courseTypeView = itemView.findViewById(R.id.courseTypeView);
            courseType = itemView.findViewById(R.id.courseType);
            teacherNameView = itemView.findViewById(R.id.teacherNameView);
            teacherName = itemView.findViewById(R.id.teacherName);
            iconImageView = itemView.findViewById(R.id.icon_image);
            viewEmpty = itemView.findViewById(R.id.viewEmpty);
            viewJoin = itemView.findViewById(R.id.viewJoin);
            btnJoin = itemView.findViewById(R.id.btnJoin);
            viewReport = itemView.findViewById(R.id.viewReport);
            btnReport = itemView.findViewById(R.id.btnReport);
        }
    }

    public void setOnItemClickListener(MainCourseListAdapter.OnRecyclerViewItemClickListener listener){
        mOnItemClickListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no listener, the tag is never read and only the analytics call runs.
        if(mOnItemClickListener!=null)
        {
            //注意这里使用getTag方法获取数据
            int position = (int)view.getTag();
            mOnItemClickListener.onClick(position,view);
        }
        // Runs for every click, after any listener has returned.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns the start time of the last record in list order, or 0 when the list is empty.
     */
    public long getLastCourseStartTime() {
        long start_time = 0;
        if(mDataList.size() != 0){
            start_time = mDataList.get(mDataList.size() - 1).getStart_time();
        }
        return start_time;
    }
}
