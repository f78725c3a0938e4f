/*
 * Guides the user through system settings that let the app keep running in the background. After
 * init stores an Activity context, requestPermission asks for runtime permissions. The Activity
 * must forward the result callback, which then opens the battery-optimization exemption request.
 * Other entry points show a dialog leading to the device maker's auto-start screen, open the app's
 * details page, or on older releases start the job and paired services. Build.BRAND decides which
 * vendor screen is tried, and the fallbacks are chained through caught exceptions.
 */
package org.cocos2dx.javascript.keepactive;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.echowall.fancylovestory.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxHelper;

public class CheckPermissions {
    private static CheckPermissions mInstace;
    private Context mActiveContext;

    private static final String TAG = "Permissions";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when this
     * same code comes back.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * The whole array is requested in one call; only the dangerous permissions among them produce
     * a prompt, and the rest are resolved without one.
     */
    protected String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.ACCESS_NETWORK_STATE
    };
    private boolean isNeedCheck = true;
    // get single instance
    public static CheckPermissions getInstance() {
        if (mInstace == null) {
            mInstace = new CheckPermissions();
        }
        return mInstace;
    }
    public void init(Context context) {
        this.mActiveContext = context;
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void requestPermission() {
        // Runtime prompts exist from API 23. On older releases nothing is requested, no result
        // callback follows, and the battery step is never reached from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions((AppActivity)mActiveContext, needPermissions, PERMISSON_REQUESTCODE);
        }
    }
    /**
     * Must be called from the Activity's own onRequestPermissionsResult. Whatever was granted or
     * denied, a matching request code leads on to the battery-optimization request.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult -------->  " + requestCode);
        switch (requestCode) {
            case PERMISSON_REQUESTCODE:
                if (grantResults.length == needPermissions.length) {
                }
                // 执行打开设置
                CheckPermissions.getInstance().openBatteryOptimizations();
                break;
            default:
                break;
        }
    }
    private void showAutoStartDialog() {
        SDKWrapper.getInstance().getContext();
        // The dialog needs an Activity context, so init must have received one. Cancel does
        // nothing and the positive button opens the auto-start screen.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActiveContext);
        alertDialogBuilder.setTitle(R.string.notifyTitle).
                setMessage(R.string.autoMsg).
                setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                }).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAutoStart(); // 自启动
                    }
                }).setCancelable(false).show();
    }
    /**
     * Same non-cancelable dialog pattern with different text; the positive button goes to this
     * app's system details page.
     */
    private void showNotificationSettingDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActiveContext);
        alertDialogBuilder.setTitle(R.string.notifyTitle).
                setMessage(R.string.notifyMsg).
                setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                }).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                }).setCancelable(false).show();
    }
    // 前往设置
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI of the form package:<name>, which tells the details screen which app to
        // show.
        Uri uri = Uri.fromParts("package", Cocos2dxHelper.getPackageName(), null);
        intent.setData(uri);
        mActiveContext.startActivity(intent);
    }
    // 检查是否在电池白名单
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        // A missing PowerManager leaves the result false, so the app is treated as not exempt and
        // the exemption is requested.
        PowerManager powerManager = (PowerManager) mActiveContext.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(mActiveContext.getPackageName());
        }
        return isIgnoring;
    }
    // 使用白名单权限
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        try {
            // Asks the system to show its exemption prompt for this package; any failure to start
            // it is printed and swallowed.
            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + mActiveContext.getPackageName()));
            mActiveContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 判断是否添加电池白名单的代码
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initBatteryOptimizations() {
        // Requests only when the app is not already exempt, so repeated calls do not prompt again
        // after the user agrees.
        if (!isIgnoringBatteryOptimizations()) {
            requestIgnoreBatteryOptimizations();
        }
    }
    private void showActivity(@NonNull String packageName) {
        // For an absent package the launch intent can be null; the vendor helpers wrap calls in
        // try blocks so that a throw moves on to the next candidate package.
        Intent intent = mActiveContext.getPackageManager().getLaunchIntentForPackage(packageName);
        mActiveContext.startActivity(intent);
    }
    /**
     * A missing component makes startActivity throw ActivityNotFoundException, which drives the
     * fallbacks. NEW_TASK allows the start from a non-Activity context.
     */
    private void showActivity(@NonNull String packageName, @NonNull String activityDir) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityDir));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActiveContext.startActivity(intent);
    }
    /**
     * Compares the lowercased brand against two names, so case in Build.BRAND does not matter; a
     * null brand counts as no match.
     */
    public boolean isHuawei() {
        if (Build.BRAND == null) {
            return false;
        } else {
            return Build.BRAND.toLowerCase().equals("huawei") ||
                    Build.BRAND.toLowerCase().equals("honor");
        }
    }
    /**
     * Tries the first settings screen and falls back to the second on any exception; a failure of
     * the second propagates to openAutoStart's caller.
     */
    private void goHuaweiSetting() {
        try {
            Log.e(TAG, "goHuaweiSetting -------->  1");
            showActivity("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            Log.e(TAG, "goHuaweiSetting -------->  2");
            showActivity("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }
    }
    public static boolean isXiaomi() {
        return Build.BRAND != null &&
                Build.BRAND.toLowerCase().equals("xiaomi");
    }
    private void goXiaomiSetting() {
        showActivity("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }
    public static boolean isOPPO() {
        return Build.BRAND != null &&
                Build.BRAND.toLowerCase().equals("oppo");
    }
    /**
     * Four packages are tried in order, each only if the one before it threw; a failure on the
     * last is not caught.
     */
    private void goOPPOSetting() {
        try {
            Log.e(TAG, "goOPPOSetting -------->  1");
            showActivity("com.coloros.phonemanager");
        } catch (Exception e1) {
            try {
                Log.e(TAG, "goOPPOSetting -------->  2");
                showActivity("com.oppo.safe");
            } catch (Exception e2) {
                try {
                    Log.e(TAG, "goOPPOSetting -------->  3");
                    showActivity("com.coloros.oppoguardelf");
                } catch (Exception e3) {
                    Log.e(TAG, "goOPPOSetting -------->  4");
                    showActivity("com.coloros.safecenter");
                }
            }
        }
    }
    public void showAutoDialog() {
        showAutoStartDialog();
    }
    public static boolean isSamsung() {
        return Build.BRAND != null &&
                Build.BRAND.toLowerCase().equals("samsung");
    }
    /**
     * Two-step fallback: the second package is tried only when starting the first throws.
     */
    private void goSamsungSetting() {
        try {
            showActivity("com.samsung.android.sm_cn");
        } catch (Exception e) {
            showActivity("com.samsung.android.sm");
        }
    }
    public void openAutoStart() {
        // Acts only above API 23; on 23 and below the method returns without opening any screen.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return;
        }
        // For recognized brands this intent stays unused; otherwise it is replaced by the general
        // system settings screen.
        Intent autoStartIntent = new Intent();
        if (isHuawei()) {
            goHuaweiSetting();
        } else if (isXiaomi()) {
            goXiaomiSetting();
        } else if (isOPPO()) {
            goOPPOSetting();
        } else if (isSamsung()) {
            goSamsungSetting();
        } else {
            autoStartIntent = new Intent(Settings.ACTION_SETTINGS);
            mActiveContext.startActivity(autoStartIntent);
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void openBatteryOptimizations() {
        // Runtime guard matching the annotation, so a pre-23 caller gets a no-op instead of
        // reaching the API 23 calls.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        initBatteryOptimizations();
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void doubleKeep() {
        // Acts only below API 23. It schedules MyJobService and starts LocalService and
        // RemoteService; on 23 and above it does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            MyJobService.startJob(mActiveContext);
            mActiveContext.startService(new Intent(mActiveContext, LocalService.class));
            mActiveContext.startService(new Intent(mActiveContext, RemoteService.class));
        }
    }
}
