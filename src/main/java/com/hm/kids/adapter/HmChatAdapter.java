/*
 * Backs a chat RecyclerView whose items are HmChatInfo messages held in a caller-owned list.
 * getItemViewType turns each message's type, owner flag and tip type into one of thirteen
 * view-type codes, onCreateViewHolder turns that code into a holder with a matching layout, and
 * each holder's onBindView reads the message at its position again to fill views. Every holder
 * first runs BaseChatVH binding for time, avatar and send-failure row, then fills its own content.
 * Clicks on the resend icon, agree/deny buttons and whole items are routed to one
 * OnChatItemClickListener through the base adapter's click registration.
 */
package com.hm.kids.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.hm.kids.R;
import com.hm.kids.bean.HmChatInfo;
import com.fendadex.common.image.CircleTransformation;
import com.fendadex.obberen.core.base.BaseRecyclerViewAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 聊天界面列表适配器
 */
public class HmChatAdapter extends BaseRecyclerViewAdapter<HmChatAdapter.BaseChatVH> {

    /**
     * The codes come in left/right pairs where left is even and right is odd, so the owner flag (0
     * or 1) doubles as the text code for the "text" case.
     */
    private final int ITEM_TYPE_TEXT_LEFT = 0;
    private final int ITEM_TYPE_TEXT_RIGHT = 1;
    private final int ITEM_TYPE_VOICE_LEFT = 2;
    private final int ITEM_TYPE_VOICE_RIGHT = 3;
    private final int ITEM_TYPE_IMG_LEFT = 4;
    private final int ITEM_TYPE_IMG_RIGHT = 5;
    private final int ITEM_TYPE_VIDEO_LEFT = 6;
    private final int ITEM_TYPE_VIDEO_RIGHT = 7;

    private final int ITEM_TYPE_WORK_URL_LEFT = 8;
    private final int ITEM_TYPE_WORK_URL_RIGHT = 9;

    /**
     * Question codes have no left/right side; they depend on the tip type or the message type
     * alone.
     */
    private final int ITEM_TYPE_QUESTION_AGREED = 10;
    private final int ITEM_TYPE_QUESTION_DENIED = 11;
    private final int ITEM_TYPE_QUESTION = 12;

    /**
     * Held by reference, not copied, so the caller's later changes to the list show after the
     * adapter is notified.
     */
    List<HmChatInfo> chatInfoList;

    public HmChatAdapter(Context context, List<HmChatInfo> chatInfoList) {
        super(context);
        this.chatInfoList = chatInfoList;
    }

    /**
     * Every holder calls this with its bound position, so an index outside the list throws as
     * List.get does.
     */
    public HmChatInfo getItem(int position) {
        return chatInfoList.get(position);
    }

    @Override
    public int getItemCount() {
        return chatInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        HmChatInfo item = getItem(position);
        String msgType = item.getMsgType();
        // Starts as the text code for the sender's side: 1 (right) for the owner's own messages, 0
        // (left) otherwise.
        int itemType = item.isOwner() ? 1 : 0;
        Integer tipType = item.getTipType();
        // A String switch needs a non-null message type; getMsgType must return a value for every
        // item.
        switch (msgType) {
            case "text":
                //文本
                break;
            case "audio":
                //语音
                itemType = itemType != 0 ? ITEM_TYPE_VOICE_RIGHT : ITEM_TYPE_VOICE_LEFT;
                break;
            case "code":
                itemType = (itemType != 0 ? ITEM_TYPE_WORK_URL_RIGHT : ITEM_TYPE_WORK_URL_LEFT);
                break;
            case "image":
                //图片
                itemType = itemType != 0 ? ITEM_TYPE_IMG_RIGHT : ITEM_TYPE_IMG_LEFT;
                break;
            case "video":
                //视频
                itemType = itemType != 0 ? ITEM_TYPE_VIDEO_RIGHT : ITEM_TYPE_VIDEO_LEFT;
                break;
            case "tip":
                //提示
                itemType = tipType != null && tipType == 2 ? ITEM_TYPE_QUESTION_AGREED : ITEM_TYPE_QUESTION_DENIED;
                break;
            case "question":
                itemType = ITEM_TYPE_QUESTION;
                break;
            default:
                // Unknown types always show as left text, even for the owner's messages.
                itemType = ITEM_TYPE_TEXT_LEFT;
                break;
        }
        return itemType;
    }

    //设置语音聊天背景长度
    private void bindBgVoiceBarWidth(View icon, Double duration) {
        // Sizes the voice bubble to the clip length: null or up to 5 s gives the minimum width, 90
        // s or more the maximum, and lengths between grow linearly.
        ViewGroup.LayoutParams lp = icon.getLayoutParams();
        // Both bounds are converted from dp, so the pixel sizes depend on the screen density.
        int maxBarWidth = AutoSizeUtils.dp2px(getContext(), 250);
        int minBarWidth = AutoSizeUtils.dp2px(getContext(), 80);

        if (duration == null) {
            lp.width = minBarWidth;
        } else if (duration >= 90) {
            //90秒以上为最长bar
            lp.width = maxBarWidth;
        } else if (duration <= 5) {
            lp.width = minBarWidth;
        } else {
            // 85 is the span from 5 s to 90 s; with a minimum of 80 px and maximum of 250 px, a
            // 47.5 s clip gives 80 + 170 / 85 × 42.5 = 165 px.
            lp.width = (int) (minBarWidth + ((float) (maxBarWidth - minBarWidth) / 85) * (duration - 5));
        }
        icon.setLayoutParams(lp);
    }

    /**
     * The listener is captured by every lambda and checked for null at click time, so passing null
     * registers handlers that do nothing.
     */
    public void setOnChatItemClickListener(OnChatItemClickListener listener) {
        // The resend, agree and deny ids only exist in some layouts; items without them never fire
        // these callbacks.
        setOnChildClickListener(R.id.iv_chat_message_send_fail, (recyclerView, childView, position) -> {
            if (listener != null) listener.onResendItem(getItem(position), position);
        });
        setOnChildClickListener(R.id.tv_chat_message_question_agree, (recyclerView, childView, position) -> {
            if (listener != null) listener.onAnswerClick(getItem(position), position, true);
        });
        setOnChildClickListener(R.id.tv_chat_message_question_denied, (recyclerView, childView, position) -> {
            if (listener != null) listener.onAnswerClick(getItem(position), position, false);
        });
        // A tap anywhere on the row gives onItemClick with the message at that row's position.
        setOnItemClickListener((recyclerView, childView, position) -> {
            if (listener != null) listener.onItemClick(getItem(position), position);
        });
    }

    @NonNull
    @Override
    public BaseChatVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch pairs a view-type code from getItemViewType with its layout; video,
        // work-link and question-answer share one holder class across two layouts.
        if (viewType == ITEM_TYPE_TEXT_LEFT) {
            //左边文本
            return new LeftTextChatVH(R.layout.hm_item_chat_message_left);
        } else if (viewType == ITEM_TYPE_TEXT_RIGHT) {
            //右边
            return new RightTextChatVH(R.layout.hm_item_chat_message_right);
        } else if (viewType == ITEM_TYPE_VOICE_LEFT) {
            //左边语音
            return new LeftVoiceChatVH(R.layout.hm_item_chat_message_voice_left);
        } else if (viewType == ITEM_TYPE_VOICE_RIGHT) {
            //右边语音消息
            return new RightVoiceChatVH(R.layout.hm_item_chat_message_voice_right);
        } else if (viewType == ITEM_TYPE_IMG_LEFT) {
            //左边图片
            return new LeftImageChatVH(R.layout.hm_item_chat_message_img_left);
        } else if (viewType == ITEM_TYPE_IMG_RIGHT) {
            //右边图片
            return new RightImageChatVH(R.layout.hm_item_chat_message_img_right);
        } else if (viewType == ITEM_TYPE_VIDEO_LEFT) {
            //左边视频
            return new VideoChatVH(R.layout.hm_item_chat_message_video_left);
        } else if (viewType == ITEM_TYPE_VIDEO_RIGHT) {
            //右边视频
            return new VideoChatVH(R.layout.hm_item_chat_message_video_right);
        } else if (viewType == ITEM_TYPE_WORK_URL_LEFT) {
            //左边
            return new WebWorkChatVH(R.layout.hm_item_chat_message_web_work_left);
        } else if (viewType == ITEM_TYPE_WORK_URL_RIGHT) {
            //右边
            return new WebWorkChatVH(R.layout.hm_item_chat_message_web_work_right);
        } else if (viewType == ITEM_TYPE_QUESTION_AGREED) {
            //同意
            return new QuestionAnswerChatVH(R.layout.hm_item_chat_message_question_agreed);
        } else if (viewType == ITEM_TYPE_QUESTION_DENIED) {
            //不同意
            return new QuestionAnswerChatVH(R.layout.hm_item_chat_message_question_denied);
        } else if (viewType == ITEM_TYPE_QUESTION) {
            //问题
            return new BaseChatVH(R.layout.hm_item_chat_message_question) {
            };
        }
        // Any unmatched code falls back to a left text holder.
        return new LeftTextChatVH(R.layout.hm_item_chat_message_left);
    }

    /**
     * 普通聊天消息,显示时间、头像、发送状态
     */
    abstract class BaseChatVH extends BaseRecyclerViewAdapter<BaseChatVH>.ViewHolder {
        /**
         * These views are optional per layout; findViewById leaves a field null where the layout
         * lacks the id, so binding checks each one.
         */
        TextView tvTime;
        ImageView ivAvatar;
        LinearLayout llSendFail;

        public BaseChatVH(int layoutId) {
            super(layoutId);
            tvTime = itemView.findViewById(R.id.tv_chat_message_time);
            ivAvatar = itemView.findViewById(R.id.iv_chat_message_avatar);
            llSendFail = itemView.findViewById(R.id.ll_chat_message_send_fail);
        }

        /**
         * Subclasses call this first, then bind their own content for the same position.
         */
        @Override
        public void onBindView(int position) {
            HmChatInfo item = getItem(position);
            if (tvTime != null) {
                tvTime.setText(item.getMsgTime());
            }
            if (ivAvatar != null) {
                // The owner's avatar is loaded from the message's URL with a placeholder; the
                // other side always shows a bundled teacher image, both cropped to a circle.
                if (item.isOwner()) {
                    Glide.with(HmChatAdapter.this.getContext()).load(item.getAvatarUrl()).placeholder(R.mipmap.hm_ic_chat_boy_avatar).transform(new CircleTransformation()).into(ivAvatar);
                } else {
                    Glide.with(HmChatAdapter.this.getContext()).load(R.mipmap.hm_ic_chat_teacher_avatar).transform(new CircleTransformation()).into(ivAvatar);
                }
            }
            if (llSendFail != null) {
                int sendFailVisibility = item.isSendFail() ? View.VISIBLE : View.GONE;
                // Visibility is only set when it differs, which skips a redundant layout request
                // when the row is rebound in the same state.
                if (llSendFail.getVisibility() != sendFailVisibility) {
                    llSendFail.setVisibility(sendFailVisibility);
                }
            }
        }
    }

    /**
     * 左边文本消息
     */
    public class LeftTextChatVH extends BaseChatVH {
        TextView tvMsg;

        public LeftTextChatVH(int layoutId) {
            super(layoutId);
            tvMsg = itemView.findViewById(R.id.tv_chat_message_content);
        }

        @Override
        public void onBindView(int position) {
            // Runs the base binding for time, avatar and send-failure before the text is set.
            super.onBindView(position);
            HmChatInfo item = getItem(position);
            tvMsg.setText(item.getText());
        }
    }

    /**
     * 右边文本消息
     */
    public class RightTextChatVH extends BaseChatVH {
        TextView tvMsg;

        public RightTextChatVH(int layoutId) {
            super(layoutId);
            tvMsg = itemView.findViewById(R.id.tv_chat_message_content);
        }

        @Override
        public void onBindView(int position) {
            super.onBindView(position);
            HmChatInfo item = getItem(position);
            tvMsg.setText(item.getText());
        }
    }

    /**
     * 左边语音消息
     */
    public class LeftVoiceChatVH extends BaseChatVH {
        ImageView speakImg;
        View bgVoiceBar;
        TextView speakTimeLong;

        public LeftVoiceChatVH(int layoutId) {
            super(layoutId);
            speakImg = itemView.findViewById(R.id.iv_chat_message_voice_speak);
            speakTimeLong = itemView.findViewById(R.id.tv_chat_message_voice_time_long);
            bgVoiceBar = itemView.findViewById(R.id.hm_layout_chat_voice_bar);
        }

        @Override
        public void onBindView(int position) {
            super.onBindView(position);
            HmChatInfo item = getItem(position);
            // The animated icon plays while the message's speaking flag is set, so playback state
            // shows after the item is rebound.
            if (item.isSpeaking()) {
                Glide.with(HmChatAdapter.this.getContext()).asGif().load(R.mipmap.hm_ic_chat_receive_voice_gif).into(speakImg);
            } else {
                Glide.with(HmChatAdapter.this.getContext()).load(R.mipmap.hm_ic_chat_receive_voice).into(speakImg);
            }
            // Rounds up to whole seconds, so 3.2 s shows as 4" and a missing length as 0".
            BigDecimal timeLong = BigDecimal.valueOf(item.getDuration() == null ? 0 : item.getDuration()).setScale(0, RoundingMode.UP);
            speakTimeLong.setText(timeLong + "\"");
            // The raw duration is passed, not the rounded text value, so the bar width follows the
            // exact length.
            bindBgVoiceBarWidth(bgVoiceBar, item.getDuration());
        }
    }

    /**
     * 右边语音消息
     */
    public class RightVoiceChatVH extends BaseChatVH {
        ImageView speakImg;
        View bgVoiceBar;
        TextView speakTimeLong;

        public RightVoiceChatVH(int layoutId) {
            super(layoutId);
            speakImg = itemView.findViewById(R.id.iv_chat_message_voice_speak);
            speakTimeLong = itemView.findViewById(R.id.tv_chat_message_voice_time_long);
            bgVoiceBar = itemView.findViewById(R.id.hm_layout_chat_voice_bar);
        }

        @Override
        public void onBindView(int position) {
            super.onBindView(position);
            HmChatInfo item = getItem(position);
            // Same as the left holder but with the sent-side voice icons.
            if (item.isSpeaking()) {
                Glide.with(HmChatAdapter.this.getContext()).asGif().load(R.mipmap.hm_ic_chat_send_voice_gif).into(speakImg);
            } else {
                Glide.with(HmChatAdapter.this.getContext()).load(R.mipmap.hm_ic_chat_send_voice).into(speakImg);
            }
            BigDecimal timeLong = BigDecimal.valueOf(item.getDuration() == null ? 0 : item.getDuration()).setScale(0, RoundingMode.UP);
            speakTimeLong.setText(timeLong + "\"");
            bindBgVoiceBarWidth(bgVoiceBar, item.getDuration());
        }
    }

    /**
     * 左边图片消息
     */
    public class LeftImageChatVH extends BaseChatVH {

        ImageView messageImg;

        public LeftImageChatVH(int layoutId) {
            super(layoutId);
            messageImg = itemView.findViewById(R.id.iv_chat_message_img);
        }

        @Override
        public void onBindView(int position) {
            super.onBindView(position);
            HmChatInfo item = getItem(position);
            String localFilePath = item.getLocalFilePath();
            // A local file, when its path is set and the file still exists, is shown in place of
            // the remote URL, so an image being sent shows before upload.
            if (!TextUtils.isEmpty(localFilePath) && FileUtils.isFileExists(localFilePath)) {
                Glide.with(HmChatAdapter.this.getContext()).load(localFilePath).into(messageImg);
            } else {
                Glide.with(HmChatAdapter.this.getContext()).load(item.getUrl()).into(messageImg);
            }
        }
    }

    /**
     * 右边图片消息
     */
    public class RightImageChatVH extends BaseChatVH {

        ImageView messageImg;

        public RightImageChatVH(int layoutId) {
            super(layoutId);
            messageImg = itemView.findViewById(R.id.iv_chat_message_img);
        }

        @Override
        public void onBindView(int position) {
            super.onBindView(position);
            HmChatInfo item = getItem(position);
            String localFilePath = item.getLocalFilePath();
            if (!TextUtils.isEmpty(localFilePath) && FileUtils.isFileExists(localFilePath)) {
                Glide.with(HmChatAdapter.this.getContext()).load(localFilePath).into(messageImg);
            } else {
                Glide.with(HmChatAdapter.this.getContext()).load(item.getUrl()).into(messageImg);
            }
        }
    }

    /**
     * 左边或右边视频消息
     */
    public class VideoChatVH extends BaseChatVH {

        ImageView messageImg;

        public VideoChatVH(int layoutId) {
            super(layoutId);
            messageImg = itemView.findViewById(R.id.iv_chat_message_img);
        }

        @Override
        public void onBindView(int position) {
            super.onBindView(position);
            HmChatInfo item = getItem(position);
            // Only the poster frame is shown; the video itself is not loaded here.
            Glide.with(HmChatAdapter.this.getContext()).load(item.getPoster()).into(messageImg);
        }
    }

    /**
     * 左边或右边作品链接消息
     */
    public class WebWorkChatVH extends BaseChatVH {
        TextView tvWebWorkContent;

        public WebWorkChatVH(int layoutId) {
            super(layoutId);
            tvWebWorkContent = itemView.findViewById(R.id.tv_chat_message_web_work_content);
        }

        @Override
        public void onBindView(int position) {
            super.onBindView(position);
            HmChatInfo item = getItem(position);
            // The link bubble shows the message's name, not its URL.
            tvWebWorkContent.setText(item.getName());
        }
    }

    /**
     * 问题回答消息
     */
    public class QuestionAnswerChatVH extends BaseChatVH {
        TextView tvQuestionAnswer;

        public QuestionAnswerChatVH(int layoutId) {
            super(layoutId);
            tvQuestionAnswer = itemView.findViewById(R.id.tv_chat_message_question_answer);
        }

        @Override
        public void onBindView(int position) {
            super.onBindView(position);
            HmChatInfo item = getItem(position);
            // The answer text comes from the same text field used by text messages.
            tvQuestionAnswer.setText(item.getText());
        }
    }


    /**
     * Implemented by the chat screen to handle taps routed from setOnChatItemClickListener.
     */
    public interface OnChatItemClickListener {

        void onItemClick(HmChatInfo item, int position);

        /**
         * Fired from the send-failure icon so the caller can send the message again.
         */
        void onResendItem(HmChatInfo item, int position);

        /**
         * isAgreed is true for the agree button and false for the deny button.
         */
        void onAnswerClick(HmChatInfo item, int position, boolean isAgreed);
    }

}
