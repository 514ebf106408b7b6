/*
 * A compound card that inflates its own layout into itself and then repaints one shared set of
 * child views from three entry points: class status with its start time, a preview count, and
 * practice availability with its count. Each update method sets backgrounds, texts, icons and
 * visibilities directly on views looked up once at construction. None of them resets what another
 * one set, so the card shows the combined result of whichever calls came last. Both constructors
 * run initView, so the cached views are looked up before any update method can be called.
 */
package com.belrotec.android.yosemite.magicears;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MainCourseInfoCardView extends ConstraintLayout {

    /**
     * Child views cached by initView and written by every update method; findViewById leaves a
     * field null if the inflated layout lacks that id.
     */
    private ConstraintLayout bgLayout;
    private ConstraintLayout twoLineLayout;
    private TextView titleTextView;
    private ImageView arrowImageView;
    private TextView detailTextView;
    private TextView reviewTextView;
    private ImageView hookImageView;
    private ImageView statusImageView;

    public MainCourseInfoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainCourseInfoCardView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's children are added under this card and the
        // findViewById calls below search this card's own subtree.
        LayoutInflater.from(context).inflate(R.layout.layout_maincourseinfo_cardview,this,true);
        bgLayout = findViewById(R.id.bg_layout);
        twoLineLayout = findViewById(R.id.twoLine_frame);
        titleTextView = findViewById(R.id.title_textview);
        arrowImageView = findViewById(R.id.arrow_imageview);
        detailTextView = findViewById(R.id.detail_textview);
        reviewTextView = findViewById(R.id.review_text);
        hookImageView = findViewById(R.id.hook_imageview);
        statusImageView = findViewById(R.id.status_imageview);
    }

    public void updateUIWithCourseInfo(MainCourseInfo courseInfo){
        // The pattern gives a two-digit month and day, each followed by its Chinese unit
        // character, then the short weekday name in Simplified Chinese and the 24-hour time. The
        // numeric start_time is read by DateFormat as milliseconds since the epoch, in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 E HH:mm",Locale.SIMPLIFIED_CHINESE);
        String classTimeString = sdf.format(courseInfo.getStart_time());
        // A state outside the four handled cases matches no branch, so nothing changes and the
        // card keeps what the previous call drew.
        switch (courseInfo.getClass_state()){
            // Before class: a grey card with the label 上课时间 (class time) and the formatted start
            // time, with no arrow and no hook image.
            case MainCourseInfo.CLASS_STATE_PRE:
                bgLayout.setBackgroundResource(R.drawable.grayfill_radius_20);
                titleTextView.setText("上课时间");
                titleTextView.setTextColor(getResources().getColor(R.color.color_egray));
                detailTextView.setText(classTimeString);
                detailTextView.setVisibility(VISIBLE);
                detailTextView.setTextColor(getResources().getColor(R.color.color_courseinfo_detail));
                arrowImageView.setVisibility(INVISIBLE);
                hookImageView.setVisibility(INVISIBLE);
                statusImageView.setImageResource(R.mipmap.mcourseinfo_onclass);
                break;
            // The pre-enter and started states share one look: an orange card labelled 进入教室 (enter
            // classroom), a white arrow, and no time line.
            case MainCourseInfo.CLASS_STATE_PRE_ENTER:
            case MainCourseInfo.CLASS_STATE_START:
                bgLayout.setBackgroundResource(R.drawable.orangefill_radius_20);
                titleTextView.setText("进入教室");
                titleTextView.setTextColor(getResources().getColor(R.color.color_white));
                detailTextView.setVisibility(INVISIBLE);
                hookImageView.setVisibility(INVISIBLE);
                statusImageView.setImageResource(R.mipmap.mcourseinfo_inclass);
                arrowImageView.setImageResource(R.mipmap.mcourseinfo_arrowwhite);
                arrowImageView.setVisibility(VISIBLE);
                break;
            case MainCourseInfo.CLASS_STATE_END:
                // A finished class marked as a no-show is drawn exactly like the pre-class state,
                // including the start time.
                if(courseInfo.isNo_show()){
                    bgLayout.setBackgroundResource(R.drawable.grayfill_radius_20);
                    titleTextView.setText("上课时间");
                    titleTextView.setTextColor(getResources().getColor(R.color.color_egray));
                    detailTextView.setText(classTimeString);
                    detailTextView.setVisibility(VISIBLE);
                    detailTextView.setTextColor(getResources().getColor(R.color.color_courseinfo_detail));
                    arrowImageView.setVisibility(INVISIBLE);
                    hookImageView.setVisibility(INVISIBLE);
                    statusImageView.setImageResource(R.mipmap.mcourseinfo_onclass);
                }else {
                    // Attended class: a white card labelled 已上课 (attended), with the hook image
                    // shown and the time line hidden; the detail text colour is not set in this
                    // branch.
                    titleTextView.setText("已上课");
                    titleTextView.setTextColor(getResources().getColor(R.color.color_text_enable));
                    bgLayout.setBackgroundResource(R.drawable.whitefill_radius_20);
                    detailTextView.setVisibility(INVISIBLE);
                    arrowImageView.setVisibility(INVISIBLE);
                    hookImageView.setVisibility(VISIBLE);
                    statusImageView.setImageResource(R.mipmap.mcourseinfo_outclass);
                }
                break;
        }
    }

    /**
     * A positive course_id value n is shown as 已预习 n 次 (previewed n times), so 3 gives 已预习 3 次.
     * Zero or a negative value hides both the line and the hook. The title, background and arrow
     * stay as earlier calls left them.
     */
    public void updateUIWithPreviewInfo(int course_id){
        //课前预习
        if(course_id > 0){
            detailTextView.setText(String.format("已预习 %d 次",course_id));
            detailTextView.setVisibility(VISIBLE);
            hookImageView.setVisibility(VISIBLE);
        }else {
            detailTextView.setVisibility(INVISIBLE);
            hookImageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * When enable is true, this shows the two-line practice layout on a white card with the arrow.
     * The count line appears only when practice_id is above zero, so 2 gives 已练习 2 次 (practised 2
     * times).
     */
    public void updateUIWithReviewInfo(boolean enable,int practice_id){
        if(enable){
            titleTextView.setText("练习");
            bgLayout.setBackgroundResource(R.drawable.whitefill_radius_20);
            twoLineLayout.setVisibility(VISIBLE);
            reviewTextView.setVisibility(INVISIBLE);
            if(practice_id > 0){
                detailTextView.setText(String.format("已练习 %d 次",practice_id));
                detailTextView.setVisibility(VISIBLE);
                hookImageView.setVisibility(VISIBLE);
            }else {
                detailTextView.setVisibility(INVISIBLE);
                hookImageView.setVisibility(INVISIBLE);
            }
            arrowImageView.setVisibility(VISIBLE);
            statusImageView.setImageResource(R.mipmap.mcourseinfo_review);
        }else {
            // When disabled, the two-line frame is replaced by reviewTextView on a grey card; the
            // title text is not changed in this branch.
            bgLayout.setBackgroundResource(R.drawable.grayfill_radius_20);
            twoLineLayout.setVisibility(INVISIBLE);
            reviewTextView.setVisibility(VISIBLE);
            arrowImageView.setVisibility(INVISIBLE);
            hookImageView.setVisibility(INVISIBLE);
            statusImageView.setImageResource(R.mipmap.mcourseinfo_reviewdisable);
        }
    }
}
