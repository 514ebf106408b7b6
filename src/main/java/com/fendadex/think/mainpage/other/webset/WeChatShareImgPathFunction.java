/*
 * Rx map step that records each file's absolute path in the shared WeChatShareBean as the image
 * path, then passes the same file on unchanged.
 */
package com.fendadex.think.mainpage.other.webset;

import com.fendadex.obberen.pad.wxshare.WeChatShareBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;

public final class WeChatShareImgPathFunction implements Function<File, File> {

    public final WeChatShareBean bean;

    public WeChatShareImgPathFunction(WeChatShareBean weChatShareBean) {
        bean = weChatShareBean;
    }

    @Override
    public final File apply(@NonNull File file) throws Exception {
        bean.setImgPath(file.getAbsolutePath());
        return file;
    }
}
