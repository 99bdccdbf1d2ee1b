package com.obrelor.shao;

import android.content.Context;
import android.content.Intent;

import com.obrelor.shao.activity.AboutDetailWebViewActivity;

public class ToolsUtils {

    /**
     * Opens the url in the app's web page screen.
     */
    public static void jumpWebView(Context context, String url) {
        Intent intent = new Intent(context, AboutDetailWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
