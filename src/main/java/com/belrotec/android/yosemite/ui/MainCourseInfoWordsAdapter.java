/*
 * RecyclerView adapter that shows each preview word entry as one row, putting the entry's English
 * content into the row's title_textview.
 */
package com.belrotec.android.yosemite.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.preview.PreviewResult;

import java.util.List;

public class MainCourseInfoWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PreviewResult.PreviewBean.WordsAndOthersBean> data;

    private Context baseContext;


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PreviewResult.PreviewBean.WordsAndOthersBean partItem = data.get(position);
        // The cast holds because onCreateViewHolder builds a WordsViewHolder for every view type.
        WordsViewHolder wordsHolder = (WordsViewHolder) viewHolder;
        wordsHolder.wordsTextView.setText(partItem.getEnContent());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated without attaching, because the RecyclerView adds the row to itself.
        return new WordsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_maincourseinfo_words, viewGroup, false));
    }


    class WordsViewHolder extends RecyclerView.ViewHolder {
        TextView wordsTextView;
        public WordsViewHolder(@NonNull View itemView) {
            super(itemView);
            wordsTextView = (TextView)itemView.findViewById(R.id.title_textview);
        }
    }

}
