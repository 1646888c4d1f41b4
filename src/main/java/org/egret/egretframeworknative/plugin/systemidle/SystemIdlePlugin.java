/*
 * Keeps the screen on and bright while the host is in the foreground, using a wake lock made once
 * in onCreate. onResume acquires it, and onPause or onDestory release it if it is held; without
 * the WAKE_LOCK permission no lock is made and every later callback does nothing.
 */
package org.egret.egretframeworknative.plugin.systemidle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import org.egret.egretframeworknative.u_2;

/**
 * 该插件禁止屏幕关闭锁屏，使游戏一直保持激活状态
 */
public class SystemIdlePlugin implements u_2 {
    private PowerManager pManager;
    private PowerManager.WakeLock mWakeLock;

    @Override
    public void onCreate(Context context) {
        // Asks the package manager whether this app's package holds WAKE_LOCK; mWakeLock is
        // created only when it does, so it is null otherwise.
        boolean has_WAKE_LOCK_permission = (PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(Manifest.permission.WAKE_LOCK, context.getPackageName()));
        String TAG = "SystemIdlePlugin";
        if (has_WAKE_LOCK_permission) {
            pManager = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
            // The class name serves as the lock's tag.
            mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getClass().getName());
        } else {
            Log.w(TAG, "未提供权限");
        }
    }

    @Override
    public void onResume() {
        if (mWakeLock != null)
            mWakeLock.acquire();
    }

    @Override
    public void onDestory() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    public void onPause() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    public Object invokeMethod(Context context, String method, Bundle bundle) {
        return null;
    }

}
