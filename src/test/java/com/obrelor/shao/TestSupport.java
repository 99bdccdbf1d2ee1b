/*
 * Gives tests a fresh static state through reset, which they call before building activities. It
 * also offers small lookups that act on an activity's live view tree.
 */
package com.obrelor.shao;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obrelor.shao.db.DBManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Resets the app's static state between tests, and clicks views by their text.
 */
public class TestSupport {

    /**
     * Uses reflection to set the private static dbManager field to null, then clears the
     * FApplication flags and parameters that the tests change.
     */
    public static void reset() throws Exception {
        Field dbManager = DBManager.class.getDeclaredField("dbManager");
        dbManager.setAccessible(true);
        dbManager.set(null, null);
        FApplication.sParams.clear();
        FApplication.isAutoMock = false;
        FApplication.isVIP = false;
        FApplication.helpMessage = null;
    }

    public static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<View>();
        // Matches every view in the window whose text contains the given string, ignoring case.
        // The first match is clicked, and an IndexOutOfBoundsException is thrown if nothing
        // matches.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    public static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
