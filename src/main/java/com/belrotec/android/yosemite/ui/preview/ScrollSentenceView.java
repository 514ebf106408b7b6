/*
 * One slot in a sentence-building exercise, showing either a placeholder image or a button with an
 * answer's text, depending on a stored selected flag. It also keeps a sentence id for the caller.
 * The getters expose the inner image and button so callers can style them or attach listeners.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.review.MakeSentenceAnswer;

public class ScrollSentenceView extends ConstraintLayout {
    private ImageView placeholeImageView;
    private Button sentenceButton;
    private int sentenceId;
    /**
     * A flag of its own: isSelected and setSelected are overridden around it and never reach
     * View's selected state.
     */
    private boolean selected;

    public ScrollSentenceView(Context context) {
        super(context);
        initView(context);
    }

    public ScrollSentenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mereview_selectedsentence, this, true);
        this.placeholeImageView = findViewById(R.id.placehold_image);
        this.sentenceButton = findViewById(R.id.sentence_button);
    }

    public ImageView getPlaceholeImageView() {
        return placeholeImageView;
    }

    public Button getSentenceButton() {
        return sentenceButton;
    }

    public int getSentenceId() {
        return sentenceId;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Does not call super, so the view's drawable selected state is not updated.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSentenceId(int sentenceId) {
        this.sentenceId = sentenceId;
    }

    /**
     * The branch follows the flag stored by setSelected, so call setSelected first. answer is read
     * only in the selected branch, where its text fills the button.
     */
    public void setUpSelectedOrNOT(boolean selected, MakeSentenceAnswer answer) {
        if (isSelected()) {
            placeholeImageView.setVisibility(INVISIBLE);
            sentenceButton.setVisibility(VISIBLE);
            sentenceButton.setText(answer.getAnswerText());
        } else {
            placeholeImageView.setVisibility(VISIBLE);
            sentenceButton.setVisibility(INVISIBLE);
        }
    }
}
