package com.braririo.util;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 构造请求体: 对象转 JSON 请求体, 文件列表转 multipart 表单
 */
public class RequestBodyUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static final Gson GSON = new Gson();

    private RequestBodyUtil() {
    }

    public static RequestBody createJsonRequestBody(Object request) {
        return RequestBody.create(JSON, GSON.toJson(request));
    }

    /**
     * 每个文件作为一个名为 file 的表单项
     */
    public static MultipartBody createFileMutiPart(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(STREAM, file));
        }
        return builder.build();
    }
}
