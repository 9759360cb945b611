/*
 * Builds Uris for local files and launches the system APK installer. installApkWithPermission and
 * installApkWithCallback both check the unknown-sources install permission on Android 8.0 and
 * later. They call installApk only when that permission is granted; otherwise the first opens the
 * settings screen for a result, and the second hands control to the caller's callback. On Android
 * 7.0 and later, files are exposed through a FileProvider whose authority is the package name plus
 * ".fileProvider". A matching provider must be declared, or getUriForFile throws.
 */
package com.welsatec.fz.utils.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.welsatec.fz.utils.AppContextProvider;
import com.welsatec.fz.utils.AppInfoUtils;

import java.io.File;

public class FileUtil {

    private static final String TAG = "FileUtil";
    public interface InstallCallback {
        void callback();
    }

    public static Uri toUri(Context context, String url) {
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(new File(url));
        } else {
            String packageName = context.getApplicationContext().getPackageName();
            String authority = packageName + ".fileProvider";
            Log.d(TAG, "getUriWithPath: " + authority);
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, new File(url));
        }
        return uri;
    }

    /**
     * 安装Apk
     *
     * @param context
     * @param apkFile
     */
    public static void installApk(Context context, File apkFile) {
        Intent promptInstall = new Intent(Intent.ACTION_VIEW);
        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // android 7.0 封装共享文件
            String name = AppInfoUtils.getAppPackageName(context);
            uri = FileProvider.getUriForFile(context, name + ".fileProvider", apkFile);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // installer.
            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without the read grant, the installer cannot open the content Uri.
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            promptInstall.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {//Android 7.0 以下
            uri = Uri.fromFile(apkFile);
            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            promptInstall.setDataAndType(uri, "application/vnd.android.package-archive");
        }

        context.startActivity(promptInstall);
    }

    /**
     * 先安装Apk，如果没有权限，先Request权限
     * @param context
     * @param apkFile
     */
    public static void installApkWithPermission(Context context, File apkFile,int requestCode){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls is true only after the user has allowed this app to
            // install from unknown sources.
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            Log.d(TAG, "haveInstallPermission: "+haveInstallPermission);
            if (!haveInstallPermission) {
                // Nothing is installed here. The caller must start the install again once the
                // result for requestCode comes back.
                requestInstallPermission(context,requestCode);
                return;
            }
        }
        installApk(context, apkFile);
    }

    /**
     * 如果没有安装权限，通过回调告知调用方，由调用方来请求权限
     * @param context
     * @param apkFile
     * @param installCallback
     */
    public static void installApkWithCallback(Context context, File apkFile,InstallCallback installCallback){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            Log.d(TAG, "haveInstallPermission: "+haveInstallPermission);
            if (!haveInstallPermission) {
                installCallback.callback();
                return;
            }
        }
        installApk(context, apkFile);
    }


    /**
     * The context must be an Activity, or the cast throws ClassCastException. The settings result
     * arrives in that Activity's onActivityResult with requestCode.
     */
    private static void requestInstallPermission(Context context,int requestCode) {
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    private static void requestInstallPermissionFromFragment(Fragment fragment, int requestCode) {
        // The package name is taken from the app-wide context, since a Fragment may not be
        // attached to one.
        Uri packageUri = Uri.parse("package:" + AppInfoUtils.getAppPackageName(AppContextProvider.getContext()));
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        fragment.startActivityForResult(intent, requestCode);
    }

}
