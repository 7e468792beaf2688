/*
 * Checks a server for a newer app build and, when one exists, downloads the package and opens the
 * system installer for it. onStartCommand records whether the check should be quiet and calls
 * getServiceVersion. A higher server version_code with a download URL leads to showUpdate, whose
 * download callback verifies the file with matchesInstalledApp before launching the installer. The
 * service stops itself at the end of whichever request runs last: the version request when no
 * download began, otherwise the download. progressDialog links the two paths, since it is set only
 * once a download starts.
 */
package com.nordelin.liangqiujiang.service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordelin.liangqiujiang.app.MyApplication;
import com.nordelin.liangqiujiang.ui.homepage.bean.VersionBean;
import com.nordelin.liangqiujiang.utils.FileUtil;
import com.nordelin.liangqiujiang.utils.StringUtils;
import com.nordelin.liangqiujiang.utils.TelephoneManager;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VersionService extends Service {

    /**
     * Created only in showUpdate. While it is still null, the version request's onFinished knows
     * no download was started and stops the service itself.
     */
    private ProgressDialog progressDialog;
    /**
     * True means a quiet check: the up-to-date and empty-link toasts appear only when the starter
     * passes isFromMain=false. Binding does not run onStartCommand, so a bound caller of
     * getServiceVersion keeps the default true.
     */
    boolean isFromMain = true;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isFromMain = intent.getBooleanExtra("isFromMain", true);
        getServiceVersion();
        // 检查一次即止，被系统杀掉后不再重启
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder whose getService hands out this running instance, so
        // bound clients can call getServiceVersion directly.
        return new VerBinder();
    }

    public class VerBinder extends Binder {
        public VersionService getService() {
            return VersionService.this;
        }
    }

    private void showUpdate(String url) {
        // The download is saved under the directory from FileUtil.getPath() plus /myapp/, and
        // xUtils passes the resulting File to onSuccess.
        String path = FileUtil.getPath() + "/myapp/";
        progressDialog = new ProgressDialog(MyApplication.getInstance());
        RequestParams requestParams = new RequestParams(url);
        requestParams.setSaveFilePath(path);
        Log.i("path---->", path);
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // Installs only when the downloaded archive parses and carries this app's package
                // name and signing certificates. Any other file ends here with the failure toast.
                if (!matchesInstalledApp(result)) {
                    Toast.makeText(MyApplication.getInstance(), "下载失败，请检查网络和SD卡", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                }
                // ACTION_VIEW with the Android package MIME type asks the system to open its
                // package installer on the downloaded file.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
                // started from a non-activity context, so a new task is required
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                Toast.makeText(MyApplication.getInstance(), "下载失败，请检查网络和SD卡", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel alike, so the service stops once the
                // download path ends, whatever its outcome.
                stopSelf();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Each progress report reapplies style and message and sets the bar in the units
                // xUtils reports; for example, total 2000000 with current 500000 shows a
                // quarter-full bar.
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("亲，努力下载新版本中。。。");
                progressDialog.show();
                progressDialog.setMax((int) total);
                progressDialog.setProgress((int) current);
            }
        });
    }


    /**
     * Reads package info with signatures from the archive file and from the installed app.
     * Arrays.equals compares the signature arrays element by element, so their count and order
     * must match too. An unparseable archive (null info), a different package name, or a missing
     * installed package all give false.
     */
    private boolean matchesInstalledApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null
                    && getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getServiceVersion() {
        String url = "https://sports-api.example:8080/api/update/update";
        // Builds the request through TelephoneManager and sends mobile_type=1 as a multipart body
        // parameter on this GET.
        RequestParams requestParams = TelephoneManager.getInstance().getRequestParams(url);
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("mobile_type", "1");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("getServiceVersion--->", result);
                VersionBean versionBean = new VersionBean();
                Gson g = new Gson();
                versionBean = g.fromJson(result, VersionBean.class);
                VersionBean.StatusBean statusBean = versionBean.getStatus();
                boolean isSuccess = statusBean.isSuccess();
                // A response whose status is not successful ends silently; onFinished still stops
                // the service.
                if (isSuccess) {
                    VersionBean.DataBean dataBean = versionBean.getData();
                    int version_code = dataBean.getVersion_code();
                    int appVersion = TelephoneManager.getVersionCode();
                    // Updates only when the installed code is strictly lower. Installed 12 against
                    // server 13 starts a download, while 13 against 13 counts as current.
                    if (appVersion < version_code) {
                        String downUrl = dataBean.getDownload_url();
                        if (!StringUtils.isEmpty(downUrl)) {
                            showUpdate(downUrl);
                        } else {
                            if (!isFromMain) {
                                Toast.makeText(MyApplication.getInstance(), "下载链接为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (!isFromMain) {
                            Toast.makeText(MyApplication.getInstance(), "当前应用已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, with no toast; onFinished still runs and stops the
                // service.
                Log.i("onError--->", "" + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // 没有开始下载则检查已结束
                if (progressDialog == null) {
                    stopSelf();
                }
            }
        });
    }
}
