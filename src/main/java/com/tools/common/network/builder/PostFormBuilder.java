/*
 * Builds a POST from form fields, switching to a multipart form when a non-empty file map is set.
 * Each parameter value is sent as its String.valueOf text. Every file becomes a part under the one
 * field name given to files, with its map key as the file name.
 */
package com.tools.common.network.builder;

import com.tools.common.network.request.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts form fields, as multipart when files are added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {

    private String fileKey;

    private Map<String, File> files;

    public PostFormBuilder files(String key, Map<String, File> files) {
        this.fileKey = key;
        this.files = files;
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // A null or empty file map gives a URL-encoded form; a null parameter value is sent as the
        // text "null".
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue());
                // All files share fileKey as their part name: files("img", {"a.jpg": f1, "b.jpg":
                // f2}) sends two "img" parts named a.jpg and b.jpg, each as
                // application/octet-stream.
                multipart.addFormDataPart(fileKey, entry.getKey(), fileBody);
            }
            body = multipart.build();
        }
        // URL rewriting, tag and headers come from RequestCall, so every builder applies them the
        // same way.
        Request.Builder builder = RequestCall.newRequestBuilder(url, tag, headers);
        return new RequestCall(builder.post(body).build(), id);
    }
}
