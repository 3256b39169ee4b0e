/*
 * Downloads a URL to a local file on a background thread with HttpURLConnection, using either GET
 * or a form-encoded POST, and reports back through OnResultListener. doGet and doPost choose the
 * method code and call download, which starts a new thread that runs start. start opens the
 * connection, writes the POST body, streams a 200 response into storagePath/fileName, and posts
 * the result or error through the Handler. Every caller of getInstance shares one instance, so its
 * Handler and its lock are shared too.
 */
package com.library.open.utils;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 附件下载
 * 请在 manifest.xml 文件中配置权限
 * 读写 (至少写入权限)
 * android.permission.WRITE_EXTERNAL_STORAGE
 * android.permission.READ_EXTERNAL_STORAGE
 *
 */
public class DownloadAppendix {
    private static DownloadAppendix mDownloadAppendix;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the instance. The
     * first getInstance call must therefore come from a thread that has a Looper, such as the main
     * thread, and the result and error callbacks run on that thread.
     */
    Handler handler = new Handler();

    // 获取实例
    public static DownloadAppendix getInstance() {
        if (mDownloadAppendix == null) {
            mDownloadAppendix = new DownloadAppendix();
        }
        return mDownloadAppendix;
    }

    /**
     * get 请求下载
     *
     * @param storagePath      保存路径
     * @param fileName         文件名称 abc.doc
     * @param url              请求地址
     * @param onResultListener
     */
    public void doGet(String storagePath, String fileName, String url, OnResultListener onResultListener) {
        // Method code 1 selects GET. start treats every value other than 0 as GET and sends no
        // body for it.
        download(storagePath, fileName, 1, url, null, onResultListener);
    }

    /**
     * post 请求下载
     *
     * @param storagePath      保存路径
     * @param fileName         文件名
     * @param url              请求路径
     * @param parameter        post参数
     * @param onResultListener
     */
    public void doPost(String storagePath, String fileName, String url, HashMap<String, String> parameter, OnResultListener onResultListener) {
        download(storagePath, fileName, 0, url, parameter, onResultListener);
    }


    // 下载文件
    public void download(final String storagePath, final String fileName, final int method, final String url, final HashMap<String, String> parameter, final OnResultListener onResultListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                start(storagePath, fileName, method, url, parameter, onResultListener);
            }
        }).start();
    }

    /**
     * This method is synchronized on the shared instance, so concurrent downloads each get their
     * own thread but run one after another.
     */
    private synchronized void start(final String storagePath, final String fileName, int method, final String url, final HashMap<String, String> parameter, final OnResultListener onResultListener) {
        try {
            // 打开连接
            final URL mUrl = new URL(url);
            final HttpURLConnection mHttpURLConnection = (HttpURLConnection) mUrl.openConnection();
            // 设置连接网络的timeout值
            mHttpURLConnection.setConnectTimeout(5000);
            //设置从请求返回读取数据的 time out（超时值）
            mHttpURLConnection.setReadTimeout(5000);
            if (method == 0) {
                mHttpURLConnection.setDoOutput(true);
            }
            mHttpURLConnection.setDoInput(true);
            mHttpURLConnection.setUseCaches(false);
            //请求方式，默认为get
            mHttpURLConnection.setRequestMethod(method == 0 ? "POST" : "GET");
            mHttpURLConnection.connect();
            if (method == 0) {
                OutputStream mOutputStream = mHttpURLConnection.getOutputStream();
                PrintWriter write = new PrintWriter(mOutputStream);
                // i counts entries so that the last one is written without a trailing '&'.
                // Example: entries a="x y" and b="1" produce "a=x+y&b=1" or "b=1&a=x+y", because
                // HashMap order is not fixed. Only values are URL-encoded, not keys. A null or
                // empty map sends an empty body.
                int i = 1;
                if (null != parameter) {
                    for (Map.Entry<String, String> entry : parameter.entrySet()) {
                        if (i == parameter.size()) {
                            // A null value throws here and ends in the catch below, which reports
                            // error(-1, ...).
                            write.print(entry.getKey() + "=" + URLEncoder.encode(entry.getValue().toString(), "utf-8"));
                        } else {
                            write.print(entry.getKey() + "=" + URLEncoder.encode(entry.getValue().toString(), "utf-8") + "&");
                        }
                        i++;
                    }
                }

                write.flush();
                write.close();
                mOutputStream.close();
            }
            // Only status 200 counts as success. Any other status, including other 2xx codes, goes
            // to the error branch with that status code.
            final int responseCode = mHttpURLConnection.getResponseCode();
            // 判断请求是否成功 200表示请求成功
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 获取服务器返回的输入流
                long length = mHttpURLConnection.getContentLength();
                InputStream mInputStream = mHttpURLConnection.getInputStream();
                final String path = new File(storagePath, fileName).getPath();
                // The directory in storagePath must already exist. An existing file at this path
                // is overwritten.
                FileOutputStream mFileOutputStream = new FileOutputStream(path);
                byte[] buf = new byte[1024];
                long count = 0;
                int len = 0;
                while ((len = mInputStream.read(buf)) != -1) {
                    mFileOutputStream.write(buf, 0, len);
                    count += len;
                    // getContentLength returns -1 when the length is unknown; no progress is
                    // reported then. Example: 512 of 2048 bytes gives 25.
                    if (length > 0) {
                        int progress = (int) (count * 100 / length);
                        // downloadProgress is called on the worker thread, not through the
                        // Handler. It can report the same percentage several times because it
                        // fires once for each chunk of up to 1024 bytes.
                        onResultListener.downloadProgress(progress);
                    }
                }
                mFileOutputStream.close();
                mInputStream.close();
                // result is posted only after both streams are closed, so the file is complete
                // when it receives the path.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResultListener.result(path);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If getResponseMessage throws here, the exception is only printed and
                            // the listener gets no callback.
                            onResultListener.error(responseCode, mHttpURLConnection.getResponseMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A malformed URL, a 5-second connect or read timeout, a file error, or any
                    // other failure reports code -1 with the exception message, which can be null.
                    onResultListener.error(-1, e.getMessage());
                }
            });
        }
    }

    // 回调接口
    public interface OnResultListener {
        public void result(String path);

        public void downloadProgress(int progress);

        public void error(int code, String mes);
    }
}
