/*
 * Wraps an inflated EditText and a counter label, keeping the label at "current length/max" and
 * limiting input with a length filter. One internal watcher updates the counter after every change
 * and passes all three callbacks on to a single optional external watcher. setMaxCount replaces
 * any existing length filter on the field or appends a new one. initView runs it during
 * construction with the default of 200.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendadex.common.R;

/**
 * 带最大字数长度限制的的EditView
 */
public class CountTextView extends FrameLayout {

    private EditText mEtSuggest;
    /**
     * Default limit, installed by the setMaxCount call at the end of initView.
     */
    private int mMaxCount = 200;
    /**
     * Only one external watcher is kept; setting another replaces the previous one.
     */
    private TextWatcher mWatcher;

    public CountTextView(@NonNull Context context) {
        this(context, null);
    }

    public CountTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = inflate(context, R.layout.layout_count_text_view, this);
        mEtSuggest = inflate.findViewById(R.id.et_suggest);
        TextView tvCount = inflate.findViewById(R.id.tv_textCount);
        mEtSuggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mWatcher != null) {
                    mWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mWatcher != null) {
                    mWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length including spaces, while getText trims, so "ab " shows
                // 3/200 but getText returns "ab".
                tvCount.setText(String.format("%d/%d", mEtSuggest.getText().toString().length(), mMaxCount));
                if (mWatcher != null) {
                    mWatcher.afterTextChanged(s);
                }
            }
        });

        // Installs the default length filter; the counter label keeps its layout text until the
        // first edit.
        setMaxCount(mMaxCount);
    }

    public String getText() {
        if (mEtSuggest != null) {
            // Leading and trailing whitespace is dropped from the returned text.
            return mEtSuggest.getText().toString().trim();
        } else {
            return "";
        }
    }

    public void setHint(String hint) {
        mEtSuggest.setHint(hint);
    }

    /**
     * The counter label is not refreshed here; it shows the new maximum after the next text
     * change.
     */
    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
        if (mEtSuggest != null) {
            InputFilter[] filters = mEtSuggest.getFilters();
            int length = 0;
            if (filters != null) {
                int lengthFilterIndex = -1;
                // If several LengthFilters exist, the last one's index wins and only that one is
                // replaced.
                for (int i = 0; i < filters.length; i++) {
                    if (filters[i] instanceof InputFilter.LengthFilter) {
                        lengthFilterIndex = i;
                    }
                }
                // Example: filters [A] become [A, LengthFilter(max)], while [A, LengthFilter(100)]
                // keep A and have index 1 replaced.
                if (lengthFilterIndex == -1) {
                    InputFilter[] newFilters = new InputFilter[filters.length + 1];
                    for (int i = 0; i < filters.length; i++) {
                        newFilters[i] = filters[i];
                    }
                    filters = newFilters;
                    length = filters.length - 1;
                } else {
                    length = lengthFilterIndex;
                }
            } else {
                // Index 0 of a fresh one-slot array receives the filter below.
                filters = new InputFilter[1];
            }
            filters[length] = new InputFilter.LengthFilter(maxCount);
            mEtSuggest.setFilters(filters);
        }
    }

    public void setText(String text) {
        mEtSuggest.setText(text);
    }

    public void setTextChangedListener(TextWatcher watcher) {
        mWatcher = watcher;
    }
}
