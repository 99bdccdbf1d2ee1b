/*
 * Builds the main activity, clicks four rows in turn and checks that each starts its matching
 * screen. A static close call then finishes the live instance.
 */
package com.obrelor.shao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.obrelor.shao.activity.main.MapLocActivity;
import com.obrelor.shao.activity.settings.AutoMockActivity;
import com.obrelor.shao.activity.settings.HelpActivity;
import com.obrelor.shao.activity.settings.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void rowsOpenTheirScreensAndCloseFinishes() {
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        // Index-aligned with screens: rows[i] must open screens[i].
        int[] rows = {R.id.map, R.id.automock, R.id.help, R.id.vip};
        Class<?>[] screens = {MapLocActivity.class, AutoMockActivity.class, HelpActivity.class,
                MessageActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        MyActivity.close();
        assertTrue(main.isFinishing());
    }
}
