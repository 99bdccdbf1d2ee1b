/*
 * Main menu screen: each button's click goes through open to one feature screen, and the static
 * instance lets other screens finish this one through close.
 */
package com.obrelor.shao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrelor.shao.activity.main.MapLocActivity;
import com.obrelor.shao.activity.settings.AutoMockActivity;
import com.obrelor.shao.activity.settings.HelpActivity;
import com.obrelor.shao.activity.settings.MessageActivity;

/**
 * 主页面
 */
public class MyActivity extends Activity {
    /**
     * Set on each onCreate, so close always reaches the most recently created main screen.
     */
    private static MyActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        instance = this;
    }

    public void open(View v) {
        // Any clicked view whose id is not map, automock or help falls through to the message
        // screen.
        Class<?> target = MessageActivity.class;
        if (v.getId() == R.id.map) {
            target = MapLocActivity.class;
        } else if (v.getId() == R.id.automock) {
            target = AutoMockActivity.class;
        } else if (v.getId() == R.id.help) {
            target = HelpActivity.class;
        }
        startActivity(new Intent(this, target));
    }

    /**
     * Finishes the running main screen, so the app is left.
     */
    public static void close() {
        if (instance != null) {
            instance.finish();
        }
    }
}
