/*
 * Lists task cards for a course detail page. Cards whose carType is 6 get a countdown holder,
 * which shows the remaining time until startDate and refreshes it every second. All other cards
 * show a static icon and title. The countdown subscription is tied to the hosting activity through
 * autoDispose and is stored as the title view's tag, so binding the same view again does not start
 * a second timer.
 */
package com.fendadex.obberen.pad.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.CourseDetailTaskCard;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Timed;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

public class CourseDetailTaskCardAdapter extends MyRecyclerViewAdapter<CourseDetailTaskCard> {

    /**
     * The adapter keeps the activity, not just a Context, because its autoDispose() ends the
     * countdown streams with the activity's lifecycle.
     */
    private BaseActivity mContext;

    public CourseDetailTaskCardAdapter(BaseActivity context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // carType 6 maps to view type 1, the countdown row, and every other carType maps to 0.
        return 6 == getItem(position).carType ? 1 : 0;
    }

    @NonNull
    @Override
    public MyRecyclerViewAdapter<CourseDetailTaskCard>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (1 == viewType) {
            return new CountDownHolder();
        } else {
            return new Holder();
        }
    }


    class Holder extends MyRecyclerViewAdapter<CourseDetailTaskCard>.ViewHolder {
        ImageView mIvIcon;
        TextView mTvTitle;

        Holder() {
            super(R.layout.item_course_detail_task_card);
        }

        @Override
        public void onBindView(int position) {
            mIvIcon = (ImageView) findViewById(R.id.iv_icon);
            mTvTitle = (TextView) findViewById(R.id.tv_title);
            mIvIcon.setImageResource(getItem(position).resId);
            mTvTitle.setText(getItem(position).title);
        }
    }

    /**
     * CountDownHolder uses the same item layout through Holder's constructor and differs only in
     * how the title text is filled.
     */
    class CountDownHolder extends Holder {

        @Override
        public void onBindView(int position) {
            mIvIcon = (ImageView) findViewById(R.id.iv_icon);
            mTvTitle = (TextView) findViewById(R.id.tv_title);
            mIvIcon.setImageResource(getItem(position).resId);

            // Without a startDate there is nothing to count down to, so the title is left as it is
            // and no timer starts.
            if (getItem(position).startDate == null) {
                return;
            }

            // The tag is set in onSubscribe, so a non-null tag means this view already has a
            // running countdown and no new one is started.
            if (mTvTitle.getTag() == null) {
                Date date = new Date();
                // The first tick comes after 10 seconds and then every second, so the title keeps
                // its current text for the first 10 seconds. Each tick is stamped with the current
                // time and delivered on the UI thread.
                Observable.interval(10, 1, TimeUnit.SECONDS)
                        .timestamp() // 添加时间戳算子
                        .observeOn(RxSchedulers.getUi())
                        .as(mContext.autoDispose())
                        .subscribe(new NextObserver<Timed<Long>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                mTvTitle.setTag(d);
                            }

                            @Override
                            public void onNext(Timed<Long> longTimed) {
                                // The timestamp is the emission time in milliseconds, and it is
                                // written into the one Date object created for this bind instead
                                // of allocating a new one on each tick.
                                long timeMillis = longTimed.time(TimeUnit.MILLISECONDS);
                                LoggerWriter.d("time:" + timeMillis);
                                date.setTime(timeMillis);
                                // DateUtils formats the gap between the tick time and the item's
                                // startDate, and the result is shown after the "剩" prefix.
                                String time = DateUtils.getDiffTimeFormat(date, getItem(position).startDate);
                                mTvTitle.setText(String.format("剩 %s", time));
                            }

                            // This overload covers the Subscription form of subscription and
                            // stores that handle as the tag in the same way.
                            @Override
                            public void onSubscribe(Subscription s) {
                                super.onSubscribe(s);
                                mTvTitle.setTag(s);
                            }
                        });
            }
        }
    }
}
