/*
 * Activity base that finds the back, title and save text views and then asks the subclass to build
 * its title.
 */
package com.i61.base.base;

import android.widget.TextView;

import com.i61.base.R;
import com.i61.base.mvp.IPresenter;

public abstract class BaseTitleActivity<P extends IPresenter> extends BaseActivity<P> {

    private TextView mBackTv;
    private TextView mTitleTv;
    private TextView mSaveTv;

    @Override
    protected void initView() {
        mSaveTv = findViewById(R.id.tvw_save);
        mTitleTv = findViewById(R.id.tvw_title);
        mBackTv = findViewById(R.id.tvw_back);
        // Runs at the end of initView, so subclasses that call super.initView first get initTitle
        // before their own views are looked up.
        initTitle(new TitleBuilder());
    }

    public abstract void  initTitle(TitleBuilder titleBuilder);


    public class TitleBuilder {
    }
}
