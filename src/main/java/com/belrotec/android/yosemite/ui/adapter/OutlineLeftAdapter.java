/*
 * Binds flashcard items, each showing an image and an English/Chinese text pair on a flip card.
 * Tapping a card that shows its front flips it, stops any current audio and plays the item's audio
 * from its URL. The click field on the data bean records whether the card is turned, so the state
 * stays correct when views are recycled. A flip listener resets that field once the card is back
 * on its front. The listener passed to the constructor is told on every tap, so the host can stop
 * its own playback first.
 */
package com.belrotec.android.yosemite.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.models.preview.PreviewResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.List;

/**
 * 自定义的简单Adapter  用于实现翻转卡片的布局
 */
public class OutlineLeftAdapter extends BaseQuickAdapter<PreviewResult.PreviewBean.WordsAndOthersBean, BaseViewHolder> {
    private final String TAG ="OutlineLeftAdapter";
    /**
     * Called at the start of every tap, whether or not the card is turned; it must be non-null or
     * a tap throws NullPointerException.
     */
    onStopListener onStopListener;

    public OutlineLeftAdapter(List<PreviewResult.PreviewBean.WordsAndOthersBean> datas, OutlineLeftAdapter.onStopListener onStopListener) {
        super(R.layout.item_easy,datas);
        this.onStopListener = onStopListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PreviewResult.PreviewBean.WordsAndOthersBean childBean) {
        ((RequestBuilder) Glide.with(getContext()).load(childBean.getImgFileUrl()).placeholder(R.mipmap.def_course_img)).into((ImageView) baseViewHolder.getView(R.id.image));

        ((TextView)baseViewHolder.getView(R.id.text)).setText(childBean.getEnContent()+"\n"+childBean.getZhContent());
        //只有卡片在正面时点击才翻转并播放声音
        baseViewHolder.getView(R.id.easy).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                onStopListener.onStop();

                // click is 0 while the front shows and 1 from the tap until the card has flipped
                // back, so taps on a turned card only reach onStop and tracking.
                if(childBean.getClick() == 0){

                    childBean.setClick(1);

                    /*翻转的view*/
                    ((EasyFlipView) baseViewHolder.getView(R.id.easy)).flipTheView();

                    // Stops whatever was playing before the item's own audio starts below.
                    AudioPlayerManager.inst().stop();   //停止播放

                    /*设置多少时间后自动翻转到正面*/
                    ((EasyFlipView) baseViewHolder.getView(R.id.easy)).setAutoFlipBackTime(5000);

                    /*设置翻转view的监听*/
                    ((EasyFlipView) baseViewHolder.getView(R.id.easy)).setOnFlipListener(new EasyFlipView.OnFlipAnimationListener() {
                        @Override
                        public void onViewFlipCompleted(EasyFlipView easyFlipView, EasyFlipView.FlipState flipState) {
                            if(flipState == EasyFlipView.FlipState.FRONT_SIDE){
                                // Resetting on FRONT_SIDE re-enables taps; the flip to the back
                                // side leaves the flag at 1.
                                childBean.setClick(0);
                            }
                        }
                    });

                    // All callbacks are empty, so playback errors, completion and duration change
                    // nothing here.
                    AudioPlayerManager.inst().playNetAudio(childBean.getAudioFileUrl(), new AudioPlayerManager.NetAudioPlayerListener() {
                        @Override
                        public void onError(String info) {
                        }

                        @Override
                        public void onPlayCompleted() {
                        }

                        @Override
                        public void onDurationReturned(long duration) {
                        }
                    });
                }

                // Runs for every tap, including taps ignored because the card is turned.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Implemented by the owner of this adapter and invoked before any flip happens.
     */
    public interface onStopListener {
        void onStop();
    }
}
