/*
 * Holds a list footer row whose item view must itself be a TextView, switching its text between a
 * loading message and a load-complete message.
 */
package com.i61.base.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.i61.base.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    private TextView mFooter;

    public FooterViewHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException if the row layout's root is not a TextView.
        mFooter = (TextView) itemView;
    }


    public void setComplete(){
        mFooter.setText(R.string.load_complete);
    }

    public void setLoading(){
        mFooter.setText(R.string.loading);
    }
}
