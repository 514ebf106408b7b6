/*
 * Binds knowledge collection items into rows of layout_knowledge_item, each showing the item's
 * title and a circle-cropped cover image.
 */
package com.fendadex.think.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.i61.base.util.GlideUtil;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.KnowledgeCollectionVO;

public class KnowledgeCardListAdapter extends
    MyRecyclerViewAdapter<KnowledgeCollectionVO> {

  public KnowledgeCardListAdapter(Context context) {
    super(context);
  }

  @NonNull
  @Override
  public MyRecyclerViewAdapter<KnowledgeCollectionVO>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Every view type gets the same Holder, whose constructor passes the row layout to the base
    // holder.
    return new Holder();
  }

  class Holder extends MyRecyclerViewAdapter<KnowledgeCollectionVO>.ViewHolder {

    TextView tvDesc;
    ImageView ivCover;

    Holder() {
      super(R.layout.layout_knowledge_item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView(int position) {

      // Views are looked up again on every bind instead of once per holder, then filled from the
      // item at that position.
      tvDesc = findViewById(R.id.tv_desc);
      ivCover = findViewById(R.id.iv_pic);

      KnowledgeCollectionVO bean = getItem(position);

      tvDesc.setText(bean.getTitle());

      GlideUtil.loadCirclePicture(ivCover, bean.getCoverUrl());
    }
  }
}
