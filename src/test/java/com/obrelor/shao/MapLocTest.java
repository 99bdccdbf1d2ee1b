/*
 * Drives MapLocActivity, its settings popup and FavoriteActivity under Robolectric.
 * ShadowMockLocationManager carries out the location manager's test-provider calls. Every test
 * starts from TestSupport.reset, so the database singleton and the FApplication statics set by one
 * test do not leak into the next. The tests cover saving places and their validation toasts, the
 * favorites list, stopping MockService, rows driven by online parameters, and the popup's width.
 */
package com.obrelor.shao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrelor.shao.activity.AboutDetailWebViewActivity;
import com.obrelor.shao.activity.main.FavoriteActivity;
import com.obrelor.shao.activity.main.MapLocActivity;
import com.obrelor.shao.db.DBManager;
import com.obrelor.shao.pop.SettingsPopWindow;
import com.obrelor.shao.service.MockService;
import com.obrelor.shao.stubs.ShadowMockLocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMockLocationManager.class)
public class MapLocTest {
    private MapLocActivity map;

    @Before
    public void setUp() throws Exception {
        // Reset runs before the activity is built, so the activity sees the cleared statics.
        TestSupport.reset();
        map = Robolectric.buildActivity(MapLocActivity.class).setup().get();
    }

    /**
     * Fills the three fields, opens the save popup, then presses its collect button. It returns
     * the popup so the caller can check whether it closed.
     */
    private PopupWindow save(String name, String lat, String lan) {
        ((EditText) map.findViewById(R.id.name)).setText(name);
        ((EditText) map.findViewById(R.id.lat)).setText(lat);
        ((EditText) map.findViewById(R.id.lan)).setText(lan);
        map.findViewById(R.id.setadd).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.collec).performClick();
        return popup;
    }

    private View row(int id) {
        // A fresh popup is built on each call, so its rows reflect FApplication.sParams and isVIP
        // as they stand at that moment.
        return new SettingsPopWindow(map, map, null, map).getContentView().findViewById(id);
    }

    @Test
    public void savedPlacesAreListedAndRulesHold() {
        PopupWindow popup = save("公司", "39.9", "116.4");
        // A successful save closes the popup.
        assertFalse(popup.isShowing());
        // An empty latitude is rejected with a toast.
        save("家", "", "121.5");
        assertEquals("请填写名称和经纬度", ShadowToast.getTextOfLatestToast());
        // A name already saved is rejected even with new coordinates, so the database still holds
        // one row.
        save("公司", "31.2", "121.5");
        assertEquals("该名称已收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DBManager.getInstance(map).query().size());

        row(R.id.collection).performClick();
        // The intent from the collection row is passed straight into FavoriteActivity.
        Intent intent = shadowOf(map).getNextStartedActivity();
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        ListView list = (ListView) favorites.findViewById(R.id.favoritelist);
        // Each list item is the name, a newline, then "lat, lan".
        assertEquals("公司\n39.9, 116.4", list.getAdapter().getItem(0));
    }

    @Test
    public void stopRowStopsMockServiceAndItsLocation() {
        // The service gets its coordinates as string extras. It is created and then started with
        // flags 0 and start id 1.
        ServiceController<MockService> mock = Robolectric.buildService(MockService.class,
                new Intent().putExtra("lat", "39.9").putExtra("lan", "116.4")).create().startCommand(0, 1);
        LocationManager lm = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        // Through the shadow, the service's location becomes the last known GPS location.
        assertEquals(116.4, lm.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLongitude(), 1e-9);
        row(R.id.stopwechat).performClick();
        assertEquals("已经停止伪装", ShadowToast.getTextOfLatestToast());
        // The stop row only requests the stop. The location stays until the service is destroyed.
        assertEquals(MockService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStoppedService().getComponent().getClassName());
        mock.destroy();
        // After destroy the GPS provider has no last known location.
        assertNull(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    @Test
    public void downloadAndAdRowsFollowOnlineParameters() {
        // With no parameters the download row is hidden. A malformed JSON value also leaves it
        // hidden instead of failing.
        assertEquals(View.GONE, row(R.id.downloadwechat).getVisibility());
        FApplication.sParams.putString("wechatjson", "{bad");
        assertEquals(View.GONE, row(R.id.downloadwechat).getVisibility());
        FApplication.sParams.putString("wechatjson", "{\"wechatdownload\":\"http://127.0.0.1/wx\","
                + "\"canwechatdownload\":\"yes\",\"wechatdownloadtext\":\"下载新版微信\"}");
        View download = row(R.id.downloadwechat);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals("下载新版微信", ((TextView) download.findViewById(R.id.wechattext)).getText().toString());
        download.performClick();
        // Clicking the row starts an activity carrying the configured link as its "url" extra.
        assertEquals("http://127.0.0.1/wx", shadowOf(map).getNextStartedActivity().getStringExtra("url"));

        // With ad set to "1" the ad row is shown, and its click opens the web view with the given
        // url.
        FApplication.sParams.putString("settingpop", "{\"ad\":\"1\",\"title\":\"广告\",\"url\":\"http://127.0.0.1/ad\"}");
        View ad = row(R.id.setting_pop_ad11);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("广告", ((TextView) ad.findViewById(R.id.setting_pop_ad_text)).getText().toString());
        ad.performClick();
        Intent web = shadowOf(map).getNextStartedActivity();
        assertEquals(AboutDetailWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ad", web.getStringExtra("url"));
        // VIP hides the ad row even though its parameters are still set.
        FApplication.isVIP = true;
        assertEquals(View.GONE, row(R.id.setting_pop_ad11).getVisibility());
    }

    @Test
    public void startWechatWithoutItToastsAndPopupIsHalfWidthPlus50() {
        // With activity checking on, starting an intent that no activity resolves throws, which is
        // what makes the start button fall back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SettingsPopWindow popup = new SettingsPopWindow(map, map, null, map);
        popup.getContentView().findViewById(R.id.startwechat).performClick();
        assertEquals("启动失败，你没有安装微信", ShadowToast.getTextOfLatestToast());
        int width = map.getWindowManager().getDefaultDisplay().getWidth();
        // Integer division: a display 320 pixels wide gives 160 + 50 = 210.
        assertEquals(width / 2 + 50, popup.getWidth());
    }
}
