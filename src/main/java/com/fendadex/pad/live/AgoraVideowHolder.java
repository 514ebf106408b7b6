/*
 * Gathers the views of one video window. ButterKnife fills the annotated fields from the root
 * view, and then the constructor finds the two star-count texts by hand. Public fields are open to
 * other classes; the rest are package-private.
 */
package com.fendadex.pad.live;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 视频窗口中 view 的集合类
 */
public class AgoraVideowHolder {

    @BindView(R.id.agora_head_image)
    ImageView head;
    @BindView(R.id.agora_video_container)
    public FrameLayout videoFrame;       //视频区域
    @BindView(R.id.state_myself_layout)
    public View stateMyselfLayout;          //自己区域

    @BindView(R.id.stars_image)
    KlzzConstraintLayout starsImage;    //星星教鞭图片文字

    @BindView(R.id.pencil_image)
    KlzzConstraintLayout pencilImage;    //画笔
    @BindView(R.id.hand_image)
    KlzzConstraintLayout handImage;      //举手
    @BindView(R.id.upper_image)
    KlzzConstraintLayout upperImage;     //上台
    @BindView(R.id.micro_layout)
    KlzzConstraintLayout microLayout;    //麦克风

    @BindView(R.id.network_layout)
    KlzzConstraintLayout networkBackground;
    @BindView(R.id.network_icon_layout)
    KlzzConstraintLayout networkIcon;
    @BindView(R.id.network_notice_layout)
    DesignText networkNotice;

    @BindView(R.id.state_remote_layout)
    public View stateRemoteLayout;         //远端信息
    @BindView(R.id.remote_background)
    public View remoteBackground;
    @BindView(R.id.head_round_img)
    public RoundedImageView otherHeadImage;
    @BindView(R.id.other_supper)
    public ConstraintLayout otherSupper;
    @BindView(R.id.other_name)
    public DesignText otherName;

    @BindView(R.id.other_stars_layout)
    ConstraintLayout otherStarsLayout;

    @BindView(R.id.other_voice_layout)
    FrameLayout otherVoiceLayout;

    @BindView(R.id.other_micro_layout)
    KlzzConstraintLayout otherMicroIcon;
    @BindView(R.id.other_micro_left)
    KlzzConstraintLayout otherMicroLeftIcon;
    @BindView(R.id.other_micro_right)
    KlzzConstraintLayout otherMicroRightIcon;

    /**
     * These two fields have no annotation, so the binding leaves them alone and the constructor
     * sets them.
     */
    DesignText starsNumber;
    public DesignText otherStarsNumber;

    public AgoraVideowHolder(View rootView) {
        // The bind comes first because the next two lines read starsImage and otherStarsLayout.
        ButterKnife.bind(this, rootView);
        // Both lookups use the same id, stars_number, but each one searches only inside its own
        // parent. The two fields therefore get different children whenever each parent holds one.
        starsNumber = (DesignText) starsImage.findViewById(R.id.stars_number);
        otherStarsNumber = (DesignText) otherStarsLayout.findViewById(R.id.stars_number);
    }

}
