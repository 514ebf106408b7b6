package com.i61.aiutil.entity.bean;

import androidx.annotation.Keep;

/**
 * H5设置的导航栏右侧图片按钮: 图片(base64)及点击时回调H5的方法名
 */
@Keep
public class TitleImageData {
    private String imageBase64String;
    private String callBackName;

    public String getImageBase64String() {
        return imageBase64String;
    }

    public String getCallBackName() {
        return callBackName;
    }
}
