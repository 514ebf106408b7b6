/*
 * Tells whether the app's own process is currently in the background by looking up this process in
 * the ActivityManager's list of running app processes and checking its importance. Any failure to
 * get that answer is logged and reported as not in the background.
 */
package com.selvolin.vipcode.scratchlinkmobile.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.RemoteException;

import java.util.List;

public class SystemUtils {

    public static boolean isBackground(Context context){
        // getSystemService can return null, in which case the method falls through to false.
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isBackground=false;

        if(activityManager!=null){
            try{
                isBackground = isBackgroundProcessByAms(activityManager);
            }catch (Exception e){
                // Exceptions, including the RemoteException thrown for an empty process list, are
                // logged and leave the result false.
                LogVT.e(e);
            }
        }

        return isBackground;
    }

    private static boolean isBackgroundProcessByAms(ActivityManager activityManager) throws RemoteException {
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        boolean isBackground = false;

        // A null or empty list is turned into an exception so the caller's catch reports it as not
        // in the background.
        if(processes==null || processes.size()==0){
            throw new RemoteException("获取不到进程列表" + processes);
        }

        // Matching by this process's pid finds only the entry for the calling process.
        int pid = android.os.Process.myPid();

        ActivityManager.RunningAppProcessInfo processInfo = null;

        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                processInfo = info;
                break;
            }
        }

        // If this process is absent from the list, the result stays false.
        if(processInfo != null){
            // Anything less than fully foreground, such as visible or service importance, counts
            // as background.
            if(processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                isBackground = true;
            }
        }

        return isBackground;
    }
}
