/*
 * Downloads a batch of URLs into one cache directory and shows a dialog with one progress row per
 * non-empty URL. start counts the non-empty URLs into mTotalCount, shows the dialog, then starts
 * one download presenter per URL. Each completion, success or failure, increments mCount and
 * reports to the listener. The completion that makes mCount equal mTotalCount closes the dialog
 * and reports downloadFinish as true. The counters, listener and dialog are instance fields that
 * each start overwrites, so one helper should run only one batch at a time.
 */
package com.jalrerex.unicorn.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.open.utils.FileUtils;
import com.library.open.utils.LogUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.StringUtils;
import com.library.open.widget.SimpleDialog;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.mvp.entity.DownloadEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.request.Method;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownLoadHelper {
    private final String TAG = "DownLoadHelper";
    /**
     * Number of non-empty URLs in the current batch; the batch is finished when mCount reaches
     * this value.
     */
    private int mTotalCount;
    /**
     * Downloads completed so far in this batch, counting both failures and successes.
     */
    private int mCount;
    private DownLoadListener mDownLoadListener;
    /**
     * Dialog built by the latest start; close dismisses it.
     */
    private SimpleDialog mFileLoadDialog = null;

    public interface DownLoadListener {
        /**
         * On success errorCode is 0 and errorMsg is "success"; on failure errorCode is the parsed
         * error code. downloadFinish is true only for the last completion, and downloadCount is
         * mCount at that moment.
         */
        void onDownloadStateChanged(int errorCode, String errorMsg, String url, DownloadEntity downloadEntity, boolean downloadFinish, int downloadCount);
    }

    /**
     * Single-URL form that shows the file name in its row.
     */
    public void start(final Context context, String url, File fileCachePath, DownLoadListener listener) {
        List<String> urlList = new ArrayList<>();
        urlList.add(url);
        start(context, urlList, fileCachePath, true, listener);
    }

    public void start(final Context context, String url, File fileCachePath, boolean showFileName, DownLoadListener listener) {
        List<String> urlList = new ArrayList<>();
        urlList.add(url);
        start(context, urlList, fileCachePath, showFileName, listener);
    }

    /**
     * Defaults: title "下载文件", not cancelable, close button shown.
     */
    public void start(final Context context, List<String> urlList, File fileCachePath, boolean showFileName, DownLoadListener listener) {
        start(context, urlList, "下载文件", fileCachePath, false, true, showFileName, listener);
    }

    public void start(final Context context, List<String> urlList, String title, final File fileCachePath, boolean cancelable, boolean showCloseButton, boolean showFileName, DownLoadListener downLoadListener) {
        mDownLoadListener = downLoadListener;
        mTotalCount = 0;
        mCount = 0;
        // A null list returns before any dialog is built, and the listener is never called,
        // although the counters were already reset.
        if (urlList == null) {
            return;
        }
        // Empty entries are skipped below, so they are not counted.
        for (String url : urlList) {
            if (!StringUtils.isEmpty(url)) mTotalCount++;
        }

        if (!fileCachePath.exists()) {
            fileCachePath.mkdirs();
        }

        mFileLoadDialog = new SimpleDialog(context);
        mFileLoadDialog.setTitle(title);
        mFileLoadDialog.setCancelable(cancelable);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(0, 0, 0, ResUtils.getDimension(context, R.dimen.dp_10));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        mFileLoadDialog.setView(linearLayout);
        // The close button's handler only dismisses the dialog; it does not touch the counters or
        // the listener.
        if (showCloseButton) {
            mFileLoadDialog.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }

        // The dialog is shown before the rows exist; rows are added to the layout it already
        // holds.
        mFileLoadDialog.show();

        // Empty entries get no row and no request, which matches the count above. For example,
        // ["a", "", "b"] gives mTotalCount 2, two rows and two downloads.
        for (int i = 0; i < urlList.size(); i++) {
            if (!StringUtils.isEmpty(urlList.get(i))) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_progress, null);
                linearLayout.addView(view);
                downLoad(context, urlList.get(i), fileCachePath, view, showFileName);
            }
        }
        // When no entry is non-empty, no download will ever call back, so the dialog is closed and
        // completion is reported here with a count of 0.
        if (mTotalCount == 0) {
            close();
            if (mDownLoadListener != null)
                mDownLoadListener.onDownloadStateChanged(0, "success", null, null, true, mCount);
        }
    }

    /**
     * Binds one progress row to one GET download that saves into fileCachePath. The callbacks
     * update that row and the shared counters.
     */
    private void downLoad(Context context, final String url, final File fileCachePath, final View view, boolean showFileName) {
        String fileName = FileUtils.getFileName(url);
        TextView filename = view.findViewById(R.id.filename);
        // When showFileName is false, the name view keeps whatever text the layout gives it.
        if (showFileName) filename.setText(fileName);
        final ProgressBar mProgressBar = view.findViewById(R.id.progress_bar);
        final TextView mProgressText = view.findViewById(R.id.progress_text);
        final TextView status = view.findViewById(R.id.status);

        BasePresenter mPresenter = new BasePresenter<>(new BaseView<DownloadEntity>(context) {

            @Override
            public int getRequestMethod() {
                return Method.GET;
            }

            @Override
            public String requestUrl() {
                return url;
            }

            @Override
            public Map<String, Object> sendData() {
                // A GET download sends no form parameters.
                return null;
            }

            @Override
            public File getDownloadFileSave() {
                return fileCachePath;
            }

            @Override
            public void onProgress(boolean finished, int progress) {
                LogUtils.i(TAG, "下载进度：" + progress + "%，是否下载完毕：" + finished);
                System.out.println("下载进度：" + progress + "%，是否下载完毕：" + finished);
                // Final progress is not drawn here; onSucceed sets the row to 100%.
                if (!finished) {
                    mProgressBar.setProgress(progress);
                    mProgressText.setText(progress+"%");
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage, Object data) {
                // A failure still counts toward completion, so a batch with errors still finishes
                // and closes.
                mCount++;
                if (view.getVisibility() == View.VISIBLE) {
                    status.setText("下载失败");
                    status.setTextColor(Color.RED);
                }
                // Only the completion that reaches mTotalCount closes the dialog and reports true.
                // For example, with mTotalCount 2, the first completion reports false with count 1
                // and the second reports true with count 2. errorCode is parsed with
                // Integer.valueOf, so it must be a numeric string.
                if (mTotalCount == mCount) {
                    close();
                    if (mDownLoadListener != null)
                        mDownLoadListener.onDownloadStateChanged(Integer.valueOf(errorCode), errorMessage, url, null, true, mCount);
                } else {
                    if (mDownLoadListener != null)
                        mDownLoadListener.onDownloadStateChanged(Integer.valueOf(errorCode), errorMessage, url, null, false, mCount);
                }
            }

            @Override
            public void onSucceed(DownloadEntity downloadEntity) {
                mCount++;
                if (view.getVisibility() == View.VISIBLE) {
                    mProgressBar.setProgress(100);
                    mProgressText.setText("100%");
                    status.setText("下载完毕");
                    status.setTextColor(Color.GREEN);
                }

                // Same completion rule as onFail, but the report carries code 0 and the
                // DownloadEntity.
                if (mTotalCount == mCount) {
                    close();
                    if (mDownLoadListener != null)
                        mDownLoadListener.onDownloadStateChanged(0, "success", url, downloadEntity, true, mCount);
                } else {
                    if (mDownLoadListener != null)
                        mDownLoadListener.onDownloadStateChanged(0, "success", url, downloadEntity, false, mCount);
                }
            }

            @Override
            public String getCallingMethod() {
                return null;
            }
        });
        // The request is started here; the counters change only when its callbacks run.
        mPresenter.doDownloadFileRequest();
    }

    /**
     * Does nothing if start never built a dialog or the dialog is no longer showing, so it can be
     * called more than once.
     */
    public void close() {
        if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
            mFileLoadDialog.dismiss();
        }
    }
}
