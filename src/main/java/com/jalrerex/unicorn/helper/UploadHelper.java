/*
 * Uploads one or more files, each with its own parameter map, while a dialog shows a progress row
 * per file. The other three start overloads delegate to the eleven-argument start. That method
 * checks the lists, resets the shared counters, builds the dialog and calls upload once per file.
 * upload wires a BasePresenter whose BaseView callbacks update that file's row and count finished
 * files. When the count reaches the total, that callback is flagged as the last and the dialog may
 * close. Success responses are parsed with Gson into the listener's type argument, which
 * getClassType finds by reflection.
 */
package com.jalrerex.unicorn.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.library.open.utils.FileUtils;
import com.library.open.utils.LogUtils;
import com.library.open.utils.T;
import com.library.open.widget.SimpleDialog;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 上传辅助类
 */
public final class UploadHelper {

    private final String TAG = "UploadHelper";

    /**
     * Dialog for the current batch. Each start replaces it, and close dismisses it.
     */
    private SimpleDialog mFileLoadDialog = null;
    /**
     * One instance tracks one batch. A second start resets both counters and the listener for any
     * callbacks still pending from the first.
     */
    private int mTotalCount; //总共需要上传的文件数
    /**
     * Counts files that have finished, whether they failed or succeeded; comparing it with
     * mTotalCount marks the last callback.
     */
    private int mCount;//已经上传的文件数
    /**
     * Read by the upload callbacks when they fire, not when upload is called.
     */
    private OnUploadListener mOnUploadListener;

    public UploadHelper(){

    }

    /**
     * 单张图片上传
     * @param context   上下文
     * @param withToken 是否使用授权信息
     * @param url       上传地址
     * @param callingMethod 接口名称
     * @param data      上传需要的其它附带参数
     * @param filePath  图片路径
     * @param onUploadListener    上传监听事件
     */
    public void start(Context context, boolean withToken, String url, String callingMethod, Map<String, Object> data, String filePath, OnUploadListener onUploadListener){
        List<Map<String, Object>> datas = new ArrayList<>();
        datas.add(data);
        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        // Single-file form: data and filePath are wrapped in one-element lists, with cancelable
        // false, the close button shown and the dialog closing when the file finishes.
        start(context, withToken, url, callingMethod, datas, filePaths, "上传文件", false, true, true, onUploadListener);
    }

    /**
     * 单张图片上传
     * @param context   上下文
     * @param withToken 是否使用授权信息
     * @param url       上传地址
     * @param callingMethod 接口名称
     * @param data      上传需要的其它附带参数
     * @param filePath  图片路径
     * @param isCompleteShutDialog 是否全部上传完毕之后就关闭弹窗
     * @param onUploadListener    上传监听事件
     */
    public void start(Context context, boolean withToken, String url, String callingMethod, Map<String, Object> data, String filePath, boolean isCompleteShutDialog, OnUploadListener onUploadListener){
        List<Map<String, Object>> datas = new ArrayList<>();
        datas.add(data);
        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        // Same as the form above, but the caller decides whether the dialog closes once the file
        // finishes.
        start(context, withToken, url, callingMethod, datas, filePaths, "上传文件", false, true, isCompleteShutDialog, onUploadListener);
    }

    /**
     * 多张图片上传
     * @param context   上下文
     * @param withToken 是否使用授权信息
     * @param url       上传地址
     * @param callingMethod 接口名称
     * @param datas     上传需要的其它附带参数
     * @param filePaths  图片路径集合
     * @param onUploadListener    上传监听事件
     */

    public void start(Context context, boolean withToken, String url, String callingMethod, List<Map<String, Object>> datas, List<String> filePaths, OnUploadListener onUploadListener){
        // Multi-file defaults: not cancelable, close button shown, and the dialog closes when
        // every file has finished.
        start(context, withToken, url, callingMethod, datas, filePaths, "上传文件", false, true, true, onUploadListener);
    }

    /**
     * 多张图片上传
     * @param context   上下文
     * @param withToken 是否使用授权信息
     * @param url       上传地址
     * @param callingMethod 接口名称
     * @param datas     上传需要的其它附带参数
     * @param filePaths  图片路径集合
     * @param proTitle  进度标题
     * @param cancelable 弹窗是否可以取消
     * @param showCloseButton 是否显示关闭按钮
     * @param onUploadListener    上传监听事件
     * @param isCompleteShutDialog  是否全部上传完毕之后就关闭弹窗，如果是false，则不会自动关闭弹窗
     */

    public void start(Context context, boolean withToken, String url, String callingMethod, List<Map<String, Object>> datas, List<String> filePaths, String proTitle, boolean cancelable, boolean showCloseButton, boolean isCompleteShutDialog,  OnUploadListener onUploadListener){

        // datas and filePaths are paired by index, so they must be the same size; a file that
        // needs no extra parameters gets a null entry in datas. A mismatch or a null list throws
        // before any dialog appears.
        if(datas==null || filePaths==null || datas.size()!=filePaths.size()){
            throw new IllegalArgumentException("datas.size()必须要等于filePaths.size()，如果上传文件接口不需要传其它参数的，则datas.add()就传null,必须保证datas条数与filePaths条数一致");
        }
        this.mOnUploadListener = onUploadListener;
        mTotalCount = 0;
        mCount = 0;
        // For example, three paths give mTotalCount = 3. The third callback to finish is reported
        // as last, whichever file it belongs to.
        mTotalCount = filePaths.size();

        mFileLoadDialog = new SimpleDialog(context);
        mFileLoadDialog.setTitle(proTitle);
        mFileLoadDialog.setCancelable(cancelable);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        mFileLoadDialog.setView(ll);

        if(showCloseButton){
            // This button only dismisses the dialog.
            mFileLoadDialog.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // The dialog is shown before any upload starts, and each file's row is added to its layout
        // inside the loop.
        mFileLoadDialog.show();

        try{
            for(int i = 0; i< filePaths.size(); i++){
                View view = LayoutInflater.from(context).inflate(R.layout.view_progress, null);
                ll.addView(view);
                // Each file gets a fresh view_progress row, passed to upload, which keeps its own
                // references to that row's widgets.
                upload(context, withToken, url, callingMethod, datas.get(i), filePaths.get(i), isCompleteShutDialog, view);
            }
        }catch (Exception e){
            // An exception while inflating rows or starting uploads closes the dialog and is
            // logged; the listener is not called for it.
            close();
            T.showLong(context, "上传失败!");
            Log.e(TAG, "上传失败", e);
        }
    }

    /**
     * 上传
     * @param context 上下文
     * @param withToken 是否使用授权信息
     * @param url   上传地址
     * @param callingMethod 接口名称
     * @param data 上传参数
     * @param path  待上传文件路径
     * @param isCompleteShutDialog  是否全部上传完毕后，关闭弹窗
     * @param view 显示该文件上传进度的视图
     */
    private void upload(final Context context, boolean withToken, final String url, final String callingMethod, final Map<String, Object> data, final String path, final boolean isCompleteShutDialog, final View view){

        // The row shows only the file name taken from the path.
        String fileName = FileUtils.getFileName(path);
        TextView tvFileName = view.findViewById(R.id.filename);
        tvFileName.setText(fileName);

        final ProgressBar pb = view.findViewById(R.id.progress_bar);
        final TextView tvProgress = view.findViewById(R.id.progress_text);
        final TextView tvStatus = view.findViewById(R.id.status);

        BasePresenter<String> presenter = new BasePresenter<>(new BaseView<String>(context) {

            @Override
            public String requestUrl() {
                return url;
            }

            @Override
            public String getCallingMethod() {
                return callingMethod;
            }

            @Override
            public Map<String, Object> sendData() {
                return data;
            }

            @Override
            public List<String> getUploadFiles() {
                // Each request carries exactly one file, the path belonging to this row.
                List<String> files = new ArrayList<>();
                files.add(path);
                return files;
            }

            @Override
            public void onProgress(boolean isComplete, int progress) {
                LogUtils.i(TAG, "上传进度：" + progress + "%，是否上传完毕：" + isComplete);
                System.out.println("上传进度：" + progress + "%，是否上传完毕：" + isComplete);
                // Only in-progress events update the row and reach the listener. An event with
                // isComplete true is dropped, and the row shows 100% only from onSucceed. The row
                // widgets change only while the row is visible.
                if(!isComplete){
                    if(view.getVisibility() == View.VISIBLE){
                        pb.setProgress(progress);
                        tvProgress.setText(progress + "%");
                    }
                    if(mOnUploadListener!=null){
                        mOnUploadListener.onUploadProgress(isComplete, progress);
                    }
                }
            }

            @Override
            public void onFail(String code, String msg, Object tag) {

                // A failure also advances the count toward the total. For example, with 2 files
                // where the first fails, mCount becomes 1 and isLast is false.
                mCount ++;
                if(view.getVisibility() == View.VISIBLE) {
                    tvStatus.setText("上传失败");
                    tvStatus.setTextColor(Color.RED);
                }
                // If the last file to finish fails, the dialog closes first when
                // isCompleteShutDialog is set. isLast is then true even though earlier files may
                // have succeeded.
                if(mTotalCount == mCount){
                    if(isCompleteShutDialog){
                        UploadHelper.this.close();
                    }
                    if(mOnUploadListener!=null){
                        mOnUploadListener.onUploadFail(code, msg, true, mCount, path);
                    }
                } else {
                    if(mOnUploadListener!=null){
                        mOnUploadListener.onUploadFail(code, msg, false, mCount, path);
                    }
                }
            }

            @Override
            public void onSucceed(String message) {

                mCount ++;
                if(view.getVisibility() == View.VISIBLE) {
                    pb.setProgress(100);
                    tvProgress.setText("100%");
                    tvStatus.setText("上传成功");
                    tvStatus.setTextColor(Color.GREEN);
                }

                // The class used for parsing comes from the listener's type argument; with no
                // listener, nothing is parsed.
                Class classType = mOnUploadListener != null ? mOnUploadListener.getClassType() : null;

                // Same last-file rule as onFail: the dialog closes before onUploadSucceed runs,
                // and count includes failed files.
                if(mTotalCount == mCount){
                    if(isCompleteShutDialog){
                        UploadHelper.this.close();
                    }
                    if(mOnUploadListener!=null){
                        Gson gson = new Gson();
                        // message is the raw response string, and Gson turns it into an instance
                        // of classType.
                        mOnUploadListener.onUploadSucceed(gson.fromJson(message, classType), true, mCount, path);
                    }
                } else {
                    if(mOnUploadListener!=null){
                        Gson gson = new Gson();
                        mOnUploadListener.onUploadSucceed(gson.fromJson(message, classType), false, mCount, path);
                    }
                }
            }
        });
        // withToken selects doTokenFormUploadFileRequest; otherwise doFormUploadFileRequest is
        // used.
        if(withToken){
            presenter.doTokenFormUploadFileRequest();
        } else {
            presenter.doFormUploadFileRequest();
        }
    }

    /**
     * Dismisses the batch dialog only if it is showing, so a second call does nothing. start calls
     * it on an exception, and the last callback calls it when auto-close is on.
     */
    public void close() {
        if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
            mFileLoadDialog.dismiss();
        }
    }

    /**
     * 上传监听处理类
     */
    public static abstract class OnUploadListener<T> {
        /**
         * 上传进度监听
         * @param isComplete 是否上传完毕
         * @param progress  上传进度
         */
        public abstract void onUploadProgress(boolean isComplete, int progress);

        /**
         * 上传成功
         * @param message   返回结果数据
         * @param isLast    是否是最后一个文件
         * @param count     已上传文件的个数
         * @param filePath  本次上传的文件路径
         */
        public abstract void onUploadSucceed(T message, boolean isLast, int count, String filePath);

        /**
         * 上传失败
         * @param errorCode   错误码
         * @param msg    错误信息
         * @param isLast    是否是最后一个文件
         * @param count     已上传文件的个数
         * @param filePath  本次上传的文件路径
         */
        public abstract void onUploadFail(String errorCode, String msg, boolean isLast, int count, String filePath);

        /**
         * 获取泛型的类型
         * @return 泛型类型
         */
        public Class getClassType() {
            // 通过反射获取当前的运行类
            Class cls = getClass();
            // 获取type
            Type type = cls.getGenericSuperclass();
            // The type argument is read from the listener's direct superclass. A subclass declared
            // as new OnUploadListener<Result>(){...} yields Result.class. A raw subclass makes
            // this cast throw ClassCastException, and a type argument that is itself generic, such
            // as List<Result>, fails the cast to Class on the next line.
            ParameterizedType parameterizedType = (ParameterizedType) type;
            // 返回OnUploadListener<T>中T的类型
            return (Class) parameterizedType.getActualTypeArguments()[0];
        }
    }
}
