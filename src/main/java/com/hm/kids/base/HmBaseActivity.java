/*
 * Base for data-binding activities: onCreate inflates the subclass's layout into vb, can switch
 * the window to fullscreen, then calls initView, so subclasses can use vb inside initView.
 */
package com.hm.kids.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Activity基类
 */
public abstract class HmBaseActivity<VB extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Binding for the layout from getLayoutID; null until onCreate has run.
     */
    protected VB vb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vb = DataBindingUtil.setContentView(this, getLayoutID());
        //是否全屏显示
        if (enableFullscreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initView();
    }


    public abstract int getLayoutID();

    public abstract void initView();

    /**
     * 是否全屏显示
     */
    public boolean enableFullscreen() {
        return false;
    }

    /**
     * Starts cls with an explicit intent that carries no extras.
     */
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

}
