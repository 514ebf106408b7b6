/*
 * Shows a lesson outline in landscape: onCreate reads course parameters from a JSON extra or from
 * separate extras, initView wires the views and adapters, and every onResume reloads preview data
 * from the course service and the review count from ReviewCache. Each preview response is split
 * into lists that the two adapters share by reference. Type-1 items feed the left grid, every
 * item's English and Chinese text feeds the right list, and all other items become a numbered
 * sentence block in the grid footer. The play button toggles one long audio track through
 * AudioPlayerManager, while a background thread copies the player position into the seek bar once
 * a second as long as isPlay stays true.
 */
package com.belrotec.android.yosemite.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.preview.PreviewResult;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.ui.adapter.OutlineLeftAdapter;
import com.belrotec.android.yosemite.ui.adapter.OutlineRightAdapter;
import com.belrotec.android.yosemite.ui.preview.JoinClassHandleActivity;
import com.belrotec.android.yosemite.ui.review.ReviewCache;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LandOutlineActivity extends JoinClassHandleActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvPreviewNum;
    private ImageView ivPlay;
    private OutlineLeftAdapter lAdapter;
    /**
     * Holds only type-1 items and is the same list object OutlineLeftAdapter displays, so it is
     * cleared and refilled in place and never reassigned.
     */
    private final List<PreviewResult.PreviewBean.WordsAndOthersBean> wList = new ArrayList<>();
    /**
     * Gets two entries per item, English then Chinese, and is the list object OutlineRightAdapter
     * displays.
     */
    private final List<String> list = new ArrayList<>();
    private RecyclerView rRecyclerView;
    private SeekBar seekBar;
    /**
     * Reused on every load; it is reset to length zero first so the numbered lines from an earlier
     * onResume do not pile up.
     */
    StringBuilder  stringBuilder=new StringBuilder();
    private String goalTarget,sentence,audioFileUrl,json,courseId,topic;
    /**
     * Mirrors the play button state and is also the stop signal read by Mythred's loop on its own
     * thread.
     */
    private boolean isPlay=false;
    /**
     * Starts as an empty object and is replaced on each successful preview load; the preview click
     * only proceeds when getPreview is non-null.
     */
    private PreviewResult result=new PreviewResult();
    private Mythred mythred;
    private TextView tvReviewNum;
    /**
     * Last player position in milliseconds, written by Mythred and used as the starting point when
     * play is pressed again.
     */
    private int currentPosition=0;
    private RecyclerView recyclerView;
    private LinearLayout llBack;
    private TextView tvBackTitle;
    private LinearLayout llPreview;
    private LinearLayout llReview;
    private OutlineRightAdapter rAdapter;
    /**
     * endTime gates the review click; startTime is sent as the course_id argument of the preview
     * query.
     */
    private long startTime,endTime;
    private ReviewCache.ReviewCacheItem cacheItem;
    private int lesson;private int level;private int unit;private int courseType;
    private final String TAG= LandOutlineActivity.class.getSimpleName();

    /**
     * Packs the course JSON under the key onCreate reads; without it onCreate falls back to
     * individual extras.
     */
    public static Intent getCallingIntent(String json) {
        Intent intent = new Intent(Utils.getApp(), LandOutlineActivity.class);
        intent.putExtra("LandOutlineActivity",json);
        return intent;
    }

    private View getFooterView() {
        View inflate = getLayoutInflater().inflate(R.layout.footer_outline, recyclerView,false);
        TextView textView = inflate.findViewById(R.id.tv_sentence);
        textView.setText(sentence);
        return inflate;
    }

    private View getHeaderView() {
        View inflate = getLayoutInflater().inflate(R.layout.header_outline, recyclerView, false);
        TextView textView = inflate.findViewById(R.id.tv_goal);
        textView.setText(goalTarget);
        return inflate;
    }

    private void getPreviewData(int level,int unit,int lesson,int course_type,String course_id,String topic) {
        downLoadDialog.show();
        ApiManager.getCourseService()
                .queryMainCoursePreview(level,unit,lesson,course_type, AccountManager.inst().getStudentId(), course_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                    // The dialog closes before the success check; an unsuccessful response leaves
                    // the lists and views from the previous load as they were.
                    downLoadDialog.dismiss();
                    if (response.isSuccessfull()) {
                        wList.clear();list.clear();
                        stringBuilder.setLength(0);
                        // Numbering restarts at 1 on each load.
                        num=1;
                        for (PreviewResult.PreviewBean.WordsAndOthersBean w:response.getResult().getPreview().getWordsAndOthers()) {
                            list.add(w.getEnContent());
                            list.add(w.getZhContent());
                            if (w.getType() == 1) {
                                wList.add(w);
                            }else {
                                stringBuilder.append(num+".").append(w.getEnContent()).append("\n");
                                num++;
                            }
                        }
                        getPreViewSuccess(response.getResult(),wList,list,stringBuilder.toString());
                    }

                }, e -> {
                    downLoadDialog.dismiss();
                    ExceptionUtils.wrapperException(e);
                });
    }

    /**
     * Only mainCourseGotoReview acts, passing the returned course id and this topic on; the
     * loading and gotoReview callbacks do nothing.
     */
    private void getReviewData(String orginCourseId, String topic) {
        ReviewCache.inst().queryMainCourseReviewData(orginCourseId, new ReviewCache.ReviewLoadListener() {
            @Override
            public void mainCourseGotoReview(String course_id) {
                getReviewDataMainCourseGotoReview(course_id, topic);
            }

            @Override
            public void showLoading(boolean isTrue) {

            }

            @Override
            public void gotoReview(int unit, int lesson, int course_type, int level) {

            }
        });

    }

    private void initView() {
        tvTitle=findViewById(R.id.tv_title);
        tvBackTitle=findViewById(R.id.tv_back_title);

        // topic must already be set, which is why onCreate calls initView only after reading the
        // extras.
        tvBackTitle.setText(topic);
        llBack = findViewById(R.id.ll_back);
        llPreview = findViewById(R.id.ll_preview);
        llReview = findViewById(R.id.ll_review);
        seekBar=findViewById(R.id.seekbar);
        tvPreviewNum=findViewById(R.id.tv_preview_num);
        tvReviewNum=findViewById(R.id.tv_review_num);
        ivPlay=findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(this);
        tvPreviewNum.setOnClickListener(this);
        llBack.setOnClickListener(this);
        tvReviewNum.setOnClickListener(this);
        recyclerView=findViewById(R.id.left_recyview);
        // The left list is laid out as a three-column grid.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // When the adapter fires this callback, the button returns to its paused icon and isPlay
        // becomes false, which also ends any running Mythred loop.
        lAdapter=new OutlineLeftAdapter(wList, () -> {
            isPlay = false;
            ivPlay.setImageResource(R.mipmap.icon_outline_pase);
        });
        recyclerView.setAdapter(lAdapter);
        rRecyclerView=findViewById(R.id.right_recyview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rRecyclerView.setLayoutManager(linearLayoutManager);
        rAdapter=new OutlineRightAdapter(list);
        rRecyclerView.setAdapter(rAdapter);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {

                // seek the audio to where the user released the bar
                int progress=seekBar.getProgress();
                // Seek bar units are milliseconds because its max is set from the reported
                // duration.
                AudioPlayerManager.inst().seekTo(progress);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * Streams audioFileUrl from currentPosition. The listener sizes the seek bar, starts polling,
     * shows buffering as secondary progress and resets the button and bar when playback ends.
     */
    private void playAudio() {
        AudioPlayerManager.inst().playNetLargeAudio(audioFileUrl, currentPosition, new AudioPlayerManager.NetLargePlayerListener() {
            @Override
            public void onProgress(MediaPlayer mp) {
                // Each onProgress call starts a new polling thread; a thread ends when isPlay is
                // false after its sleep or when progress exceeds max.
                mythred = new Mythred(mp);
                mythred.start();
            }

            @Override
            public void onDurationReturned(long duration) {
                LoggerWriter.i(TAG,"播放时间"+duration);
                // The duration, cast to int, becomes the bar max, so a 60-second track gives max
                // 60000.
                seekBar.setMax((int) duration);
            }

            @Override
            public void onPlayCompleted() {
                LoggerWriter.i(TAG,"播放完成");
                isPlay = false;
                ivPlay.setImageResource(R.mipmap.icon_outline_pase);
                seekBar.setProgress(0);
                mythred=null;
            }

            @Override
            public void setSecondaryProgress(int percent) {
                seekBar.setSecondaryProgress(percent);
            }

            @Override
            public void onError(String errorMsg) {
                LoggerWriter.i(TAG, errorMsg);
            }
        });
    }

    /**
     * Header and footer views are removed before new ones are added, so repeated loads do not
     * stack them. Both adapters are notified because their lists were changed in place.
     */
    public void getPreViewSuccess(PreviewResult result, List<PreviewResult.PreviewBean.WordsAndOthersBean>  wdata,List<String> sdata,String sentence){
        goalTarget=result.getTarget();
        audioFileUrl=result.getPreview().getAudioFileUrl();
        this.sentence=sentence;
        lAdapter.removeAllHeaderView();
        lAdapter.removeAllFooterView();
        lAdapter.addHeaderView(getHeaderView());
        lAdapter.addFooterView(getFooterView());
        lAdapter.notifyDataSetChanged();
        rAdapter.notifyDataSetChanged();

        String enTitle = result.getPreview().getEnTitle();
        String zhTitle = result.getPreview().getZhTitle();
        tvTitle.setText(enTitle+"\n"+zhTitle);
        this.result=result;
        // A count of 150 shows the capped 99+ text, 5 shows the exact number, and 0 leaves the
        // text as it was.
        if (result.getPreviewNum()>99){
            tvPreviewNum.setText("已预习99+次");
        }else if (result.getPreviewNum()>0){
            tvPreviewNum.setText(String.format("已预习 %d 次", result.getPreviewNum()));
        }
    }
    /**
     * The review area is hidden when ReviewCache has no entry for the course; otherwise the count
     * follows the same 99+ cap and zero rule as the preview count.
     */
    public void getReviewDataMainCourseGotoReview(String courseId, String topic){
        cacheItem = ReviewCache.inst().getFromCache(courseId);
        if (cacheItem==null){
            llReview.setVisibility(View.GONE);
        }else {
            llReview.setVisibility(View.VISIBLE);
            if (cacheItem.reviewNum>99){
                tvReviewNum.setText("已练习99+次");
            }else if (cacheItem.reviewNum>0){
                tvReviewNum.setText(String.format("已练习 %d 次",cacheItem.reviewNum));
            }
        }
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_play) {
            // Starting playback stops the shared player, seeks it to the last recorded position
            // and begins streaming again from currentPosition.
            if (!isPlay) {
                isPlay = true;
                LoggerWriter.i(TAG, "开始播放大纲长音频");
                ivPlay.setImageResource(R.mipmap.icon_outline_playing);
                AudioPlayerManager.inst().stop();
                AudioPlayerManager.inst().mMediaPlayer.seekTo(currentPosition);
                playAudio();
            } else {
                isPlay = false;
                ivPlay.setImageResource(R.mipmap.icon_outline_pase);
                AudioPlayerManager.inst().pause();
            }
        } else if (id == R.id.tv_preview_num) {//进入预习
            // Preview opens only when a preview section was loaded.
            if (result == null){
                ToastUtils.show("数据访问不成功，请退出页面，刷新数据后重进~");
            }else {
                if (result.getPreview()!=null){
                    checkPreviewPermission(result,topic);
                }
            }
        }else if (id == R.id.tv_review_num) {//进入复习
            // Review is allowed only after the course end time; before that a message string
            // resource is shown.
            if (System.currentTimeMillis()>endTime){
                checkReviewPermission(courseId,topic);
            }else {
                ToastUtils.show(getString(R.string.please_go_to_review));
            }
        } else if (id == R.id.ll_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs full screen with the status bar hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Proportion 0 selects the 4:3 layout; any other value uses the default layout.
        setContentView(( AccountManager.getProportion()==0)? R.layout.activity_land_outline4_3:
                R.layout.activity_land_outline);

        json = getIntent().getStringExtra("LandOutlineActivity");
        // When the JSON parses to null, every course field keeps its default, zero or null.
        if (!TextUtils.isEmpty(json)){
            MainCourseInfo mainCourseInfo = GsonUtils.fromJson(json, MainCourseInfo.class);
            if (mainCourseInfo!=null){
                startTime = mainCourseInfo.getStart_time();
                endTime=mainCourseInfo.getEnd_time();
                topic=mainCourseInfo.getTopic();
                lesson=mainCourseInfo.getLesson();
                level=mainCourseInfo.getLevel();
                unit=mainCourseInfo.getUnit();
                courseType=mainCourseInfo.getCourse_type();
                // The classroom id from the JSON becomes courseId, which the review lookup and
                // review click use.
                courseId=mainCourseInfo.getClassroom_id();
            }
        }else {
            startTime=getIntent().getLongExtra("startTime",0);
            endTime=getIntent().getLongExtra("endTime",0);
            topic = getIntent().getStringExtra("topic");
            lesson = getIntent().getIntExtra("lesson",0);
            level = getIntent().getIntExtra("level",0);
            unit = getIntent().getIntExtra("unit",0);
            courseType = getIntent().getIntExtra("courseType",0);
            courseId= getIntent().getStringExtra("courseId");
        }
        // Views are only wired here; data loads in onResume, which follows onCreate.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing isPlay first lets a polling thread exit after its next sleep, and stopping the
        // player ends playback when the page goes away.
        isPlay = false;
        AudioPlayerManager.inst().stop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from preview or review refreshes both counts.
        getPreviewData(level,unit,lesson,courseType,String.valueOf(startTime),topic);
        getReviewData(courseId,topic);
    }

    /**
     * Numbers the lines of the sentence block; it is reset to 1 for each load.
     */
    private int num=1;

    /**
     * Polls the given MediaPlayer about once per second and writes its position into the seek bar
     * and currentPosition.
     */
    class Mythred extends Thread {
        MediaPlayer mediaPlayer;

        public Mythred(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        @Override
        public void run() {
            super.run();
            // Keeps looping while progress is at most max; pausing is seen only after the
            // one-second sleep, so the thread can run up to one extra poll.
            while (seekBar.getProgress()<= seekBar.getMax()){
                currentPosition=mediaPlayer.getCurrentPosition();
                LoggerWriter.i("test", "currentPosition" + currentPosition);
                seekBar.setProgress(currentPosition);
                SystemClock.sleep(1000);
                if (!isPlay){
                    break;
                }
            }
        }
    }
}
