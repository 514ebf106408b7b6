package com.fendadex.think.mainpage.introduction;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.fendadex.obberen.pad.bean.CourseAdapterBean;
import com.fendadex.obberen.pad.bean.MissCourseBean;
import com.fendadex.obberen.pad.enums.CourseEnum;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 课程卡片列表：按每项的 {@link CourseEnum} 选卡片（正课、任务、测评、补课，其余为“未安装/空”卡片），
 * 卡片上的操作按类型交给 {@link #addOnCardItemViewClickListener} 注册的监听。
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CardHolder> {

    private final Context mContext;
    private final List<CourseAdapterBean> mData = new ArrayList<>();
    private final Map<CourseEnum, OnCardItemViewClickListener> mListeners = new EnumMap<>(CourseEnum.class);
    private final OnCardItemViewClickListenerImpl mDispatcher = new OnCardItemViewClickListenerImpl();
    private int mCardSpaceDp;
    private RecyclerView.ItemDecoration mCardDecoration;

    public CourseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 卡片之间的间距（dp），在 RecyclerView 设置本 adapter 时加上。
     */
    public void setCardItemDecoration(int spaceDp) {
        this.mCardSpaceDp = spaceDp;
    }

    public <T extends CourseAdapterBean> void addOnCardItemViewClickListener(CourseEnum type, OnCardItemViewClickListener<T> listener) {
        mListeners.put(type, listener);
    }

    @SuppressWarnings("unchecked")
    public void setData(List list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mCardSpaceDp > 0) {
            int space = SizeUtils.dp2px(mCardSpaceDp);
            mCardDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(space, space, space, space);
                }
            };
            recyclerView.addItemDecoration(mCardDecoration);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mCardDecoration != null) {
            recyclerView.removeItemDecoration(mCardDecoration);
            mCardDecoration = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return typeOf(mData.get(position)).ordinal();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MultipleViewHandlerImpl handler;
        switch (CourseEnum.values()[viewType]) {
            case CLASS:
                handler = new ClassViewHolder(mContext, parent, this);
                break;
            case TASK:
                handler = new TaskViewHolder(mContext, parent);
                break;
            case EVALUATION:
                handler = new EvaluationViewHolder(mContext, parent);
                break;
            case MISSING:
                handler = new MissedCourseViewHolder(mContext, parent);
                break;
            default:
                handler = new UnInstalledViewHolder(mContext, parent);
                break;
        }
        handler.setClickListener(mDispatcher);
        return new CardHolder(handler);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        holder.mHandler.onBindView(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** 服务端数据里的补课项没有类型，按类补上。 */
    private static CourseEnum typeOf(CourseAdapterBean bean) {
        if (bean.getCourseEnum() != null) {
            return bean.getCourseEnum();
        }
        return bean instanceof MissCourseBean ? CourseEnum.MISSING : CourseEnum.EMPTY;
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final MultipleViewHandlerImpl mHandler;

        CardHolder(MultipleViewHandlerImpl handler) {
            super(handler.initView());
            this.mHandler = handler;
        }
    }

    public interface OnCardItemViewClickListener<T> {
        void onViewClick(View view, CourseEnum type, T data, int action);
    }

    /**
     * 卡片的操作按类型分发给注册的监听；没有注册的类型不处理。
     */
    public class OnCardItemViewClickListenerImpl implements OnCardItemViewClickListener<CourseAdapterBean> {
        @Override
        @SuppressWarnings("unchecked")
        public void onViewClick(View view, CourseEnum type, CourseAdapterBean data, int action) {
            OnCardItemViewClickListener listener = mListeners.get(type);
            if (listener != null) {
                listener.onViewClick(view, type, data, action);
            }
        }
    }
}
