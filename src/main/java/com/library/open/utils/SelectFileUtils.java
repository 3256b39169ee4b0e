/*
 * Builds intents that open SelectFileActivity for the camera or the gallery. It starts them for
 * result on the activity passed to the constructor. That activity must handle onActivityResult
 * with the same requestCode passed in here. The extras keys and request types are constants of
 * SelectFileActivity, so both sides have to use the same names.
 */
package com.library.open.utils;

import android.app.Activity;
import android.content.Intent;

import com.library.open.activity.SelectFileActivity;

/**
 * 通过SelectFileActivity打开相机、相册，结果在onActivityResult中按FILE_DATA取路径列表
 */
public class SelectFileUtils {
    public static final String FILE_DATA = SelectFileActivity.FILE_DATA;
    /**
     * The launching activity; results come back to it, not to this helper.
     */
    private Activity mActivity;

    public SelectFileUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * 打开相机
     *
     * @param cachePath 照片保存的文件夹
     * @param authority FileProvider的authority
     */
    public void openCamera(String cachePath, String authority, int requestCode) {
        Intent intent = new Intent(mActivity, SelectFileActivity.class);
        // REQUEST_TYPE tells SelectFileActivity which flow to run; the camera flow also needs the
        // save folder and the provider authority.
        intent.putExtra(SelectFileActivity.REQUEST_TYPE, SelectFileActivity.REQUEST_CODE_CAMERA);
        intent.putExtra(SelectFileActivity.CAMERA_PHONE_CACHE_PATH, cachePath);
        intent.putExtra(SelectFileActivity.CAMERA_PHONE_CACHE_AUTHORITY, authority);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册
     *
     * @param modeType    SelectFileActivity.MODE_SINGLE 或 MODE_MULTI
     * @param selectCount 多选时最多选几张
     */
    public void openPhotoAlbum(int modeType, int selectCount, int requestCode) {
        Intent intent = new Intent(mActivity, SelectFileActivity.class);
        // The gallery flow carries the single/multi mode and the maximum count instead.
        intent.putExtra(SelectFileActivity.REQUEST_TYPE, SelectFileActivity.REQUEST_CODE_GALLERY);
        intent.putExtra(SelectFileActivity.GALLERY_MODE_TYPE, modeType);
        intent.putExtra(SelectFileActivity.GALLERY_SELECT_COUNT, selectCount);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
