/*
 * Wraps one Volley request queue built from the given context. Each newInstance call makes a new
 * queue and replaces the static httpQueue, which addToRequestQueue then uses.
 */
package com.obrelor.shao.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's Volley request queue.
 */
public class HttpService {
    /**
     * Static and shared by every HttpService, so requests go to the queue of the latest instance
     * created.
     */
    public static RequestQueue httpQueue;
    private Context context;

    private HttpService(Context context) {
        this.context = context;
        httpQueue = Volley.newRequestQueue(context);
    }

    public static HttpService newInstance(Context context) {
        return new HttpService(context);
    }

    public Context getContext() {
        return context;
    }

    public void addToRequestQueue(Request request) {
        httpQueue.add(request);
    }
}
