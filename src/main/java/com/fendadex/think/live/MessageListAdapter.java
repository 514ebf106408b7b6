/*
 * Binds chat messages into rows of sender name and message text, choosing the row format from
 * AndroidUtils.checkIsTable. When it returns true, the name goes in its own visible TextView.
 * Otherwise the name view is hidden, and name and message share one TextView with the name tinted.
 */
package com.fendadex.think.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.think.live.bean.MessageBean;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;

public class MessageListAdapter extends MyRecyclerViewAdapter<MessageBean> {
    public MessageListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new Holder();
    }

    class Holder extends MyRecyclerViewAdapter<MessageBean>.ViewHolder {
        TextView tvName, tvContent;

        Holder() {
            super(R.layout.item_message_layout);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            tvName = findViewById(R.id.tv_name);
            tvContent = findViewById(R.id.tv_content);
            MessageBean item = getItem(position);
            tvName.setVisibility(AndroidUtils.checkIsTable()?View.VISIBLE:View.GONE);
            if (AndroidUtils.checkIsTable()) {
                // A full-width colon separates name and text; a null name shows as "null" because
                // of string concatenation.
                tvName.setText(item.getName() + "：");
                tvContent.setText(item.getMessageText());
            } else {
                String name = item.getName();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(name + "：");//设置前面文字内容
                spannableStringBuilder.append(item.getMessageText());//设置后面文字内容
                // The span covers the name plus its one-character colon: for name "Amy" and text
                // "hi" the content is "Amy：hi", and the range 0 to 4 colors "Amy：". The name must
                // be non-null here because its length is read.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.color_A6E20F)), 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   // 第二个参数 0 就是从开头开始标记颜色,name.length() + 1 是标记到名字最后面的冒号
                tvContent.setText(spannableStringBuilder);
            }


        }
    }
}
