/*
 * Reads the install attribution record that the Huawei AppGallery content provider keeps for a
 * package, logs its fields and returns the raw track id string. The caller gets null when the
 * provider is absent, returns no row or returns too few columns.
 */
package com.fendadex.obberen.core.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.i61.module.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelAttributionUtils {

    private static final String TAG="ChannelAttributionUtils";


    private static  final String AUTHORITIES = "content://com.huawei.appmarket.commondata";

    /**
     * 从华为应用市场查询指定包名的安装归因 track id
     */
    public static  String  getTrackId(Context context,String packageName){

       // Queries the provider's item path 5, passing the package name as the only selection
       // argument with no selection clause.
       Uri uri = Uri.parse(AUTHORITIES + "/item" + "/5");

        String string=null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, new String[] { packageName }, null)) {
            if (cursor != null && cursor.moveToFirst()) {

                LogUtil.i(TAG,"packageName="+packageName);
                // Column 4 holds the track id, so a row with fewer than five columns means the
                // store cannot supply it.
                if (cursor.getColumnCount() > 4) {
                    LogUtil.i(TAG,"enter appgallery time="+cursor.getString(1));
                    LogUtil.i(TAG,"installed time="+cursor.getString(2));
                    LogUtil.i(TAG,"donwload time="+cursor.getString(3));
                    LogUtil.i(TAG,"track id="+cursor.getString(4));

                    string = cursor.getString(4);
                } else {
                    string = null;
                    LogUtil.e(TAG,"appgallery not support");
                }
            }
        }
        // The JSON is parsed only for logging. If it is malformed or lacks "channel", the
        // exception ends the logging, but the raw string is still returned.
        if (!TextUtils.isEmpty(string)){
            JSONObject obj = null;
            try {
                obj = new JSONObject(string);
                LogUtil.i(TAG,"json channel id="+obj.getString("channel"));
                LogUtil.i(TAG,"json callback="+obj.get("callback"));
                LogUtil.i(TAG,"json taskid="+obj.get("taskid"));
                LogUtil.i(TAG,"json subTaskId ="+obj.get("subTaskId "));
                LogUtil.i(TAG,"json RTAID ="+obj.get("RTAID "));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

       return string;

    }


}
