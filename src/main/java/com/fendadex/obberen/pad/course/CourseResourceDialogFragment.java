package com.fendadex.obberen.pad.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.adapter.CourseResourceAdapter;
import com.fendadex.obberen.pad.bean.CourseMainBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The course folder: lists the resources of a lesson (read from its jsExtra) and hands the one
 * picked to the listener. The selection is the adapter's shared SelectedNavItem.
 */
public class CourseResourceDialogFragment extends DialogFragment {

    private static final String KEY_JS_EXTRA = "js_extra";
    private OnDialogListener mOnDialogListener;
    private CourseResourceAdapter mAdapter;

    public interface OnDialogListener {
        void onItemClick(View view, int position, CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean data);

        void onShow();
    }

    public static CourseResourceDialogFragment newInstance(String jsExtra) {
        CourseResourceDialogFragment fragment = new CourseResourceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_JS_EXTRA, jsExtra);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_course_resource, container, false);
        RecyclerView list = view.findViewById(R.id.rv_course_resource);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new CourseResourceAdapter(requireContext());
        mAdapter.setData(resources());
        mAdapter.setOnItemClickListener((CourseResourceAdapter.OnItemClickListener) (v, index, resourceBean) -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.onItemClick(v, index, resourceBean);
            }
            dismiss();
        });
        list.setAdapter(mAdapter);
        view.findViewById(R.id.iv_course_resource_close).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mOnDialogListener != null) {
            mOnDialogListener.onShow();
        }
    }

    public void changeSelectIndex(int position) {
        CourseResourceAdapter.SelectedNavItem.setSelectItem(position);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private List<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> resources() {
        String jsExtra = getArguments() != null ? getArguments().getString(KEY_JS_EXTRA) : null;
        CourseMainBean.ListBean data = jsExtra == null ? null : GsonUtils.fromJson(jsExtra, CourseMainBean.ListBean.class);
        if (data != null && data.getCourseConfig() != null && data.getCourseConfig().getCourseResourceList() != null) {
            return data.getCourseConfig().getCourseResourceList();
        }
        return new ArrayList<>();
    }
}
