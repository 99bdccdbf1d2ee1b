/*
 * Robolectric tests of the auto-mock flow. They cover the settings screen's saved values, the
 * checks doMock makes before it starts AutoMockService, the dialog shown once the trial has run
 * out, and the service's round-robin over favourites under a simulated clock. They also cover the
 * quit and tutorial buttons. Each test starts with TestSupport.reset, and favourites are seeded
 * through DBManagerTest.addPlace.
 */
package com.obrelor.shao;

import static org.junit.Assert.*;
import static com.obrelor.shao.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import com.obrelor.shao.activity.AboutDetailWebViewActivity;
import com.obrelor.shao.activity.settings.AutoMockActivity;
import com.obrelor.shao.activity.settings.HelpActivity;
import com.obrelor.shao.service.AutoMockService;
import com.obrelor.shao.util.Constants;
import com.obrelor.shao.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AutoMockTest {
    /**
     * The test application; service starts and stops are read from its shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before any screen is built, because the tests read static fields such as
        // FApplication.isAutoMock and sParams, which outlive a single test.
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup drives the activity through create, start and resume, so its views and stored values
     * are in place when it is returned.
     */
    private AutoMockActivity open() {
        return Robolectric.buildActivity(AutoMockActivity.class).setup().get();
    }

    /**
     * The first field is the mock interval and the second the nearby interval, both in minutes;
     * doMock checks them against 50 and 30.
     */
    private void setIntervals(AutoMockActivity activity, String mock, String nearby) {
        ((EditText) activity.findViewById(R.id.change_mock_edit)).setText(mock);
        ((EditText) activity.findViewById(R.id.change_nearby_edit)).setText(nearby);
    }

    @Test
    public void settingsAreShownAndSaved() {
        // Set before the screen is built, because the explanation text is read from the online
        // parameters while the screen starts.
        FApplication.sParams.putString("autotext", "在线说明");
        AutoMockActivity activity = open();
        assertEquals("自动模拟设置", text(activity, R.id.headertitle));
        assertEquals("在线说明", text(activity, R.id.automock_bikan_text));
        // With nothing saved, the fields show 50 and 30, the same as the lowest intervals doMock
        // accepts.
        assertEquals("50", text(activity, R.id.change_mock_edit));
        assertEquals("30", text(activity, R.id.change_nearby_edit));
        ((Switch) activity.findViewById(R.id.switcher)).setChecked(true);
        ((Switch) activity.findViewById(R.id.switcher2)).setChecked(true);
        // Both switches are turned on and both intervals changed, so the reopened screen can show
        // that every value was stored.
        setIntervals(activity, "60", "45");
        TestSupport.click(activity, "确定");
        // The second confirm action is called directly, with a null view, after the one clicked by
        // its label.
        activity.confirm2(null);
        assertTrue(SharedPreferencesUtil.getBoolValueFromKey(Constants.REMIND_OPEN));

        // A new activity instance shows that the values were persisted and are not merely left on
        // the old views.
        AutoMockActivity again = open();
        assertTrue(((Switch) again.findViewById(R.id.switcher)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switcher2)).isChecked());
        assertEquals("60", text(again, R.id.change_mock_edit));
        assertEquals("45", text(again, R.id.change_nearby_edit));
    }

    @Test
    public void doMockChecksEachRuleBeforeStarting() {
        AutoMockActivity activity = open();
        // With no favourites the start button only shows a toast; each following step clears one
        // rule and runs into the next.
        TestSupport.click(activity, "开始自动模拟");
        assertEquals("收藏为空，请收藏后再试", ShadowToast.getTextOfLatestToast());

        DBManagerTest.addPlace("公司", "39.9", "116.4");
        // An empty interval is caught before any number check.
        setIntervals(activity, "", "30");
        activity.doMock(null);
        assertEquals("请输入点东西..", ShadowToast.getTextOfLatestToast());

        setIntervals(activity, "40", "30");
        activity.doMock(null);
        // 40 minutes is below the 50-minute minimum, yet the trial start time has already been
        // stored by this point.
        assertEquals("输入时间不能小于50分钟", ShadowToast.getTextOfLatestToast());
        assertNotEquals(0, SharedPreferencesUtil.getLongValueFromKey("auto_2_hour_last_modify_time"));

        setIntervals(activity, "50", "20");
        activity.doMock(null);
        // 20 minutes is below the 30-minute nearby minimum, and none of the refused attempts
        // started a service.
        assertEquals("输入时间不能小于30分钟", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        // The lowest accepted values pass, so the flag is set, last_modify_time is stamped, and
        // the mock interval goes to the service as its "time" extra.
        setIntervals(activity, "50", "30");
        activity.doMock(null);
        assertTrue(FApplication.isAutoMock);
        assertNotEquals(0, SharedPreferencesUtil.getLongValueFromKey("last_modify_time"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutoMockService.class.getName(), started.getComponent().getClassName());
        assertEquals("50", started.getStringExtra("time"));
    }

    @Test
    public void expiredTrialShowsDownloadDialogInstead() {
        DBManagerTest.addPlace("公司", "39.9", "116.4");
        // A start three hours back is past the two-hour trial, so doMock shows a dialog and
        // neither sets the flag nor starts the service.
        SharedPreferencesUtil.commenLongSave("auto_2_hour_last_modify_time",
                System.currentTimeMillis() - 3 * 60 * 60 * 1000L);
        AutoMockActivity activity = open();
        activity.doMock(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(FApplication.isAutoMock);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void serviceMovesThroughFavouritesUntilStopped() {
        DBManagerTest.addPlace("公司", "39.9", "116.4");
        DBManagerTest.addPlace("家", "31.2", "121.5");
        // Set by hand because the service's task returns at once while the flag is false.
        FApplication.isAutoMock = true;
        ServiceController<AutoMockService> service = Robolectric.buildService(AutoMockService.class,
                new Intent().putExtra("time", "50")).create().startCommand(0, 1);
        // startCommand posts the first run, and idle runs it straight away with next at 0, which
        // gives the first place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("39.9", shadowOf(app).getNextStartedService().getStringExtra("lat"));
        // 50 simulated minutes fire the next post: next is now 1, which gives the second place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(50));
        Intent second = shadowOf(app).getNextStartedService();
        assertEquals("31.2", second.getStringExtra("lat"));
        assertEquals("121.5", second.getStringExtra("lan"));
        // A further 50 minutes takes next to 2, and 2 modulo 2 wraps back to the first place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(50));
        assertEquals("39.9", shadowOf(app).getNextStartedService().getStringExtra("lat"));

        // stopMock on a fresh settings screen clears the flag and stops the service.
        open().stopMock(null);
        assertFalse(FApplication.isAutoMock);
        assertEquals(AutoMockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // After destroy removes the pending run, setting the flag again and waiting 100 minutes
        // starts nothing. This shows the loop ends through removeCallbacks, not only through the
        // flag.
        service.destroy();
        FApplication.isAutoMock = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(100));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void quitAsksThenClosesAppOrOnlyDismisses() {
        // The main screen is built first, so MyActivity's static instance points at it and close
        // can finish it.
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        AutoMockActivity activity = open();
        activity.findViewById(R.id.click100).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button only closes the dialog, while the positive one below finishes both
        // this screen and the main one.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button's handling is posted to the main looper, so the looper is drained before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.click100).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void videoRowsOpenHelpAndWebPageAndCloseFinishes() {
        AutoMockActivity activity = open();
        TestSupport.click(activity, "图文教程");
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The tutorial opened from here carries isauto, which makes HelpActivity fetch its text
        // from the cloud.
        assertTrue(help.getBooleanExtra("isauto", false));

        TestSupport.click(activity, "视频教程");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutDetailWebViewActivity.class.getName(), web.getComponent().getClassName());
        // With no online parameter set, the video row opens a built-in address.
        assertEquals("http://v.youku.com/v_show/id_XOTE1NTQyOTY0.html", web.getStringExtra("url"));
        // Once person_video_url is set, Video2 opens that address instead.
        FApplication.sParams.putString("person_video_url", "http://127.0.0.1/video");
        activity.Video2(null);
        assertEquals("http://127.0.0.1/video", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        TestSupport.click(activity, "关闭");
        assertTrue(activity.isFinishing());
    }
}
