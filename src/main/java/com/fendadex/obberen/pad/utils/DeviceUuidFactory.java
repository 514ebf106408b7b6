/*
 * Produces a device identifier that is kept between runs by storing a random UUID in a hidden file
 * and reading it back later. getDeviceUuid caches the final value in DEVICE_UUID. getDeviceUuidNew
 * chooses a directory based on storage permission, then under a class lock either reads the file
 * through recoverUUID or writes a new one through createUUID. When no directory or file value is
 * available it falls back to the Android ID, which is not stored in deviceID, so the file path is
 * tried again on the next uncached call.
 */
package com.fendadex.obberen.pad.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Return pseudo unique ID
 *
 */
public class DeviceUuidFactory {
    private static final String TAG = "DeviceUuidFactory";
    /**
     * Holds the value read from or written to the UUID file; it is volatile for the double-checked
     * locking in getDeviceUuidNew.
     */
    private static volatile String deviceID;
    /**
     * Process-wide result of getDeviceUuid; an empty value means it has not been computed yet.
     */
    private static String DEVICE_UUID = "";


    /**
     * 判断字符串中是否存在非法字符（除制表符外的控制字符或非ASCII字符）
     */
    private static boolean checkUUIDIllegal(String uuidStr) {
        boolean isIllegal = false;
        for (int i=0;i<uuidStr.length();i++){
            char c = uuidStr.charAt(i);
            // For example, '\n' (10) or 'é' (233) makes the string illegal, while a tab (9) and
            // plain letters, digits and hyphens pass.
            if(c<32&&c!='\t'||c>=127){
                isIllegal = true;
                break;
            }
        }

        return isIllegal;
    }

    /**
     * 生成随机UUID（最多尝试3次）并写入文件，失败时返回null
     */
    @Nullable
    private static String createUUID(File uuidFile) {
        String id = "";
        int    i  = 0;
        // Makes up to three attempts; if all three are flagged, i ends at 3 and the method returns
        // null without touching the file.
        while (i < 3) {
            id = UUID.randomUUID().toString();
            if (checkUUIDIllegal(id)) {
                i ++;
                continue;
            }
            break;
        }
        if (i >= 3) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        OutputStreamWriter mWriter;
        try {
            // FileOutputStream creates the file or truncates an existing one. The parent directory
            // must already exist; otherwise FileNotFoundException leads to a null result.
            mWriter = new OutputStreamWriter(new FileOutputStream(uuidFile), "utf-8");
            mWriter.write(id);
            mWriter.flush();
            mWriter.close();
        } catch (UnsupportedEncodingException | FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return id;
    }

    public static String getDeviceUuid(Context context) {
        if (TextUtils.isEmpty(DEVICE_UUID)) {
            String uuid_new = getDeviceUuidNew(context);
            // Guards against file contents with control or non-ASCII characters, such as a
            // trailing newline in the file. The replacement UUID is kept only in memory and is not
            // written back.
            if (checkUUIDIllegal(uuid_new)) {
                uuid_new = UUID.randomUUID().toString();
            }
            DEVICE_UUID = uuid_new;
        }
        return DEVICE_UUID;
    }

    private static String getDeviceUuidNew(Context context) {
        String deviceUuid = "";
        if (context == null) {
            deviceUuid = DeviceUtils.getAndroidID();
            return deviceUuid;
        }
        if (StringUtils.isEmpty(deviceID)) {
            String sdCardPath = "";
            // On API 30 and above, the shared storage root is used only with the manage-all-files
            // permission; below that, read permission is enough. Without the permission, the app's
            // internal files directory is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (XXPermissions.isGrantedPermission(context, PermissionLists.getManageExternalStoragePermission())) {
                    sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    sdCardPath = PathUtils.getInternalAppFilesPath();
                }
            } else {
                if (XXPermissions.isGrantedPermission(context, PermissionLists.getReadExternalStoragePermission())) {
                    sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    sdCardPath = PathUtils.getInternalAppFilesPath();
                }
            }
            if (StringUtils.isEmpty(sdCardPath)) {
                deviceUuid = DeviceUtils.getAndroidID();
                return deviceUuid;
            }

            if (StringUtils.isEmpty(deviceID)) {
                // Double-checked locking: the second emptiness test stops two threads from each
                // creating a different UUID file.
                synchronized (DeviceUuidFactory.class) {
                    if (StringUtils.isEmpty(deviceID)) {
                        File uuidDir = new File(sdCardPath);
                        File uuidFile = new File(uuidDir, ".tobindevid.conf");
                        String as_uuid = "";

                        //目录和文件是否存在
                        if (uuidDir.exists() && uuidFile.exists()) {
                            as_uuid = recoverUUID(uuidFile);
                            if (!StringUtils.isEmpty(as_uuid)) {
                                deviceID = as_uuid;
                                return deviceID;
                            }
                        } else {
                            // Also taken when the directory is missing; it is not created here, so
                            // createUUID fails and the Android ID is used.
                            as_uuid = createUUID(uuidFile);
                            if (!StringUtils.isEmpty(as_uuid)) {
                                deviceID = as_uuid;
                                return deviceID;
                            }
                        }

                        deviceUuid = DeviceUtils.getAndroidID();
                        //返回能唯一表示此设备的值
                        return deviceUuid;
                    }
                }
            }
        }

        return deviceID;
    }

    @Nullable
    private static String recoverUUID(File uuidFile) {
        try {
            // 文件存在则读取ID
            FileReader mReader = new FileReader(uuidFile);
            StringBuilder builder = new StringBuilder();
            char[] buf = new char[100];
            // Reads in 100-char chunks until read returns -1; the content is kept as it is,
            // without trimming whitespace.
            for (int num = mReader.read(buf); num > 0; num = mReader.read(buf)) {
                builder.append(buf, 0, num);
            }
            mReader.close();

            return builder.toString();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

}
