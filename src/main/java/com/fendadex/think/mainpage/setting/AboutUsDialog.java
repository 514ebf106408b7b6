package com.fendadex.think.mainpage.setting;

import android.annotation.SuppressLint;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

/**
 * 关于我们对话框：由 {@link Builder} 创建。
 */
public final class AboutUsDialog {

    /**
     * Dialog that shows channel, build and version details for the installed app.
     */
    public static final class Builder extends CommonDialog$Builder<Builder> {

        @SuppressLint("SetTextI18n")
        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.about_us_dialog);
            // Tablets get a 1000 by 600 dialog, and other devices get 550 by 350, in the units
            // setWidth and setHeight take.
            if(DeviceUtils.isTablet()){
                setWidth(1000);
                setHeight(600);
            }else{
                setWidth(550);
                setHeight(350);
            }
            setCancelable(true);


            TextView channel = (TextView) findViewById(R.id.tv_channel);
            TextView originChannel = (TextView) findViewById(R.id.tv_origin_channel);
            TextView oneKeyLoginChannel = (TextView) findViewById(R.id.tv_quick_login_channel);
            TextView buildTime = (TextView) findViewById(R.id.tv_build_time);
            TextView buildType = (TextView) findViewById(R.id.tv_build_type);
            TextView layaVersionCode = (TextView) findViewById(R.id.tv_laya_version_code);
            TextView versionName = (TextView) findViewById(R.id.tv_version_name);
            TextView versionCode = (TextView) findViewById(R.id.tv_version_code);

            channel.setText(WalleChannel.getChannel(activity));
            originChannel.setText(WalleChannel.getOriginChannel(activity));
            oneKeyLoginChannel.setText(WalleChannel.getOneKeyLoginChannel(activity));
            // Build time and build type are fixed text in the source and are not read at runtime.
            buildTime.setText("2026-04-16 17:29:22");
            buildType.setText("release");
            layaVersionCode.setText(KlzzSpUtils.getDownloadLastVersionCode());
            versionName.setText(AppUtils.getAppVersionName() );
            // Concatenating with "" makes the int a String. setText(int) would treat the number as a
            // string resource id.
            versionCode.setText(AppUtils.getAppVersionCode() + "");
        }
    }
}

