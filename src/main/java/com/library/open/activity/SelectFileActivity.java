/*
 * Opens the camera, an image picker or the system file chooser for a calling screen, then hands
 * the chosen file paths back. onCreate reads REQUEST_TYPE and its extras and starts one of the
 * three flows with startActivityForResult. onActivityResult turns the reply into paths in
 * mFilePaths, and onReturnResult sends them as FILE_DATA with RESULT_OK and finishes. The camera
 * flow keeps its target photo file in mPhotoFile, which onSaveInstanceState stores so the photo
 * can still be found if the activity is recreated while the camera is in front.
 */
package com.library.open.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IntDef;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.library.open.utils.UriUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 选择相机、相册、文件
 */
public class SelectFileActivity extends AppCompatActivity {
    //文件路径返回数据
    public static final String FILE_DATA = "FILE_DATA";
    /**
     * Paths from the single result that comes back; sent whole as FILE_DATA, and left empty when
     * nothing usable came back.
     */
    private ArrayList<String> mFilePaths = new ArrayList<String>();

    /**
     * 进入相机的请求码
     */
    public final static int REQUEST_CODE_CAMERA = 500;
    /**
     * 相机缓存地址
     */
    public final static String CAMERA_PHONE_CACHE_PATH = "CAMERA_PHONE_CACHE_PATH";
    /**
     * 相机缓存地址权限
     */
    public final static String CAMERA_PHONE_CACHE_AUTHORITY = "CAMERA_PHONE_CACHE_AUTHORITY";
    /**
     * Directory the camera photo is written into, as given by the CAMERA_PHONE_CACHE_PATH extra.
     */
    private String mCachePath;
    /**
     * FileProvider authority used to build the content Uri on Android N and later.
     */
    private String mAuthority;
    /**
     * File the camera is told to write to; read back in onActivityResult and carried across
     * recreation through the saved state.
     */
    private File mPhotoFile;
    private File tailoringPhotoFile;

    /**
     * 单选模式
     */
    public final static int MODE_SINGLE = 1000;
    /**
     * 多选模式
     */
    public final static int MODE_MULTI = 1001;

    /**
     * 进入相册的请求码
     */
    public final static int REQUEST_CODE_GALLERY = 501;
    /**
     * 相册类型
     */
    public final static String GALLERY_MODE_TYPE = "GALLERY_MODE_TYPE";
    /**
     * 相册选择的数量（多选）
     */
    public final static String GALLERY_SELECT_COUNT = "GALLERY_SELECT_COUNT";

    /**
     * 进入文件管理器的请求码
     */
    public final static int REQUEST_CODE_FILE_MANAGER = 502;

    /**
     * 进入裁切的请求码
     */
    public final static int REQUEST_CODE_PHOTO_CUT = 503;

    /**
     * 打开的方式（相机、相册、文件）
     */
    public final static String REQUEST_TYPE = "REQUEST_TYPE";
    /**
     * Which flow was asked for. Only onCreate reads it; onActivityResult goes by the request code,
     * so losing it on recreation does no harm.
     */
    private int mRequestType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system while the camera or picker is in front: its result still comes
        // here, so nothing is opened a second time and the photo's file is taken back.
        if (savedInstanceState != null) {
            // Only the photo file is restored, because reading a camera result needs nothing else;
            // cache path and authority are used only before the camera starts.
            mPhotoFile = (File) savedInstanceState.getSerializable(CAMERA_PHONE_CACHE_PATH);
            return;
        }

        // A missing REQUEST_TYPE extra means the gallery.
        mRequestType = getIntent().getIntExtra(REQUEST_TYPE, REQUEST_CODE_GALLERY);
        if (mRequestType == REQUEST_CODE_CAMERA) {
            String cachePath = getIntent().getStringExtra(CAMERA_PHONE_CACHE_PATH);
            String cacheAuthority = getIntent().getStringExtra(CAMERA_PHONE_CACHE_AUTHORITY);
            // The caller must supply a cache path, because new File with a null path throws
            // NullPointerException in createDirectory.
            openCamera(cachePath, cacheAuthority);
        } else if (mRequestType == REQUEST_CODE_GALLERY) {
            // Defaults are single mode and a count of 1.
            int modeType = getIntent().getIntExtra(GALLERY_MODE_TYPE, MODE_SINGLE);
            int selectCount = getIntent().getIntExtra(GALLERY_SELECT_COUNT, 1);
            openPhotoAlbum(modeType, selectCount);
        } else if (mRequestType == REQUEST_CODE_FILE_MANAGER) {
            openFileManager();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the cache path extra but stores a File; null is stored when no
        // camera flow was started.
        outState.putSerializable(CAMERA_PHONE_CACHE_PATH, mPhotoFile);
    }

    /**
     * Source-only marker for ints that must be MODE_SINGLE or MODE_MULTI; lint checks it and
     * nothing of it remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_SINGLE, MODE_MULTI})
    public @interface ModeType {
    }

    /**
     * 拍照
     *
     * @param cachePath      缓存地址
     * @param cacheAuthority 缓存权限
     */
    public void openCamera(String cachePath, String cacheAuthority) {
        mCachePath = cachePath;
        mAuthority = cacheAuthority;
        createDirectory(mCachePath);

        final File dir = new File(mCachePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from getPhotoFileName, which has a resolution of one second.
        mPhotoFile = new File(dir, getPhotoFileName());
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Before Android N a file Uri can go to the camera app; from N on, passing a file Uri to
        // another app throws FileUriExposedException, so a FileProvider content Uri with a
        // permission grant is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            // mAuthority must match a provider the app declares, and mPhotoFile must lie under one
            // of that provider's configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            Uri fileUri = FileProvider.getUriForFile(this, mAuthority, mPhotoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * 打开相册
     *
     * @param modeType    选择模式（单选、多选）
     * @param selectCount 选择多少张（多选）
     */
    public void openPhotoAlbum(int modeType, int selectCount) {
        // Any value other than MODE_SINGLE, MODE_MULTI included, takes the multi branch, with
        // selectCount as the limit.
        if (modeType == MODE_SINGLE) {
            //单选
            MultiImageSelector.create(this)
                    .showCamera(false)//不显示相机
                    .single()//单选模式
                    .origin(null)//默认已选择图片
                    .start(this, REQUEST_CODE_GALLERY);
        } else {
            //多选
            MultiImageSelector.create(this)
                    .showCamera(false)
                    .count(selectCount)//多选数量
                    .multi()//多选模式
                    .origin(null)//默认已选择图片
                    .start(this, REQUEST_CODE_GALLERY);
        }
    }

    /**
     * 打开文件管理器
     */
    public void openFileManager() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型，任意类型
        // CATEGORY_OPENABLE limits the choices to items that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_FILE_MANAGER);
    }

    /**
     * 获取拍照路径
     */
    private String getCameraPhotoPath() {
        // Returns the photo path only if the camera actually wrote the file; it returns null when
        // no file was set up, and also after a cancelled shot that left nothing on disk.
        if (mPhotoFile != null) {
            String path = mPhotoFile.getPath();
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            //防止拍照返回标识了拍照但是没有拍照
            File file = new File(path);
            if (file.exists()) {
                return path;
            }
        }
        return null;
    }

    /**
     * 判断文件夹是否存在创建文件夹
     *
     * @param directoryPath 路径
     */
    private void createDirectory(String directoryPath) {
        File dire = new File(directoryPath);
        if (!dire.exists()) {
            dire.mkdirs();
        }
    }

    /**
     * 生成拍照文件的名字
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so names follow IMG_yyyyMMdd_HHmmss.jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the request code, not mRequestType, so the right branch still runs after
        // recreation. resultCode is never checked; each branch depends only on whether a file,
        // data or path is present.
        if (requestCode == REQUEST_CODE_CAMERA) {
            //获取拍照照片
            String cameraPhotoPath = getCameraPhotoPath();
            if (!TextUtils.isEmpty(cameraPhotoPath)) {
                File file = new File(cameraPhotoPath);
                if (file.exists()) {
                    mFilePaths.add(cameraPhotoPath);//返回数据
                }
            }
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            //获取第三方库的数据
            if (data != null) {
                // The picker library returns the selected paths as a string list under
                // EXTRA_RESULT.
                ArrayList<String> photoList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if (photoList != null) {
                    mFilePaths.addAll(photoList);//返回数据
                }
            }
        } else if (requestCode == REQUEST_CODE_FILE_MANAGER) {
            //获取文件路径
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // UriUtils turns the content Uri into a file path; a null or empty path adds
                    // nothing.
                    String path = UriUtils.getPath(this, uri);
                    if (!TextUtils.isEmpty(path)) {
                        mFilePaths.add(path);//返回数据
                    }
                }
            }
        }
        // Every result, cancelled ones included, ends here with RESULT_OK, so the caller must
        // treat an empty FILE_DATA list as nothing chosen.
        onReturnResult();
    }

    private void onReturnResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(FILE_DATA, mFilePaths);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
