/*
 * Shows an app-update dialog built from a CheckAppVersionRes: the version name, the release notes
 * and, for a forced update, no cancel button. Tapping update posts message 5 to mHandler, which
 * starts DownloadApkThread once. The thread streams the APK from the response url into
 * Downloads/download/<package name>.apk and reports through the same handler: 2 for progress, 3 to
 * install when the stream ends, and 4 on failure, which deletes the file and closes the dialog.
 * The thread and the handler share mProgress and the loop flags mFinish and mFlag; dismiss clears
 * the flags and cancels both tasks. A separate task fetches the package size only to log it.
 */
package com.lanvedor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.HttpInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.response.model.CheckAppVersionRes;
import com.na517.approval.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Na517UpdateVersionDialog extends Dialog {

    private Handler mHandler;
    private ProgressBar updateProgress;
    private TextView mTvProgress;
    /**
     * Created once in setDialog; an AsyncTask can execute only once, which is why message 5 is
     * guarded by mFirstRun.
     */
    private DownloadApkThread mDownloadApkThread;
    //下载循环是否继续
    private boolean mFinish = true;
    //是否继续下载
    private boolean mFlag = true;
    private Button mBtnCancalupdate;
    /**
     * True until the download starts; both the button listener and message 5 check it, so repeated
     * taps start only one download.
     */
    private boolean mFirstRun = true;
    private Button mBtnUpdate;
    /**
     * Set by message 3, so after the download finishes the update button reopens the installer
     * instead of downloading again.
     */
    private boolean mIsInstall = false;
    /**
     * Percentage written by the download thread and read when message 2 is handled.
     */
    private int mProgress = 0;//当前进度
    private AsyncTask<String, Void, Float> mGetSizeTask;

    public Na517UpdateVersionDialog(Activity context, CheckAppVersionRes checkAppVersionRes) {
        super(context, R.style.Na517ConfirmDialogTheme);
        initView(context, checkAppVersionRes);
    }

    private void initView(final Activity context, final CheckAppVersionRes checkAppVersionRes) {
        // setDialog must run first, because it creates mHandler and the download task that the
        // button listeners below use.
        setDialog(checkAppVersionRes);
        View view = LayoutInflater.from(getContext()).inflate(com.na517.lanvedor.R.layout.dialog_na517_update, null);
        setContentView(view);

        updateProgress = (ProgressBar) view.findViewById(com.na517.lanvedor.R.id.progress_bar);
        mTvProgress = (TextView) view.findViewById(com.na517.lanvedor.R.id.tv_progress);
        TextView mTvNewVersion = (TextView) view.findViewById(com.na517.lanvedor.R.id.tv_new_version);
        TextView tvFeature = (TextView) view.findViewById(com.na517.lanvedor.R.id.tv_feature);
        TextView mTvFeatureDetail = (TextView) view.findViewById(com.na517.lanvedor.R.id.tv_feature_detail);
        TextView mTvUpdateTip = (TextView) view.findViewById(com.na517.lanvedor.R.id.tv_update_tip);
        mBtnCancalupdate = (Button) view.findViewById(com.na517.lanvedor.R.id.btn_cancel);
        mBtnUpdate = (Button) view.findViewById(com.na517.lanvedor.R.id.btn_go);

        if (!TextUtils.isEmpty(checkAppVersionRes.appVersionName)) {
            String versionName = checkAppVersionRes.appVersionName;
            // Only the part before the first '-' is shown: "3.2.1-beta" becomes "V3.2.1".
            if (checkAppVersionRes.appVersionName.indexOf("-") != -1) {
                versionName = checkAppVersionRes.appVersionName.substring(0, checkAppVersionRes.appVersionName.indexOf("-"));
            }
            mTvNewVersion.setText("V" + versionName);
        }

        if (!TextUtils.isEmpty(checkAppVersionRes.updateDetails)) {
            // Release notes use "#*" as a line separator, with the regex escaping '*': "a#*b"
            // shows as two lines.
            mTvFeatureDetail.setText(checkAppVersionRes.updateDetails.replaceAll("#\\*", "\n"));
        } else {
            mTvFeatureDetail.setText("有新版本被你发现啦！赶紧悄悄更新，提前体验吧！");
        }

        if (checkAppVersionRes.isCoerce) {
            // 强制更新，隐藏取消按钮
            mBtnCancalupdate.setVisibility(View.GONE);
            mTvUpdateTip.setVisibility(View.VISIBLE);
        }

        mBtnCancalupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517UpdateVersionDialog.class);
                // Deletes any full or partly written APK at the path the download uses, then
                // dismisses, which also stops a running download.
                File apkfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "download", PackageUtils.getPackageName(context) + ".apk");
                if (apkfile.exists()) {
                    apkfile.delete();
                }
                dismiss();
            }
        });
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517UpdateVersionDialog.class);
                // 安装
                if (mIsInstall) {
                    mHandler.sendEmptyMessage(3);
                }
                // 开始下载
                else {
                    if (mFirstRun) {
                        mHandler.sendEmptyMessage(5);
                    }
                }
            }
        });
    }

    private void setDialog(CheckAppVersionRes checkAppVersionRes) {
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is DisplayUtil.WIDTH_PI minus 60 × DENSITY: with 1080 and 3.0 that gives 1080 −
        // 180 = 900 px.
        layoutParams.width = DisplayUtil.WIDTH_PI - (int) (DisplayUtil.DENSITY * 60); // 宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        // Together with onKeyDown, this means the class closes the dialog only through cancel or
        // message 4.
        setCanceledOnTouchOutside(false);

        mDownloadApkThread = new DownloadApkThread();
        final String purl = checkAppVersionRes.url;
        // A no-argument Handler binds to the looper of the thread that builds the dialog; every
        // view update from the download thread goes through it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:// 下载进度
                        updateProgress.setProgress(mProgress);
                        mTvProgress.setText((mProgress) + "%");
                        break;
                    case 3:// 完成后安装
                        mIsInstall = true;
                        File apkfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "download", PackageUtils.getPackageName(getContext()) + ".apk");
                        PackageUtils.installAPK(apkfile, getContext());
                        break;
                    case 4:// 下载异常操作
                        ToastUtils.showMessage("更新失败");
                        updateProgress.setVisibility(View.GONE);
                        mTvProgress.setVisibility(View.GONE);
                        File apkfile2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "download", PackageUtils.getPackageName(getContext()) + ".apk");
                        if (apkfile2.exists()) {
                            apkfile2.delete();
                        }
                        dismiss();
                        break;
                    case 5:// 开始下载
                        // Repeats the mFirstRun check because several 5 messages can be queued
                        // before the first one is handled, and a second execute on the same
                        // AsyncTask would throw IllegalStateException.
                        if (mFirstRun) {
                            mFirstRun = false;
                            mDownloadApkThread.execute(purl);
                            updateProgress.setVisibility(View.VISIBLE);
                            mTvProgress.setVisibility(View.VISIBLE);
                            mBtnCancalupdate.setText("取消");
                        }
                        break;
                }
            }
        };

        // Only logs the package size: the content length in bytes is divided by 1024 twice and
        // rounded to one decimal by DisplayUtil.round, so 15,728,640 bytes gives 15.0; an
        // exception leaves size at 0.
        mGetSizeTask = new AsyncTask<String, Void, Float>() {
            @Override
            protected Float doInBackground(String... params) {
                int size = 0;
                try {
                    URL url = new URL(params[0]);
                    HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                    conn.connect();
                    // 获取文件大小
                    size = conn.getContentLength();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return DisplayUtil.round(((float) size) / 1024 / 1024, 1, 0);
            }

            @Override
            protected void onPostExecute(Float aFloat) {
                super.onPostExecute(aFloat);
                Log.e("update ",String.format("更新提示(安装包 %sM)", aFloat));
            }
        };
        mGetSizeTask.execute(purl);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false for back leaves the event unhandled, so Dialog's own back tracking never
        // starts and the back key does not close the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops queued progress, install and failure messages, cancels the download with interrupt
        // and clears both loop flags so its read loop stops at its next check.
        mHandler.removeCallbacksAndMessages(null);
        mDownloadApkThread.cancel(true);
        mFinish = false;
        mFlag = false;
        mGetSizeTask.cancel(true);
    }

    // 下载安装包
    @Instrumented
    class DownloadApkThread extends AsyncTask<String, Integer, String> {
        private InputStream mIs;
        private FileOutputStream mFos;

        @Override
        protected String doInBackground(String... params) {
            URL url;
            HttpURLConnection conn = null;
            try {
                // Without mounted external storage nothing is fetched, and message 4 reports a
                // failure.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获取到下载文件夹地址
                    String mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "download";

                    url = new URL(params[0]);
                    conn = (HttpURLConnection) HttpInstrumentation
                            .openConnection(url.openConnection());
                    conn.setConnectTimeout(30 * 1000);// 设置超时间为30秒
                    conn.setReadTimeout(30 * 1000);
                    conn.connect();
                    // 获取文件大小
                    int size = conn.getContentLength();

                    mIs = conn.getInputStream();
                    File file = new File(mPath);
                    if (!file.exists()) {
                        // mkdir creates only the last folder; if it fails, opening the output file
                        // throws and message 4 follows.
                        file.mkdir();
                    }
                    // app的文件名称

                    File apkfile = new File(mPath, PackageUtils.getPackageName(getContext()) + ".apk");
                    mFos = new FileOutputStream(apkfile);

                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024 * 128];
                    // 写入到文件中
                    int len = -1;
                    // The inner loop reads 128 KB chunks while mFlag is set, with progress = count
                    // / size × 100, so 5 MB of 20 MB gives 25. End of stream (read returns -1)
                    // sends 3 and clears both flags. If dismiss clears the flags first, both loops
                    // exit without sending 3.
                    while (mFinish) {
                        while (mFlag && (len = mIs.read(buf)) > 0) {
                            count += len;
                            // 计算进度条位置
                            mProgress = (int) (((float) count / size) * 100);
                            mHandler.sendEmptyMessage(2);
                            mFos.write(buf, 0, len);
                        }
                        if (len <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(3);
                            mFinish = false;
                            mFlag = false;
                        }
                    }
                } else {
                    mHandler.sendEmptyMessage(4);// 下载异常
                }
            } catch (Exception e) {
                // A URL or I/O failure sends 4, which deletes the partial file and dismisses the
                // dialog.
                mHandler.sendEmptyMessage(4);// 下载异常
                e.printStackTrace();
            } finally {
                // Both streams are closed before the connection is dropped; the returned string is
                // not used.
                try {
                    if (mFos != null) {
                        mFos.close();
                    }
                    if (mIs != null) {
                        mIs.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return "";
        }
    }
}
