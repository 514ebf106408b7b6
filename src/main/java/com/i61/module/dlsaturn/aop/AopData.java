/*
 * A record of one HTTP call for reporting. The constructor snapshots device, app, network,
 * location and user details. fillData then copies the method, host, path, header size, body size
 * and body text from an OkHttp request. Timing, response and id fields are left at their defaults
 * until the setters fill them. Because the record is Serializable, it can be stored or passed on
 * as a whole.
 */
package com.i61.module.dlsaturn.aop;

import android.content.Context;

import androidx.annotation.Keep;

import com.i61.module.dlsaturn.DLSaturnImpl;
import com.i61.module.dlsaturn.utils.DLSaturnUtils;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

@Keep
public class AopData implements Serializable {
    /**
     * api id
     */
    private String id = "1";

    /**
     * 子Id
     */
    private String pid = "0";

    /**
     * Starts out true and changes only through setUhttpdns.
     */
    private boolean uhttpdns = true;

    /**
     * trace id
     */
    private String traceId;

    /**
     * 设备号
     */
    private String deviceId;

    /**
     * app版本
     */
    private String appVer;

    /**
     * app包名
     */
    private String appName;

    /**
     * 操作系统
     */
    private String os;

    /**
     * 平台
     */
    private String platform;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * okhttp版本
     */
    private String okHttpVer;

    /**
     * 请求host
     */
    private String clientHost;

    /**
     * 运营商名称
     */
    private String ope;

    /**
     * 网络状态信息
     */
    private String ns;

    /**
     * Like the other device details, the coordinates are copied once in the constructor and are
     * not refreshed afterwards.
     */
    private double latitude;
    private double longitude;

    /**
     * 用户Id
     */
    private String userId;
    /**
     * API开始执行时间
     */
    private long beginTime;
    /**
     * API结束执行时间
     */
    private long endTime;
    /**
     * 总耗时
     */
    private long handleTime;

    /**
     * 总共处理时间ttt
     */
    private long ttt;

    /**
     * dns解析耗时
     */
    private long dnst;

    /**
     * tcp 连接耗时
     */
    private long cnt;

    /**
     * 请求耗时
     */
    private long reqt;

    /**
     * 请求头大小
     */
    private long reqhsize;

    /**
     * 请求头耗时
     */
    private long reqht;

    /**
     * 请求body大小
     */
    private long reqbsize;

    /**
     * 请求body耗时
     */
    private long reqbt;

    /**
     * tls 连接耗时
     */
    private long tls;

    /**
     * 响应耗时
     */
    private long rest;

    /**
     * 响应头大小
     */
    private long reshsize;

    /**
     * 响应头耗时
     */
    private long resht;

    /**
     * 响应内容大小
     */
    private long resbsize;

    /**
     * 响应内容耗时
     */
    private long resbt;

    /**
     * http请求方式
     */
    private String method;

    /**
     * http请求状态码
     */
    private int responseCode;

    /**
     * 请求路径
     */
    private String url;

    /**
     * http请求参数
     */
    private String queryParam;

    private String resd;

    /**
     * The trace id comes from the caller, and everything else is read at construction from
     * DLSaturnImpl's singleton and DLSaturnUtils. A record made before those sources are ready
     * keeps whatever they returned at that moment.
     */
    public AopData(String traceId, Context context) {
        this.traceId = traceId;
        this.deviceId = DLSaturnImpl.getInstance().deviceId;
        this.appVer = DLSaturnImpl.getInstance().getAppVersion();
        this.appName = DLSaturnUtils.getPackageName(context);
        this.os = DLSaturnUtils.getDeviceRelease();
        this.platform = DLSaturnUtils.getPlatForm();
        this.deviceType = DLSaturnUtils.getDeviceBrand();
        this.okHttpVer = DLSaturnUtils.getOkHttpVersion();
        this.ope = DLSaturnUtils.getNetworkOperatorName(context);
        this.ns = DLSaturnUtils.getNetworkState(context);
        this.latitude = DLSaturnImpl.getInstance().getLatitude();
        this.longitude = DLSaturnImpl.getInstance().getLongitude();
        this.userId = DLSaturnImpl.getInstance().getUserId();
    }

    /**
     * Renders the whole body as a string by writing it into an in-memory buffer. It returns null
     * when there is no body or when any unexpected exception occurs, and an empty string when
     * writing the body throws IOException.
     */
    private String getRequestBody(RequestBody requestBody) {
        if (requestBody == null) {
            return null;
        }

        try {
            final Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            // UTF-8 is used unless the body's content type declares a charset; charset(default)
            // returns the default when no charset is declared.
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(Charset.forName("UTF-8"));
            }
            return buffer.readString(charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null request is ignored. Otherwise only request-side fields are set, and calling it again
     * overwrites them.
     */
    public void fillData(Request request) {
        if(request == null){
            return;
        }
        this.method = request.method();
        if (request.headers() != null) {
            this.reqhsize = request.headers().byteCount();
        }

        // host() feeds clientHost and encodedPath() feeds url, so url holds only the path, such as
        // /a/b, without scheme, host or query.
        if (request.url() != null) {
            this.clientHost = request.url().host();
            this.url = request.url().encodedPath();
        }

        if (request.body() != null) {
            try {
                // contentLength is -1 when the size is unknown. If it throws, reqbsize keeps its
                // previous value, which is 0 on a fresh record, and the body text is still read.
                this.reqbsize = request.body().contentLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.queryParam = getRequestBody(request.body());
        }

    }

    /**
     * The accessors return the fields as they are. String fields read null until the constructor,
     * fillData or a setter fills them, and numeric fields read 0.
     */
    public String getAppName() {
        return appName;
    }

    public String getAppVer() {
        return appVer;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getClientHost() {
        return clientHost;
    }

    public long getCnt() {
        return cnt;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public long getDnst() {
        return dnst;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getHandleTime() {
        return handleTime;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMethod() {
        return method;
    }

    public String getNs() {
        return ns;
    }

    public String getOkHttpVer() {
        return okHttpVer;
    }

    public String getOpe() {
        return ope;
    }

    public String getOs() {
        return os;
    }

    public String getPid() {
        return pid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getQueryParam() {
        return queryParam;
    }

    public long getReqbsize() {
        return reqbsize;
    }

    public long getReqbt() {
        return reqbt;
    }

    public long getReqhsize() {
        return reqhsize;
    }

    public long getReqht() {
        return reqht;
    }

    public long getReqt() {
        return reqt;
    }

    public long getResbsize() {
        return resbsize;
    }

    public long getResbt() {
        return resbt;
    }

    public String getResd() {
        return resd;
    }

    public long getReshsize() {
        return reshsize;
    }

    public long getResht() {
        return resht;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public long getRest() {
        return rest;
    }

    public long getTls() {
        return tls;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getTtt() {
        return ttt;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUhttpdns() {
        return uhttpdns;
    }

    /**
     * The setters assign without checks, so any value taken in the constructor or by fillData can
     * be replaced afterwards.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setClientHost(String clientHost) {
        this.clientHost = clientHost;
    }

    public void setCnt(long cnt) {
        this.cnt = cnt;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDnst(long dnst) {
        this.dnst = dnst;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHandleTime(long handleTime) {
        this.handleTime = handleTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setNs(String ns) {
        this.ns = ns;
    }

    public void setOkHttpVer(String okHttpVer) {
        this.okHttpVer = okHttpVer;
    }

    public void setOpe(String ope) {
        this.ope = ope;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setQueryParam(String queryParam) {
        this.queryParam = queryParam;
    }

    public void setReqbsize(long reqbsize) {
        this.reqbsize = reqbsize;
    }

    public void setReqbt(long reqbt) {
        this.reqbt = reqbt;
    }

    public void setReqhsize(long reqhsize) {
        this.reqhsize = reqhsize;
    }

    public void setReqht(long reqht) {
        this.reqht = reqht;
    }

    public void setReqt(long reqt) {
        this.reqt = reqt;
    }

    public void setResbsize(long resbsize) {
        this.resbsize = resbsize;
    }

    public void setResbt(long resbt) {
        this.resbt = resbt;
    }

    public void setResd(String resd) {
        this.resd = resd;
    }

    public void setReshsize(long reshsize) {
        this.reshsize = reshsize;
    }

    public void setResht(long resht) {
        this.resht = resht;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setRest(long rest) {
        this.rest = rest;
    }

    public void setTls(long tls) {
        this.tls = tls;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * handleTime is kept equal to ttt. For example, setTtt(350) leaves both at 350, and only a
     * later setHandleTime call makes them differ.
     */
    public void setTtt(long ttt) {
        this.ttt = ttt;
        this.handleTime = this.ttt;
    }

    public void setUhttpdns(boolean uhttpdns) {
        this.uhttpdns = uhttpdns;
    }

    /**
     * Replaces the path-only value written by fillData with whatever string is passed.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
