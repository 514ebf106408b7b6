// Stand-in for RxPermissions (RxJava 3): asks Android for runtime permissions of an activity.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions3";
    private static final int REQUEST_CODE = 43;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true when every permission is granted (asking the system for the missing ones), else false. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(p)) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new ResultFragment();
                fm.beginTransaction().add(fragment, TAG).commitNow();
            }
            PublishSubject<Boolean> subject = PublishSubject.create();
            fragment.subject = subject;
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            return subject;
        });
    }

    /** Headless fragment that receives the system's answer. */
    public static class ResultFragment extends Fragment {
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE || subject == null) {
                return;
            }
            boolean all = results.length == permissions.length;
            for (int r : results) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> s = subject;
            subject = null;
            s.onNext(all);
            s.onComplete();
        }
    }
}
