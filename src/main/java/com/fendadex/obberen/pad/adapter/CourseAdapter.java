/*
 * Lists course entries of several kinds in one RecyclerView, picking a card holder for each entry
 * kind and routing clicks from cards to listeners registered per kind. getItemViewType turns each
 * entry's course enum into an int, and onCreateViewHolder maps that int back and wraps the
 * matching card holder in an SViewHolder, whose bindItem forwards the entry. Clicks go from a
 * BaseViewHolder card to the shared clickDispatcher, which looks up the listener for the action
 * type in viewClickListeners. adapterType must be set before the adapter is attached, because the
 * item decoration is chosen there.
 */
package com.fendadex.obberen.pad.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.pad.adapter.view_holder.BaseViewHolder;
import com.fendadex.obberen.pad.adapter.view_holder.ClassViewHolder;
import com.fendadex.obberen.pad.adapter.view_holder.CourseViewHolder;
import com.fendadex.obberen.pad.adapter.view_holder.DefaultCourseViewHolder;
import com.fendadex.obberen.pad.adapter.view_holder.EvaluationViewHolder;
import com.fendadex.obberen.pad.adapter.view_holder.MissedCourseViewHolder;
import com.fendadex.obberen.pad.adapter.view_holder.TaskViewHolder;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.CourseAdapterBean;
import com.fendadex.obberen.pad.enums.CourseActionType;
import com.fendadex.obberen.pad.function.CardItemWidthDecoration;
import com.fendadex.obberen.pad.function.SpacesItemDecoration;

import java.util.HashMap;
import java.util.List;

public class CourseAdapter extends MyRecyclerViewAdapter<CourseAdapterBean> {

    /**
     * Keyed by CourseActionType and holding one listener per type; a type with no entry has its
     * clicks ignored.
     */
    private HashMap<Object, ViewClickListener> viewClickListeners = new HashMap<>();

    /**
     * A single dispatcher is shared by every card holder, so listeners registered after the
     * holders exist still receive clicks.
     */
    private final ViewClickDispatcher clickDispatcher = new ViewClickDispatcher();

    /**
     * A value of 1 selects CardItemWidthDecoration and 2 selects 53dp spacing; any other value
     * adds no decoration.
     */
    private int adapterType;

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }


    public CourseAdapter(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Decorations are added only when the RecyclerView has none, so attaching again does not
        // stack a second decoration.
        if (getRecyclerView().getItemDecorationCount() == 0) {
            switch (adapterType) {
                case 1:
                    recyclerView.addItemDecoration(new CardItemWidthDecoration());
                    break;
                case 2:
                    // Converts 53dp to pixels by screen density and truncates the result. For
                    // example, 53 × 1.5 = 79.5 gives 79 pixels.
                    int divider = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53, getResources().getDisplayMetrics());
                    recyclerView.addItemDecoration(new SpacesItemDecoration(divider));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setData(List<CourseAdapterBean> data) {
        // When a decoration is present, one extra full rebind is scheduled for after the next
        // layout pass. The listener removes itself first, so it fires once per setData call.
        if (getRecyclerView().getItemDecorationCount() != 0) {
            getRecyclerView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getRecyclerView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    notifyDataSetChanged();
                }
            });
        }
        super.setData(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Reverses getItemViewType: the int taken from the entry's enum picks the card kind.
        CourseActionType type = CourseActionType.getEnum(viewType);

        switch (type) {

            case EVALUATION:
                viewHolder = new EvaluationViewHolder(getContext(), parent);
                break;
            case CLASS:
                // Only the class card is given the adapter itself.
                viewHolder = new ClassViewHolder(getContext(), parent, this);
                break;
            case TASK:
                viewHolder = new TaskViewHolder(getContext(), parent);
                break;
            case MISSING:
                viewHolder = new MissedCourseViewHolder(getContext(), parent);
                break;
            default:
                // Any kind without its own card falls back to the default course card.
                viewHolder = new DefaultCourseViewHolder(getContext(), parent);
                break;
        }
        return new SViewHolder(viewHolder);
    }

    @Override
    public int getItemViewType(int position) {
        CourseAdapterBean bean = getItem(position);
        return bean.getCourseEnum().getType();
    }


    public class ViewClickDispatcher implements ViewClickListener<CourseAdapterBean> {

        @Override
        public void onViewClick(View v, CourseActionType courseEnum, CourseAdapterBean data, int position) {
            dispatchClick(v, courseEnum, data, position);
        }

        public void dispatchClick(View v, CourseActionType courseEnum, CourseAdapterBean data, int pos) {
            // If no listener is registered for this action type, the click is dropped.
            ViewClickListener listener = viewClickListeners.get(courseEnum);
            if (listener != null)
                listener.onViewClick(v, courseEnum, data, pos);
        }
    }

    /**
     * Registering again for the same action type replaces the earlier listener.
     */
    public <T> void setViewClickListener(CourseActionType actionType, ViewClickListener<T> listener) {
        viewClickListeners.put(actionType, listener);
    }

    public interface ViewClickListener<T> {
        void onViewClick(View v, CourseActionType courseEnum, T data, int pos);
    }

    public class SViewHolder extends ViewHolder {

        CourseViewHolder courseHolder;

        SViewHolder(CourseViewHolder cHolder) {
            super(cHolder.getItemView());
            this.courseHolder = cHolder;
            // Only BaseViewHolder cards are given the dispatcher; other CourseViewHolder
            // implementations never report clicks through it.
            if (cHolder instanceof BaseViewHolder) {
                ((BaseViewHolder) cHolder).setOnViewClickListener(clickDispatcher);
            }

        }

        @Override
        public void bindItem(int position) {
            courseHolder.bindData(getItem(position));
        }
    }

}
