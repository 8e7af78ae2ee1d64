/*
 * Base activity that checks for a forced update when it is created by comparing a fixed current
 * version with the force-update threshold from the shared app settings. When the threshold is
 * higher, it opens UpdateActivity. On start it logs the running subclass's name for diagnostics,
 * and on resume and pause it reports to IronSource. It also offers a helper that asks for
 * notification permission when the permission is not yet granted.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.diagnostics.CrashlyticsHelper;
import com.fast.vpn.activity.update.UpdateActivity;
import com.fast.vpn.data.server.ItemAppSetting;
import com.ironsource.mediationsdk.IronSource;

public class BaseActivity extends AppCompatActivity
{
    /**
     * Set to this instance in the constructor, so subclasses and the permission helper can pass it
     * wherever an Activity or Context is expected.
     */
    public Activity activity;

    public BaseActivity()
    {
        this.activity = BaseActivity.this;
    }

    public static final void setSystemBarTheme(final Activity pActivity, final boolean pIsDark)
    {
    }

    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        int nUpdate = ItemAppSetting.getInstance().getAndroidForceUpdate();
        // For example, a threshold of 30 exceeds 28 and starts UpdateActivity, while a threshold
        // of 0 or 28 starts nothing; the current activity is not finished either way.
        int nCurrentVersion = 28;
        if (nCurrentVersion < nUpdate)
        {
            startActivity(new Intent(activity, UpdateActivity.class));
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    public void onStart()
    {
        super.onStart();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            setSystemBarTheme(this, true);
        }
        // getClass() returns the runtime subclass, so each screen is logged under its own class
        // name rather than BaseActivity.
        CrashlyticsHelper.logEventKey(activity, getClass().getSimpleName());
    }

    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports resume and pause to IronSource through this override and onPause,
        // unless it overrides them without calling super.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    public void requestNotificationPermission()
    {
        // Runtime notification permission is required on Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            {
                // The user's answer comes back through onRequestPermissionsResult with request
                // code 5555; no request is made when the permission is already granted.
                ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.POST_NOTIFICATIONS }, 5555);
            }
        }
    }
}
