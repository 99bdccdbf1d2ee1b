/*
 * Picks the first screen from a stored flag: when it is set, the user goes straight on to
 * MyActivity; otherwise a ViewPager builds WelcomeFragment pages on demand from their position.
 */
package com.obrelor.shao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.obrelor.shao.MyActivity;
import com.obrelor.shao.R;
import com.obrelor.shao.fragment.WelcomeFragment;
import com.obrelor.shao.util.SharedPreferencesUtil;

/**
 * Launcher. Shows the four welcome pages on the first start, and goes straight to the main
 * screen once the welcome flow has saved "firsttime".
 */
public class WelcomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag reads as false when never saved, so a fresh install or cleared settings show
        // the pages.
        if (SharedPreferencesUtil.getBoolValueFromKey("firsttime")) {
            startActivity(new Intent(this, MyActivity.class));
            // finish keeps the launcher out of the back stack, and return skips the pager setup
            // because no layout was set.
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its index, 0 to 3, and this activity.
                return WelcomeFragment.newInstance(position, WelcomeActivity.this);
            }

            @Override
            public int getCount() {
                // Fixed page count, so the positions passed to getItem run 0 to 3.
                return 4;
            }
        });
    }
}
