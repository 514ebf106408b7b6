package com.braririo.log.push;

import com.umeng.message.UmengNotifyClickActivity;

/**
 * 用于接收友盟离线推送，拉起应用
 */
public class UmengPushActivity extends UmengNotifyClickActivity {
}
