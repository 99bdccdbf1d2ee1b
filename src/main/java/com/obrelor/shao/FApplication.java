package com.obrelor.shao;

import android.app.Application;
import android.os.Bundle;

import com.avos.avoscloud.AVOSCloud;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obrelor.shao.http.VolleyHttpClient;
import com.obrelor.shao.util.SharedPreferencesUtil;

/**
 * Application. Holds the online parameters and the app-wide flags, and sets the shared parts up.
 */
public class FApplication extends Application {
    /**
     * Online parameters ("autotext", "person_video_url", "settingpop", "wechatjson"). A missing
     * key gives null.
     */
    public static Bundle sParams = new Bundle();
    public static String helpMessage;
    public static boolean isAutoMock;
    public static boolean isVIP;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesUtil.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        VolleyHttpClient.init(this);
        AVOSCloud.initialize(getString(R.string.avos_app_id), getString(R.string.avos_app_key), null);
    }
}
