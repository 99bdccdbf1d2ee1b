/*
 * Checks WelcomeActivity's four-page pager. The start button is hidden on the first page and shown
 * on the last, and the last page's image loads after a delay. Clicking the button starts
 * MyActivity and finishes the welcome screen. A second launch goes on at once, and after
 * recreation on the last page the rebuilt screen can still be finished.
 */
package com.obrelor.shao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obrelor.shao.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void welcomePagesLeadToMainScreenOnce() throws Exception {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Visiting each page and draining the looper runs the page-change callbacks that set the
        // buttons' visibility.
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View last = pager.getChildAt(pager.getChildCount() - 1);
        View first = pager.getChildAt(0);
        assertEquals(View.GONE, first.findViewById(R.id.s004tiyan).getVisibility());
        ImageView background = (ImageView) last.findViewById(R.id.background_image);
        // The image arrives after a delay, so this polls up to 100 times at 50 ms each, about 5
        // seconds.
        for (int i = 0; i < 100 && background.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(background.getDrawable() instanceof BitmapDrawable);
        View button = last.findViewById(R.id.s004tiyan);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // A second launch immediately starts another activity and finishes, so the first visit is
        // remembered across instances.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNotNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void lastPageFinishesWelcomeRebuiltAfterRotation() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(3, false);
        controller.recreate();
        WelcomeActivity rebuilt = controller.get();
        ViewPager pager = (ViewPager) rebuilt.findViewById(R.id.viewpager);
        // Clicks whichever page's button is visible, without relying on the rebuilt pager's child
        // order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.s004tiyan);
            if (button.getVisibility() == View.VISIBLE) {
                button.performClick();
            }
        }
        assertTrue(rebuilt.isFinishing());
    }
}
