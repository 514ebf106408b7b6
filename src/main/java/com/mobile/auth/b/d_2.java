/*
 * Collects JSON error-log entries and submits them. The entries carry an int "rt". A level setting
 * (ALL, ERROR, OFF mapped to 0, -1, -2) is written under "key_c_l_l_v" through
 * com.mobile.auth.c.d_2. a(Context, List) reads the level and stops at -2; otherwise it hands a
 * Runnable to r_2.a().a. That Runnable uses c() to merge the string read from c_2.a(context) with
 * the new list. It then posts the merge through b(Context, Queue). On code 0 it writes "" through
 * c_2.a; otherwise it passes the queue back to b(Context, Queue, int). At level -1, entries with
 * rt 0 are dropped at each stage. Most methods catch Throwable and pass it to ExceptionProcessor.
 */
package com.mobile.auth.b;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.c.f_2;
import com.mobile.auth.c.r_2;
import com.mobile.auth.c.s_2;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class d_2 {
    private static final String a = "d";

    /**
     * 日志加密密钥
     */
    private static final byte[] b = new byte[]{0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00};

    /**
     * 设置错误日志保存level
     *
     * @param context  上下文
     * @param logLevel 日志类型 [ALL,ERROR,OFF]
     */
    public static void a(Context context, String logLevel) {
        try {
            int levelValue;
            // Unknown names fall to 0, the same as ALL. A null name makes the switch throw
            // NullPointerException, which the catch below handles, so no level is written.
            switch (logLevel) {
                case "ALL":
                    levelValue = 0;
                    break;
                case "ERROR":
                    levelValue = -1;
                    break;
                case "OFF":
                    levelValue = -2;
                    break;
                default:
                    levelValue = 0;
                    break;
            }
            a(context, levelValue);
        } catch (Throwable e1) {
            try {
                ExceptionProcessor.processException(e1);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }

    /**
     * 异步执行。把数据加密提交到服务端
     *
     * @param c   上下文
     * @param log 错误日志集合
     */
    public static void a(Context c, List<String> log) {
        try {
            int logLevel = b(c);
            // At -2, the new entries are dropped and nothing is merged or posted.
            if (logLevel == -2) {
                return;
            }
            b(c, log, logLevel);
        } catch (Throwable e1) {
            try {
                ExceptionProcessor.processException(e1);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }

    private static void a(Context c, int logLevel) {
        try {
            try {
                // b(Context) reads this key back with a default of 0.
                com.mobile.auth.c.d_2.a(c, "key_c_l_l_v", logLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e1) {
            try {
                ExceptionProcessor.processException(e1);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }


        }
    }

    /**
     * 错误日志存入本地缓存
     */
    private static void b(Context c, Queue<String> queue, int logLevel) {
        try {
            String save = null;
            JSONArray jsonArray = new JSONArray();
            if (queue != null && !queue.isEmpty()) {
                Iterator<String> items = queue.iterator();
                int nums = 0;
                while (items.hasNext()) {
                    String next = items.next();
                    //将string转换json对象
                    try {
                        JSONObject jsonObject = new JSONObject(next);
                        //1.判断配置需要保存的level
                        if (logLevel == -1) {
                            if (jsonObject.getInt("rt") == 0) {
                                // continue skips nums++, so filtered entries don't count toward
                                // the cap.
                                continue;
                            }
                        }
                        jsonArray.put(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unparsable entries still count toward the cap. The loop breaks once nums
                    // reaches 11, so at most 11 entries are processed.
                    nums++;
                    if (nums > 10) {
                        break;
                    }
                }
            }
            // If every entry was filtered or unparsable, save stays null and c_2.a is not called.
            if (jsonArray.length() > 0) {
                try {
                    save = f_2.a(jsonArray.toString(), s_2.a(b));//加密
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(save)) {
                c_2.a(c, save);
            }
        } catch (Throwable e1) {
            try {
                ExceptionProcessor.processException(e1);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }

    /**
     * Steps inside the Runnable: merge, skip when empty, post, then either clear or write the
     * queue back.
     */
    private static void b(final Context c, final List<String> t, final int logLevel) {
        try {
            r_2.a().a(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                String respStr = null;
                                                JSONObject jsonObject = null;
                                                //1.合并错误日志列表,本地缓存和内存收集的错误日志
                                                Queue<String> queue = c(c, t, logLevel);
                                                //2.没有错误日志则不上传
                                                if (queue.isEmpty()) {
                                                    return;
                                                }
                                                //3.有错误日志上传
                                                respStr = b(c, queue);
                                                // Code stays -1 when the response is null, empty or
                                                // not JSON with an int "code", and that counts as
                                                // failure.
                                                int code = -1;
                                                try {
                                                    //5.处理响应结果
                                                    if (!TextUtils.isEmpty(respStr)) {
                                                        jsonObject = new JSONObject(respStr);
                                                        code = jsonObject.getInt("code");
                                                    }
                                                } catch (Exception e2) {
                                                    e2.printStackTrace();
                                                }
                                                //6.响应成功，删除有缓存的文件
                                                if (jsonObject != null && code == 0) {
                                                    c(c);
                                                    queue.clear();
                                                } else {
                                                    //7.响应请求失败:code!=0 or 网络异常 保存本地
                                                    b(c, queue, logLevel);
                                                }

                                            } catch (Throwable e1) {
                                                try {
                                                    e1.printStackTrace();
                                                } catch (Throwable e2) {
                                                    try {
                                                        ExceptionProcessor.processException(e2);
                                                    } catch (Throwable e3) {
                                                        ExceptionProcessor.processException(e3);
                                                    }
                                                }

                                            }

                                        }
                                    }

            );
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (
                    Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * 合并本地和需要新添加的
     */
    private static synchronized Queue<String> c(Context context, List<String> t, int logLevel) {
        try {
            Queue<String> queue = new ConcurrentLinkedQueue<>();
            //1.获取本地存储的错误日志
            String localErrLog = c_2.a(context);
            //2.本地有错误日志
            if (!TextUtils.isEmpty(localErrLog)) {
                //2.1.解密json集合字符串
                String localErrLogDec = f_2.a(localErrLog, s_2.a(b));
                //2.2.转成 json array, 添加到集合
                try {
                    JSONArray localErrLogJSONArray = new JSONArray(localErrLogDec);
                    int nums = 0;
                    // i and nums advance together, and nums <= 10 allows indices 0 through 10, so
                    // at most 11 held entries are read.
                    for (int i = 0, len = localErrLogJSONArray.length(); i < len && nums <= 10; nums++, i++) {
                        JSONObject item = localErrLogJSONArray.getJSONObject(i);
                        if (item != null) {
                            queue.add(item.toString());
                        }
                    }
                    // Reached only when the whole string has decoded and parsed. If parsing
                    // throws, the held string is left unchanged.
                    c_2.a(context, "");//清除缓存
                } catch (Exception e) {
                    //json 报错
                    e.printStackTrace();
                }
            }
            //3.获取需要新添加的错误日志
            if (logLevel == -1) {
                // At level -1 only entries with rt not equal to 0 are added, and malformed entries
                // are skipped. Levels other than -1 and 0 add no new entries.
                for (String item : t) {
                    try {
                        if (new JSONObject(item).getInt("rt") != 0) {
                            queue.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (logLevel == 0) {
                queue.addAll(t);

            }
            //4.截取队列最新的10条
            while (queue.size() > 10) {
                queue.poll();
            }
            return queue;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
            return null;
        }

    }

    /**
     * 加载配置保存level
     */
    private static int b(Context context) {
        // 0 (ALL) is used when no level has been written.
        int logLevel = 0;
        try {
            logLevel = com.mobile.auth.c.d_2.b(context, "key_c_l_l_v", 0);
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable e1) {
                try {
                    ExceptionProcessor.processException(e1);
                } catch (
                        Throwable e2) {
                    ExceptionProcessor.processException(e2);
                }
                return -1;
            }

        }
        return logLevel;
    }

    /**
     * Posts postData to a fixed endpoint through a_2.a and returns the raw response, or null if
     * the call throws.
     */
    private static String b(Context context, String postData) {
        try {
            return a_2.a(context, "https://api-e189.21cn.com/gw/client/accountMsg.do", postData);
        } catch (Throwable e1) {
            try {
                ExceptionProcessor.processException(e1);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }

        }
        return null;
    }

    /**
     * 发送错误日志
     */
    private static String b(Context c, Queue<String> queue) {
        try {
            String respStr = null;
            JSONArray jsonArray = new JSONArray();
            // postData starts as "[]". If f_2.a or the encoding throws, the request is still sent
            // with that text.
            String postData = jsonArray.toString();
            if (!queue.isEmpty()) {
                Iterator<String> iterator = queue.iterator();
                while (iterator.hasNext()) {
                    String item = iterator.next();
                    //将string转换json对象
                    try {
                        JSONObject jsonObject = new JSONObject(item);
                        jsonArray.put(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (jsonArray.length() <= 0) {
                return "";
            }
            String jsonStr = jsonArray.toString();
            if (!TextUtils.isEmpty(jsonStr)) {
                //加密
                try {
                    String jsonStr_enc = f_2.a(jsonStr, s_2.a(b));
                    // The output of f_2.a goes as bytes to com.mobile.auth.c.c_2.a, and the result
                    // is URL-encoded as UTF-8 for the request body.
                    postData = URLEncoder.encode(com.mobile.auth.c.c_2.a(jsonStr_enc.getBytes()), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            respStr = b(c, postData);
            return respStr;
        } catch (Throwable e1) {
            try {
                ExceptionProcessor.processException(e1);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
        return null;

    }

    /**
     * 清除日志缓存
     */
    private static void c(Context context) {
        // Writes "" through c_2.a after a successful post.
        try {
            c_2.a(context, "");
        } catch (Throwable e1) {
            try {
                ExceptionProcessor.processException(e1);
            } catch (Throwable e2) {
                ExceptionProcessor.processException(e2);
            }
        }
    }
}
