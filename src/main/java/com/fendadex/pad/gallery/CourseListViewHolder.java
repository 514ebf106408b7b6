/*
 * Holds the views of the course gallery screen and wires them to a CourseFragment. The constructor
 * binds annotated fields through ButterKnife, pulls the inner text and background views out of
 * each reusable panel and button, and installs a horizontal PickerLayoutManager on the course
 * list. It then sets labels, backgrounds and click handlers. When the picker settles on an item,
 * the listener shifts the position by one, updates the ceping buoy from the user's
 * isGradeEvaluation flag and shows the picked course's status message from AppSession's courses
 * list. Touches on the gallery container are passed on to the course list.
 */
package com.fendadex.pad.gallery;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.AppContext;
import com.fendadex.AppSession;
import com.fendadex.utils.DensityUtils;
import com.fendadex.utils.JsonUtils;
import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.KlzzTextView;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.model.ClassStatus;
import com.fendadex.obberen.pad.R;
import com.makeramen.roundedimageview.RoundedImageView;

import pl.droidsonroids.gif.GifImageView;

public class
        CourseListViewHolder {

    /**
     * Found inside galleryLayout by the constructor rather than bound by ButterKnife, so it stays
     * null until construction has reached that lookup.
     */
    RecyclerView courseViewPage;
    PickerLayoutManager pickerLayoutManager;

    @BindView(R.id.courseRootLayout)
    public View rootLayout;

    @BindView(R.id.name_panel)
    KlzzConstraintLayout tempNamePanel;
    /**
     * Looked up inside tempNamePanel by the shared panel_text id after binding. The stars and
     * keshi panels use the same id, so each lookup has to be scoped to its own panel.
     */
    KlzzTextView nameText;

    @BindView(R.id.head_layout)
    KlzzConstraintLayout headLayout;

    @BindView(R.id.head_round_img)
    RoundedImageView headImage;

    @BindView(R.id.stars_panel)
    KlzzConstraintLayout tempStarsPanel;
    KlzzTextView starsText;

    @BindView(R.id.keshi_panel)
    KlzzConstraintLayout tempKeshiPanel;
    KlzzTextView keshiText;

    @BindView(R.id.keshi_hint_panel)
    KlzzConstraintLayout keshiHintPanel;

    @BindView(R.id.bnt_check_test)
    KlzzConstraintLayout tempBntCheckTest;
    /**
     * Each button panel contains a bnt_layout and a bnt_text child. This pair is filled from
     * tempBntCheckTest in the constructor, and the same pattern repeats for the flash, devices,
     * setting, ceping, camp and recording buttons.
     */
    KlzzConstraintLayout checkTestLayout;
    KlzzTextView checkTestText;

    @BindView(R.id.bnt_flash)
    KlzzConstraintLayout tempBntFlash;
    KlzzConstraintLayout flashLayout;
    KlzzTextView flashText;

    @BindView(R.id.bnt_check_devices)
    KlzzConstraintLayout tempBntCheckDevices;
    KlzzConstraintLayout checkDevicesLayout;
    KlzzTextView checkDevicesText;

    @BindView(R.id.bnt_setting)
    KlzzConstraintLayout tempBntSetting;
    KlzzConstraintLayout settingLayout;
    KlzzTextView settingText;

    @BindView(R.id.gallery_layout)
    KlzzConstraintLayout galleryLayout;

    @BindView(R.id.item_message_hint)
    public DesignText itemMessageHint;

    @BindView(R.id.bnt_ceping)
    KlzzConstraintLayout layoutBntCeping;
    KlzzConstraintLayout cepingLayout;
    KlzzTextView cepingText;

    @BindView(R.id.buoy_course_camp)
    KlzzConstraintLayout layoutBntCourseCamp;
    KlzzConstraintLayout courseCampLayout;
    KlzzTextView courseCampText;

    @BindView(R.id.buoy_quality_recording)
    KlzzConstraintLayout layoutBntQualityRecording;
    KlzzConstraintLayout qualityRecordingLayout;
    KlzzTextView qualityRecordingText;

    @BindView(R.id.bnt_tudou)
    KlzzConstraintLayout layoutBntTudou;
    GifImageView tudouGifImage;

    @BindView(R.id.layout_noclass)
    KlzzConstraintLayout layoutNoclass;

    @BindView(R.id.buoy_ceping)
    KlzzConstraintLayout buoyCeping;

    @BindView(R.id.board_background)
    KlzzConstraintLayout boardBackground;

    /**
     * Supplies the activity context, the adapter's items and the click callbacks used below.
     */
    private final CourseFragment fragment;

    public CourseListViewHolder(final CourseFragment fragment, View v) {
        this.fragment = fragment;
        // Must run first, because every findViewById call that follows reads a field that binding
        // fills in; without it those calls would hit null panels.
        ButterKnife.bind(this, v);

        nameText = tempNamePanel.findViewById(R.id.panel_text);
        // Left and right padding are given in dp and converted to pixels for the current screen
        // density; top and bottom stay 0.
        nameText.setPadding(
                DensityUtils.dip2px(fragment.getActivity(), 13.5f), 0,
                DensityUtils.dip2px(fragment.getActivity(), 5f), 0
        );

        starsText = tempStarsPanel.findViewById(R.id.panel_text);
        keshiText = tempKeshiPanel.findViewById(R.id.panel_text);

        checkTestLayout = tempBntCheckTest.findViewById(R.id.bnt_layout);
        checkTestText = tempBntCheckTest.findViewById(R.id.bnt_text);
        flashLayout = tempBntFlash.findViewById(R.id.bnt_layout);
        flashText = tempBntFlash.findViewById(R.id.bnt_text);
        checkDevicesLayout = tempBntCheckDevices.findViewById(R.id.bnt_layout);
        checkDevicesText = tempBntCheckDevices.findViewById(R.id.bnt_text);
        settingLayout = tempBntSetting.findViewById(R.id.bnt_layout);
        settingText = tempBntSetting.findViewById(R.id.bnt_text);

        courseViewPage = galleryLayout.findViewById(R.id.course_viewpage);

        // Lays the course list out horizontally. The remaining arguments are passed through
        // unchanged to PickerLayoutManager.
        pickerLayoutManager =
                new PickerLayoutManager(
                        fragment.getActivity(),
                        courseViewPage,
                        LinearLayoutManager.HORIZONTAL,
                        false,
                        0,
                        0.80f,
                        true
                );

        courseViewPage.setLayoutManager(pickerLayoutManager);
        pickerLayoutManager.setOnItemPickedListener(new PickerLayoutManager.OnItemPickedListener() {
            @Override
            public void onItemPicked(View centerView, int position) {
                if (fragment.courseAdapter.items != null) {
                    // The position is shifted down by one before it indexes courses, so adapter
                    // position 1 reads courses index 0 and adapter position 0 becomes -1.
                    position--;
                    // update ceping buoy

                    int isGradeEvaluation = updateBuoyByPosition(position);

                    // Out-of-range positions clear the hint and stop here: -1 from adapter
                    // position 0, or any index at or past the number of courses.
                    if(position < 0 || position >= AppSession.getInstance().courses.size()){
                        itemMessageHint.setText("");
                        return;
                    }

                    // The first course shows no hint when the user's isGradeEvaluation flag is 1.
                    if(position == 0){
                        if(isGradeEvaluation == 1){
                            itemMessageHint.setText("");
                            return;
                        }
                    }
                }
                // Reached with the shifted position when items is set, or with the unshifted one
                // when items is null. An index outside courses is caught and leaves the hint as it
                // was.
                try{
                    ClassStatus classStatus = ClassStatus.fromJson(AppSession.getInstance().courses.get(position).getAsJsonObject());
                    itemMessageHint.setText(classStatus.getMessage());
                }catch (IndexOutOfBoundsException e){
                    // no course at this position
                }
            }
        });

        // Sets up touch forwarding. It needs only galleryLayout and courseViewPage, which are both
        // assigned above.
        a();

        // buoy buttons
        cepingLayout = layoutBntCeping.findViewById(R.id.bnt_layout);
        cepingText = layoutBntCeping.findViewById(R.id.bnt_text);

        courseCampLayout = layoutBntCourseCamp.findViewById(R.id.bnt_layout);
        courseCampText = layoutBntCourseCamp.findViewById(R.id.bnt_text);

        qualityRecordingLayout = layoutBntQualityRecording.findViewById(R.id.bnt_layout);
        qualityRecordingText = layoutBntQualityRecording.findViewById(R.id.bnt_text);

        tudouGifImage = layoutBntTudou.findViewById(R.id.gif_img);

        // Labels and backgrounds are fixed once here and are not changed anywhere else in this
        // class.
        checkTestLayout.setBackgroundResource(R.drawable.btn_check_test);
        checkTestText.setText(R.string.common_check_test);

        flashLayout.setBackgroundResource(R.mipmap.btn_shuaxin);
        flashText.setText(R.string.common_flash);

        checkDevicesLayout.setBackgroundResource(R.mipmap.btn_jiance);
        checkDevicesText.setText(R.string.common_check_devices);

        settingLayout.setBackgroundResource(R.mipmap.btn_shezhi);
        settingText.setText(R.string.common_setting);

        cepingLayout.setBackgroundResource(R.mipmap.icon_zuoye);
        cepingText.setText(R.string.common_ceping);

        layoutNoclass.setVisibility(View.GONE);

        // The cast requires buoy_background to be a GradientRoundLayout; any other view type
        // throws ClassCastException during construction.
        GradientRoundLayout layout = (GradientRoundLayout) boardBackground.findViewById(R.id.buoy_background);
        layout.setColorBackground(R.color.colorAssistBuoyBackground);

        layout.setBntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onBoardBackgroundClicked();
            }
        });

        // Opens SpiritsFragment through the fragment's startWorkActivity, passing no extra
        // argument.
        layoutBntTudou.setBntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startWorkActivity(SpiritsFragment.class, null);
            }
        });
    }

    /**
     * update buoy-ceping.
     * @param position current picked item.
     */
    protected int updateBuoyByPosition(int position){
        // The flag is read fresh from the session's userInfo on every pick.
        int isGradeEvaluation = JsonUtils.getInt(AppSession.getInstance().userInfo, "isGradeEvaluation");

        // Positions 0 and 1 (adapter positions 1 and 2) hide the buoy. From 2 upward it shows only
        // when the flag is 1: for example, position 4 with flag 1 shows it, and position 4 with
        // flag 0 hides it.
        if(position < 2){
            animateCepingBuoy(false);
            buoyCeping.setVisibility(View.GONE);
        }else {
            if (isGradeEvaluation == 1) {
                animateCepingBuoy(true);
                buoyCeping.setVisibility(View.VISIBLE);
            } else {
                animateCepingBuoy(false);
                buoyCeping.setVisibility(View.GONE);
            }
        }

        // Returned so the pick listener can test the same flag without reading userInfo again.
        return isGradeEvaluation;
    }

    /**
     * Plays the out_from_right slide only when hiding a buoy that is still visible, so repeated
     * hides do not replay it. Callers change the visibility afterwards, which is why this check
     * still sees the old state.
     */
    protected void animateCepingBuoy(boolean show){
        if(!show && buoyCeping.getVisibility() == View.VISIBLE){
            Animation animation = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.out_from_right);
            // A repeat count of 0 plays the slide once.
            animation.setRepeatCount(0);
            buoyCeping.startAnimation(animation);
        }else if(show){
            buoyCeping.getVisibility();
        }
    }

    /**
     * Returns the course list's own dispatch result, so the container consumes a touch exactly
     * when the list does. This lets drags anywhere on the gallery area move the picker.
     */
    private void a() {
        galleryLayout.getContainer().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return courseViewPage.dispatchTouchEvent(event);
            }
        });
    }
}
