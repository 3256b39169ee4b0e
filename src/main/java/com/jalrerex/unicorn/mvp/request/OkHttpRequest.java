/*
 * Builds one OkHttp request in a constructor and sends it asynchronously, reporting results to a
 * RequestCallbackListener. Each constructor chooses a body shape: a JSON string, URL-encoded form
 * fields, GET query parameters, or a multipart body that mixes JSON or form fields with files. The
 * upload constructors post mRequestBody, which wraps the built body and reports bytes written as
 * progress. excuteDownload streams the response into a file and reports progress as it goes, and
 * it needs the saveFile that only the download constructor sets. excute and excuteDownload read
 * the request, mClass, mListener and mURLData fixed by the constructor, and their callbacks run on
 * an OkHttp worker thread rather than the caller's thread.
 */
package com.jalrerex.unicorn.mvp.request;

import com.google.gson.Gson;
import com.library.open.utils.FileUtils;
import com.library.open.utils.LogUtils;
import com.library.open.utils.NetUtils;
import com.library.open.utils.StringUtils;
import com.jalrerex.unicorn.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * <p/>
 * Description:<BR>
 *     基于OkHttp的网络请求封装，支持json、表单、文件上传及文件下载请求
 *     </p>
 */

public class OkHttpRequest<T> {

    /**
     * 数据解析工具
     */
    private Gson mGson;

    /**
     * OkHttp网络请求对象
     */
    private Request request;

    /**
     * 请求标签
     */
    private final String LOG = "OkHttpRequest";

    /**
     * 请求url与参数拼接后的标识串，回调时返回
     */
    private String mURLData;

    /**
     * 请求接口URL，不含参数（针对get请求不是最终URL）
     */
    private String mUrl;

    /**
     * 解析类
     */
    private Class<T> mClass;

    /**
     * 请求结果回调接口实力对象
     */
    private RequestCallbackListener<T> mListener;

    /**
     * The body actually built by the constructor; the upload constructors send it through
     * mRequestBody, which delegates to it, so it must be assigned before the request is sent.
     */
    private RequestBody body;

    /**
     * 请求返回的json数据
     */
    private String json;

    /**
     * Media type given to every uploaded file part, whatever the file holds.
     */
    private static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * json请求头
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");

    /**
     * Counting wrapper around body: length and content type come from body, and every byte written
     * is also reported to mListener.onProgress. It is built during field initialisation, but it
     * reads body only when OkHttp calls it, after the constructor has assigned body.
     */
    RequestBody mRequestBody = new RequestBody() {

        // Created on the first writeTo and reused, so the byte counters inside it keep adding up
        // across later writes.
        BufferedSink bufferedSink;

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The ForwardingSink passes data on to OkHttp's sink and counts what went through
            // before reporting.
            if (bufferedSink == null) {
                bufferedSink = Okio.buffer(new ForwardingSink(sink) {
                    private long total;
                    private long current;
                    @Override
                    public void write(Buffer buffer, long byteCount) throws IOException {
                        super.write(buffer, byteCount);

                        // Looked up on the first write and cached; body.contentLength() gives the
                        // full size of the multipart body, headers and boundaries included.
                        if (total == 0) {
                            total = contentLength();
                        }
                        current += byteCount;
                        // The float division keeps the fraction; for example, 500 bytes written of
                        // 2000 gives 500 / 2000f * 100 = 25, whereas integer division would stay
                        // at 0 until the end.
                        int progress = (int)(current / (float)total * 100);
                        if (mListener != null) {
                            mListener.onProgress(current == total, progress);
                        }
                    }
                });
            }
            // Flushing pushes the last bytes still held in bufferedSink into OkHttp's sink;
            // without it the tail of the body would not be sent or counted.
            body.writeTo(bufferedSink);
            bufferedSink.flush();
        }
    };


    /**
     * 文件下载时，文件保存的本地路径
     */
    private File mDownloadFileSave;

    /**
     * 文件上传时，文件上传服务器接受字段值（即服务器用于对应相应上传文件字段名称）
     */
    private String mUploadFormNameValue;

    /**
     * 代表的是json方式请求构造
     * <BR>
     * @param url
     * @param content
     * @param clazz
     * @param listener
     */
    public OkHttpRequest(String url, String content, Class<T> clazz, RequestCallbackListener<T> listener) {
        super();

        mUrl = url;
        // Identifier handed back in every callback, so a listener can tell which request answered;
        // here it is the URL followed by the raw JSON content.
        mURLData = url + content;
        mClass = clazz;
        mListener = listener;

        mGson = new Gson();

        Request.Builder builder = new Request.Builder();

        //添加请求头
        addHeaders(builder);
        //添加表单参数
        body = addContentPost(content);

        // POSTs body directly, so this constructor reports no upload progress.
        request = builder.url(url).post(body).build();
    }

    /**
     * 代表的是json方式上传图片请求
     * <BR>
     * @param url
     * @param content
     * @param uploadFilePath
     * @param clazz
     * @param listener
     */
    public OkHttpRequest(String url, String content, List<String> uploadFilePath, String uploadFileName, Class<T> clazz, RequestCallbackListener<T> listener) {

        mUrl = url;
        mURLData = url + content;
        mClass = clazz;
        mListener = listener;
        // Set before addMultipartPost runs, because every file part uses this field as its form
        // field name.
        mUploadFormNameValue = uploadFileName;

        mGson = new Gson();

        Request.Builder builder = new Request.Builder();

        //添加请求头
        addHeaders(builder);

        try {
            //添加表单参数
            body = addMultipartPost(content, uploadFilePath);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Posts the counting wrapper rather than body itself, so upload progress reaches the
        // listener.
        request = builder.url(url).post(mRequestBody).build();
    }

    /**
     * 代表的是表单方式请求构造
     * <BR>
     * @param url
     * @param params
     * @param clazz
     * @param listener
     */
    public OkHttpRequest(String url, Map<String, Object> params, int method, Class<T> clazz, RequestCallbackListener<T> listener) {
        super();

        mUrl = url;
        // Keys "t" and empty keys are left out of the identifier; for example, {t=169, id=5} gives
        // url + "{id=5}", in HashMap iteration order.
        String delTStr = params != null?getDelTDatasStr(params):"";
        mURLData = url + delTStr;
        mClass = clazz;
        mListener = listener;

        mGson = new Gson();

        Request.Builder builder = new Request.Builder();

        //添加请求头
        addHeaders(builder);

        // Only Method.POST sends a form body; every other method value, including PUT or DELETE,
        // falls through to a GET with the parameters in the query string.
        if (method == Method.POST) {
            try {
                //添加表单参数
                body = addFormPost(params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            request = builder.url(url).post(body).build();
            return;
        }

        //添加表单参数
        String formatUrl = addGet(url, params);

        // addGet has already URL-encoded the parameter values into formatUrl, so the GET carries
        // no body.
        request = builder.url(formatUrl).get().build();
    }

    /**
     * 代表的是表单方式文件下载构造
     * <BR>
     * @param url
     * @param params
     * @param clazz
     * @param saveFile
     * @param listener
     */
    public OkHttpRequest(String url, Map<String, Object> params, File saveFile, int method, Class<T> clazz, RequestCallbackListener<T> listener) {
        super();

        mUrl = url;
        // The identifier is the bare URL, without the parameters that the other constructors
        // append.
        mURLData = url;
        mClass = clazz;
        mListener = listener;
        mDownloadFileSave = saveFile;

        mGson = new Gson();

        Request.Builder builder = new Request.Builder();

        //接受gzip压缩传输
        builder.addHeader("Accept-Encoding", "gzip");
        //添加请求头
        addHeaders(builder);

        if (method == Method.POST) {
            try {
                //添加表单参数
                body = addFormPost(params);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            request = builder.url(url).post(body).build();
            return;
        }

        //添加表单参数
        String formatUrl = addGet(url, params);
        // No method is set on the builder, so OkHttp sends a GET by default.
        request = builder.url(formatUrl).build();

    }

    /**
     * 代表的是表单方式上传文件请求构造
     * <BR>
     * @param url
     * @param params
     * @param uploadFilePath
     * @param clazz
     * @param listener
     */
    public OkHttpRequest(String url, Map<String, Object> params, List<String> uploadFilePath, String uploadFileName, Class<T> clazz, RequestCallbackListener<T> listener) {
        super();

        mUrl = url;
        String delTStr = params != null?getDelTDatasStr(params):"";
        mURLData = url + delTStr;
        mClass = clazz;
        mListener = listener;
        // Set before addMultipartPost runs, because every file part uses this field as its form
        // field name.
        mUploadFormNameValue = uploadFileName;

        mGson = new Gson();

        Request.Builder builder = new Request.Builder();

        //添加请求头
        addHeaders(builder);

        try {
            body = addMultipartPost(params, uploadFilePath);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Posts the counting wrapper so the listener receives onProgress while the files upload.
        request = builder.url(url).post(mRequestBody).build();
    }

    /**
     * 执行请求
     */
    public void excute() {
        // The call is queued on BaseApplication's shared client; the outcome arrives in exactly
        // one of onResponse or onFailure.
        BaseApplication.getClient().newCall(request).enqueue(new Callback() {

            /**
             * 执行成功，进行数据解析
             * @param call
             * @param response 请求返回的响应数据对象
             * @throws IOException
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The response body is read once into the shared json field; a second excute on
                // the same object overwrites it.
                json = response.body().string();
                LogUtils.i("请求接口", "返回数据：" + json);

                // With no mClass the raw text goes to the String overload of onSucceed and
                // ResultAnalyAuth is not consulted.
                if (mClass != null) {
                    if(ResultAnalyAuth.checkResult(json)) {
                        //校验通过后解析并进行成功回调
                        try {
                            if (mListener != null) {
                                // Gson parsing happens inside the try, so an exception thrown here
                                // or by the listener's onSucceed is reported as an UNKNOWN_ERROR
                                // failure.
                                mListener.onSucceed(mURLData, mGson.fromJson(json, mClass));
                            }
                        } catch (Exception e) {
                            LogUtils.i("请求接口", "解析JSON异常：" + e.getMessage());
                            if (mListener != null) {
                                mListener.onFail(StatusCode.UNKNOWN_ERROR, "请求出现异常", mURLData, json);
                            }
                        }
                    } else {
                        if (mListener != null) {
                            // When ResultAnalyAuth.checkResult rejects the body, the code and
                            // message that ResultAnalyAuth extracts from the same JSON are passed
                            // on, together with the raw body.
                            mListener.onFail(ResultAnalyAuth.getCode(json), ResultAnalyAuth.getMsg(json), mURLData, json);
                        }
                    }
                } else {
                    if (mListener != null) {
                        mListener.onSucceed(mURLData, json);
                    }
                }
            }

            /**
             * 执行失败，直接返回数据接口
             * @param call
             * @param e 异常数据对象
             */
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i("请求接口", "失败异常：" + e.getMessage());

                // Connectivity is checked after the failure to choose between a
                // network-unavailable code and a server-connection code; the exception message is
                // passed as content either way.
                if(!NetUtils.isConnected(BaseApplication.applicationContext)) {
                    if(mListener != null) {
                        mListener.onFail(StatusCode.NETWORK_ABNORMAL, "网络不可用，请检查您的网络是否通畅！", mURLData, e.getMessage());
                    }
                } else {
                    if(mListener != null) {
                        mListener.onFail(StatusCode.FAILED_CONNECT_SERVER, "连接服务器失败，请稍候再试！", mURLData, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 执行请求下载
     */
    public void excuteDownload() {
        // Writes the response into a file inside mDownloadFileSave, which must be non-null, and
        // reports success with the file's path and size parsed into mClass.
        BaseApplication.getClient().newCall(request).enqueue(new Callback() {

            /**
             * 执行成功，本地存储，并返回用户下载回调
             * @param call
             * @param response
             * @throws IOException
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {

                    //获取流量传输压缩标识，可根据实际情况决定是否需要解压
                    String contentEncoding = response.header("Content-Encoding");
                    // Unzipping is decided by the response's Content-Encoding header; the download
                    // constructor asks for gzip by setting Accept-Encoding itself.
                    boolean ungzip = false;
                    if (contentEncoding != null && contentEncoding.toLowerCase().contains("gzip")) {
                        ungzip = true;
                    }

                    InputStream is = !ungzip ? response.body().byteStream() : new GZIPInputStream(response.body().byteStream());

                    //服务器返回的本次请求的文件总大小
                    long total = response.body().contentLength();

                    long current = 0;

                    //服务器不返回文件大小时，不进行下载
                    if (total <= 0) {

                        // A missing or zero length (contentLength is -1 when unknown) ends the
                        // download before any file is created, and the listener receives failure
                        // code 001.
                        response.close();
                        if (mListener != null) {
                            mListener.onFail(StatusCode.UNKNOWN_ERROR, "下载失败,错误码：001", mURLData, total);
                        }
                        return;
                    }

                    //获取文件名
                    HttpUrl httpUrl = response.request().url();
                    // The ternary covers only the two strings; with a null URL the name is just
                    // the current time in milliseconds.
                    String fileName = httpUrl != null?httpUrl.toString():"" + System.currentTimeMillis();
                    if (httpUrl != null) {
                        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);

                        if (!StringUtils.isEmpty(fileName)) {
                            // A name with no dot gets the suffix that FileUtils derives from
                            // Content-Type; for example, "file" with an image Content-Type gets
                            // that type's extension appended.
                            if (!fileName.contains(".")) {

                                //获取内容类型
                                String contentTypeVal = response.header("Content-Type");
                                if (!StringUtils.isEmpty(contentTypeVal)) {
                                    fileName += FileUtils.getFileSuffixByContentType(contentTypeVal);
                                }
                            } else {

                                //url携带参数作为文件名问题解决
                                //或者文件名中多个"."点问题解决
                                if (fileName.contains("?")) {

                                    //去掉url携带的参数
                                    fileName = fileName.substring(0, fileName.indexOf("?"));
                                } else if (fileName.contains(".jpg")
                                        && contentBehindFormat(fileName)) {
                                    // An image extension followed by more text gets the extension
                                    // added again; for example, "img.jpg_200" becomes
                                    // "img.jpg_200.jpg".
                                    fileName += ".jpg";
                                } else if (fileName.contains(".png")
                                        && contentBehindFormat(fileName)) {
                                    fileName += ".png";
                                } else if (fileName.contains(".jpeg")
                                        && contentBehindFormat(fileName)) {
                                    fileName += ".jpeg";
                                } else if (fileName.contains(".gif")
                                        && contentBehindFormat(fileName)) {
                                    fileName += ".gif";
                                }
                            }
                        } else {
                            // A URL that ends in "/" leaves an empty segment, so the current time
                            // is used as the name.
                            fileName = System.currentTimeMillis() + "";
                        }

                    }

                    // mkdirs creates the save directory and any missing parents, because
                    // FileOutputStream does not create directories.
                    if (!mDownloadFileSave.exists()) {
                        mDownloadFileSave.mkdirs();
                    }

                    // An existing file with the same name is truncated and overwritten.
                    File file = new File(mDownloadFileSave, fileName);
                    FileOutputStream fos = new FileOutputStream(file);

                    //设置初始数组默认值为1024
                    byte[] buf = new byte[1024];

                    int read;
                    // Copies in 1024-byte chunks and reports progress after each one; done is true
                    // only when the bytes read equal the declared length exactly.
                    while ((read = is.read(buf)) != -1) {
                        fos.write(buf, 0, read);
                        current += read;
                        //计算下载进度
                        int progress = (int)(current / (float)total * 100);

                        if (mListener != null) {
                            mListener.onProgress(total == current, progress);
                        }
                    }
                    fos.close();
                    is.close();

                    if (mListener != null) {
                        // Success data is built as JSON so that mClass can be any type with path
                        // and byteCount fields; byteCount is the length the server declared, not a
                        // count of bytes read.
                        String json = "{\"path\":\"#FILEPATH#\",\"byteCount\":#BYTES#}";
                        json = json.replace("#BYTES#", total + "");
                        json = json.replace("#FILEPATH#", file.getAbsolutePath());

                        //返回已下载文件的本地路径及文件大小（byte）
                        mListener.onSucceed(mURLData, mGson.fromJson(json, mClass));
                    }
                } catch (Exception e) {
                    // Any exception from reading, naming or writing is reported as failure code
                    // 002, with its message as content.
                    LogUtils.i("请求接口", "下载文件：" + e.getMessage());

                    if (mListener != null) {
                        mListener.onFail(StatusCode.UNKNOWN_ERROR, "下载失败,错误码：002", mURLData, e.getMessage());
                    }
                }
            }

            /**
             * 执行失败，直接返回数据接口
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // Same split as in excute between no connectivity and failure to reach the server.
                if(!NetUtils.isConnected(BaseApplication.applicationContext)) {
                    if(mListener != null) {
                        mListener.onFail(StatusCode.NETWORK_ABNORMAL, "网络不可用，请检查您的网络是否通畅！", mURLData, e.getMessage());
                    }
                } else {
                    if(mListener != null) {
                        mListener.onFail(StatusCode.FAILED_CONNECT_SERVER, "连接服务器失败，请稍候再试！", mURLData, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 判断文件名称中图片格式后是否还跟有其他字段
     * <BR>
     * @param str
     * @return
     */
    private boolean contentBehindFormat(String str) {
        // Returns true when text follows the first image extension found, checking .jpg, .png,
        // .jpeg and .gif in that order; an empty or null name returns false.
        String formatStr = "";

        if(!StringUtils.isEmpty(str)) {
            if(str.contains(".jpg")) {
                formatStr = str.substring(str.indexOf(".jpg") + 4, str.length());
            } else if(str.contains(".png")) {
                formatStr = str.substring(str.indexOf(".png") + 4, str.length());
            } else if(str.contains(".jpeg")) {
                formatStr = str.substring(str.indexOf(".jpeg") + 5, str.length());
            } else if(str.contains(".gif")) {
                formatStr = str.substring(str.indexOf(".gif") + 4, str.length());
            }
        }

        // For example, "a.png" leaves "" and gives false, while "a.png!thumb" leaves "!thumb" and
        // gives true.
        return !StringUtils.isEmpty(formatStr);
    }

    /**
     * Packs content and url into a map under the keys "Content" and "URL".
     */
    private HashMap<String, Object> getFailReturnData(Object content, String url) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("Content", content);
        resultMap.put("URL", url);
        return resultMap;
    }

    /**
     * 添加请求头
     * <BR>
     * @param builder
     */
    private void addHeaders(Request.Builder builder) {
        // Every constructor calls this before setting the body, so the header goes on every
        // request.
        builder.addHeader("Content-Type", "text/plain");
    }

    /**
     * 表单提交参数，值为null的参数不提交
     * <BR>
     * @param params
     * @return
     */
    private FormBody addFormPost(Map<String, Object> params) throws UnsupportedEncodingException {
        // Values are sent as their toString() text; a null map produces an empty form.
        FormBody.Builder builder = new FormBody.Builder();
        if(params != null) {
            for (String key : params.keySet()) {
                if (params.get(key) != null) {
                    // add form-encodes keys and values; null values are skipped.
                    builder.add(key, params.get(key).toString());
                }
            }
        }
        return builder.build();
    }

    /**
     * 上传内容作为post请求body参数
     * <BR>
     * @param content
     * @return
     */
    private RequestBody addContentPost(String content) {
        // The content string is sent as is, with the application/json media type.
        RequestBody requestBody =  RequestBody.create(MEDIA_TYPE_JSON, content);
        return requestBody;
    }

    /**
     * 参数拼接到url请求中，用于get请求
     * <BR>
     * @param url
     * @param params
     * @return
     */
    private String addGet(String url, Map<String, Object> params) {
        try {
            if(params != null) {
                // A non-null map always adds "?", so an empty map leaves the URL ending in "?".
                url += "?";
                int i = 1;
                for(Map.Entry<String, Object> entry : params.entrySet()) {
                    if(entry.getValue() != null) {
                        // Values are URL-encoded as UTF-8 but keys are not; for example, {a=1,
                        // b="x y"} gives url?a=1&b=x+y, with "&" left off after the entry whose
                        // position equals the map size.
                        url = i == params.size() ? url + entry.getKey() + "=" + URLEncoder.encode(entry.getValue().toString(), "utf-8") : url + entry.getKey() + "=" + URLEncoder.encode(entry.getValue().toString(), "utf-8") + "&";
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If encoding throws, the URL built so far is returned.
        return url;
    }

    /**
     * 构造json内容加文件的表单条目
     * <BR>
     * @param content
     * @param uploadFilePath
     * @return
     * @throws UnsupportedEncodingException
     */
    private MultipartBody addMultipartPost(String content, List<String> uploadFilePath) throws UnsupportedEncodingException {
        // FORM type sends a multipart/form-data body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // The JSON content goes first as a part with no headers of its own, ahead of any files.
        builder.addPart(null, RequestBody.create(MEDIA_TYPE_JSON, content));

        if (uploadFilePath != null && uploadFilePath.size() > 0) {
            Iterator<String> iterator = uploadFilePath.iterator();
            String next = null;
            while (iterator.hasNext()) {
                next = iterator.next();
                if (!StringUtils.isEmpty(next)) {

                    LogUtils.i("上传图片", "fileName=" + mUploadFormNameValue + " 图片路径=" + next);

                    // The file name sent is the path's last segment, URL-encoded; for example,
                    // "/sdcard/my pic.jpg" becomes "my+pic.jpg". Null or empty paths are skipped.
                    String enName = URLEncoder.encode(next.substring(next.lastIndexOf("/") + 1, next.length()), "utf-8");
                    builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + mUploadFormNameValue + "\";filename=\"" + enName + "\"")
                            , RequestBody.create(MEDIA_TYPE_OCTET_STREAM, new File(next)));
                }
            }
        }
        return builder.build();
    }

    /**
     * 构造表单格式的可携带文件条目
     * <BR>
     * @param params
     * @param uploadFilePath
     * @return
     * @throws UnsupportedEncodingException
     */
    private MultipartBody addMultipartPost(Map<String, Object> params, List<String> uploadFilePath) throws UnsupportedEncodingException {
        // Text fields are added before the files, in the map's iteration order; null values are
        // skipped.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if(params != null) {
            //上传表单文字参数
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {

                    LogUtils.i("上传图片", "key=" + entry.getKey() + " value=" + entry.getValue().toString());

                    builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
                }
            }
        }

        if (uploadFilePath != null && uploadFilePath.size() > 0) {
            Iterator<String> iterator = uploadFilePath.iterator();
            String next = null;
            while (iterator.hasNext()) {
                next = iterator.next();
                if (!StringUtils.isEmpty(next)) {

                    // The file name sent is the path's last segment, URL-encoded; every file part
                    // shares the field name mUploadFormNameValue.
                    String enName = URLEncoder.encode(next.substring(next.lastIndexOf("/") + 1, next.length()), "utf-8");

                    LogUtils.i("上传图片", "name=" + mUploadFormNameValue + " 图片路径=" + enName);

                    builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + mUploadFormNameValue + "\";filename=\"" + enName + "\"")
                    , RequestBody.create(MEDIA_TYPE_OCTET_STREAM, new File(next)));
                }
            }
        }
        return builder.build();
    }

    /**
     * 去掉请求字段中键为“t”及键为空的字段
     * @param params
     * @return
     */
    private String getDelTDatasStr(Map<String, Object> params) {
        // Copies params into a new map, so the caller's map is left unchanged.
        Map<String, Object> map = new HashMap<>();

        Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
        Map.Entry<String, Object> entry = null;
        while (iterator.hasNext()) {
            entry = iterator.next();
            if ((!StringUtils.isEmpty(entry.getKey())) && !entry.getKey().equals("t")) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        // HashMap.toString gives "{k1=v1, k2=v2}" in hash order, so the same parameters can yield
        // a different string from a differently ordered map.
        return map.toString();
    }
}
