package com.obrelor.shao.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 对外提供的一个接口,方便使用
 */
public class VolleyHttpClient {
    /**
     * 请求的客户端版本号
     */
    private static final String X_KEEP_VERSION = "X-KEEP-VERSION";
    private static final Gson gson = new Gson();
    /**
     * Static. The constructor replaces it, so the context passed to the latest init is the one
     * used everywhere.
     */
    private static HttpService httpService;
    private static VolleyHttpClient volleyHttpClient;

    /**
     * 默认headerStr
     */
    private static String headerStr = "";

    /**
     * RequestUrl
     */
    public static String host = "http://service.example";

    /**
     * 默认初始化
     *
     * @param context
     */
    public VolleyHttpClient(Context context) {
        httpService = HttpService.newInstance(context);
    }

    /**
     * default init
     *
     * @param context
     */
    public static void init(Context context) {
        // Must run before getInstance, which returns null until then.
        volleyHttpClient = new VolleyHttpClient(context);
    }

    /**
     * return httpClient
     *
     * @return
     */
    public static VolleyHttpClient getInstance() {
        return volleyHttpClient;
    }

    /**
     * http get request
     *
     * @param url
     * @param clazz
     * @param listener
     * @param errorListener
     */
    public void get(String url, Class clazz, Response.Listener listener, Response.ErrorListener errorListener) {
        // Every request except postJSON carries headerStr under X-KEEP-VERSION.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(X_KEEP_VERSION, headerStr);

        GsonRequest request = new GsonRequest(Request.Method.GET, getAbsoluteUrl(url),
                clazz, headers, null, listener, errorListener);
        // Invalidating with fullExpire true makes the queued request go to the network. The entry
        // still stays in the cache, so the offline branch below can still read it.
        HttpService.httpQueue.getCache().invalidate(getAbsoluteUrl(url), true);
        // With no network and a cached body, the listener gets the cached result right away and
        // nothing is queued. A body that fails to parse is only logged, and neither listener is
        // called.
        if (!NetWorkUtils.detect(httpService.getContext())
                && HttpService.httpQueue.getCache().get(getAbsoluteUrl(url)) != null) {
            // Decodes the cached bytes with the platform default charset.
            String cacheStr = new String(HttpService.httpQueue.getCache().get(getAbsoluteUrl(url)).data);
            try {
                listener.onResponse(gson.fromJson(cacheStr, clazz));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            httpService.addToRequestQueue(request);
        }

    }

    /**
     * http delete request
     *
     * @param url
     * @param clazz
     * @param listener
     * @param errorListener
     */
    public void delWithParams(String url, Class clazz, Response.Listener listener, Response.ErrorListener errorListener, Map<String, String> params) {
        // The cached answer for the url is removed before the cache check, so an offline delete
        // is sent and fails instead of answering with the stale cached body.
        HttpService.httpQueue.getCache().invalidate(getAbsoluteUrl(url), true);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(X_KEEP_VERSION, headerStr);
        GsonRequest request = new GsonRequest(Request.Method.DELETE, getAbsoluteUrl(url),
                clazz, headers, params, listener, errorListener);
        HttpService.httpQueue.getCache().remove(getAbsoluteUrl(url));
        if (!NetWorkUtils.detect(httpService.getContext())
                && HttpService.httpQueue.getCache().get(getAbsoluteUrl(url)) != null) {
            String cacheStr = new String(HttpService.httpQueue.getCache().get(getAbsoluteUrl(url)).data);
            try {
                listener.onResponse(gson.fromJson(cacheStr, clazz));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            httpService.addToRequestQueue(request);
        }
    }

    /**
     * http post request
     *
     * @param url
     * @param clazz
     * @param listener
     * @param errorListener
     */
    public void post(String url, Class clazz, Response.Listener listener, Response.ErrorListener errorListener) {
        postWithParams(url, clazz, null, listener, errorListener);
    }

    /**
     * 带有参数的post
     *
     * @param url
     * @param clazz
     * @param params
     * @param listener
     * @param errorListener
     */
    public void postWithParams(String url, Class clazz, Map<String, String> params, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(X_KEEP_VERSION, headerStr);
        GsonRequest request = new GsonRequest(Request.Method.POST, getAbsoluteUrl(url),
                clazz, headers, params, listener, errorListener);
        // POST has no offline fallback and is always queued.
        httpService.addToRequestQueue(request);
    }

    /**
     * 以JSON方式post到/app.php
     *
     * @param jsonObject
     * @param listener
     * @param errorListener
     */
    public void postJSON(JSONObject jsonObject, Response.Listener listener, Response.ErrorListener errorListener) {
        // Sends the JSON body to host plus "/app.php" with no X-KEEP-VERSION header.
        JsonRequest request = new JsonRequest(Request.Method.POST, getAbsoluteUrl("/app.php"),
                jsonObject, listener, errorListener);
        httpService.addToRequestQueue(request);
    }

    /**
     * 拼接完整的URL
     *
     * @param relativeUrl
     * @return
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return host + relativeUrl;
    }

}
