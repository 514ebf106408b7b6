/*
 * Shows a horizontal row of activity icons, each loaded with Glide from the item's icon URL into a
 * single ImageView. Whether an icon is visible depends on its icon status and its platform list,
 * so items not meant for this client are hidden. The view is looked up once in the holder
 * constructor and reused on every bind.
 */
package com.fendadex.obberen.pad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.StudentActivityListBean;

import java.util.List;

public class MainActivityAdapter extends MyRecyclerViewAdapter<StudentActivityListBean.ListBean> {
    @Override
    protected RecyclerView.LayoutManager getDefaultLayoutManager(Context context) {
        // Horizontal scrolling, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
        return linearLayoutManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }
    /**
     * Passes null as the context to the base class. The constructor is protected, so instances
     * come from a subclass or from this package.
     */
    protected MainActivityAdapter(){
        super(null);
    }


    public class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
        private ImageView mImageView;
        public ViewHolder() {
            super(R.layout.item_main_activity);
            mImageView= (ImageView) findViewById(R.id.image);
        }

        @Override
        public void onBindView(int position) {
            StudentActivityListBean.ListBean listBean=getItem(position);
            // The image is loaded even when the checks below end up hiding the view.
            Glide.with(MainActivityAdapter.this.getContext()).load(listBean.getIconUrl()).into(mImageView);
            int jumpStatus=listBean.getIconStatus();
            if (jumpStatus==1){//显示跳转
                mImageView.setVisibility(View.VISIBLE);
            }else {
                mImageView.setVisibility(View.GONE);
            }

            // Sets the final visibility. A null or empty platform list hides the icon. Otherwise
            // the icon shows only when the status is 1 and the list holds "1" or "5". For example,
            // status 1 with ["2","5"] is visible, status 1 with ["2"] is gone, and status 0 with
            // ["1"] is gone.
            List<String> platformList= listBean.getPlatform();
            if (platformList==null||platformList.size()==0){
                mImageView.setVisibility(View.GONE);
            }else {
                if (jumpStatus==1&&(platformList.contains("1")||platformList.contains("5"))){
                    mImageView.setVisibility(View.VISIBLE);
                }else {
                    mImageView.setVisibility(View.GONE);
                }
            }
        }
    }
}
