/*
 * Builds and edits the query strings of URI strings. One method appends map entries as encoded
 * parameters through Uri.Builder, and the other rewrites the value of an existing parameter with a
 * regular expression.
 */
package com.braririo.util;

import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UriUtil {

    private static final String LOCAL_CONTACT_IMAGE_PREFIX =
            Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "display_photo").getPath();

    /**
     * 给Uri添加默认参数
     *
     * @param uri
     * @param params Map参数
     * @return 拼接后的uri字符串
     */
    public static String appendQueryParameters(String uri, Map<String, String> params) {
        if (ObjectUtils.isEmpty(uri)) {
            return "";
        }

        if (CheckUtil.checkMapIsValid(params)) {
            // appendQueryParameter encodes each key and value and adds the pair even when the key
            // already exists, so {a: 2} on p?a=1 gives p?a=1&a=2.
            Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();

            // 将Map中的参数拼接到uriBuilder中
            for (Map.Entry<String, String> entry : params.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }

            uri = uriBuilder.build().toString();
        }

        return uri;

    }

    /**
     * 根据正则表达式替换uri中query参数的值
     *
     * @param uri
     * @param key
     * @param newValue
     * @return
     */
    public static String updateQueryStringParameter(String uri, String key, String newValue) {
        // The lookbehind matches the key only at the start of the string or right after ? or &. So
        // key a with value 9 turns p?a=1&ba=2 into p?a=9&ba=2. A missing key leaves the URI
        // unchanged, and the new value is not encoded.
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(key)) {
            return uri;
        }

        // key和新值按字面处理，避免被当作正则或替换语法解析
        return uri.replaceAll("(?<![^?&])(" + Pattern.quote(key) + "=[^&]*)", Matcher.quoteReplacement(key + "=" + newValue));
    }
}
