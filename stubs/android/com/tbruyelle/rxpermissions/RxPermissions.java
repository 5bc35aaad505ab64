// Stand-in for RxPermissions (com.tbruyelle.rxpermissions), a library that no registry serves here;
// own code written from the app's calls (WelcomeActivity.getPermission).
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
    static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true when every permission is already granted; otherwise asks the system for them and emits false. */
    public Observable<Boolean> request(String... permissions) {
        boolean all = true;
        for (String p : permissions) {
            all &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (!all) ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        // Emits at once, false if any permission is missing; the library instead waits for the
        // user's reply before emitting.
        return Observable.just(all);
    }
}
