/*
 * Robolectric tests of the help and message screens and of the web page. They check which title
 * and text HelpActivity shows for each kind of intent, and the tutorial it fetches from a local
 * cloud stub. They also check the message screen's dialog buttons and the url handed to the
 * WebView.
 */
package com.obrelor.shao;

import static org.junit.Assert.*;
import static com.obrelor.shao.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.avos.avoscloud.AVOSServices;
import com.avos.avoscloud.internal.InternalConfigurationController;
import com.obrelor.shao.activity.AboutDetailWebViewActivity;
import com.obrelor.shao.activity.settings.HelpActivity;
import com.obrelor.shao.activity.settings.MessageActivity;
import com.obrelor.shao.stubs.CloudStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private Activity help(Intent intent) {
        return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
    }

    @Test
    public void helpShowsTextForEachWayItIsOpened() {
        // type "type" shows the FAQ title with the built-in content_msg text, unless a msg extra
        // replaces that text.
        Activity faq = help(new Intent().putExtra("type", "type"));
        assertEquals("微商常见问题", text(faq, R.id.headertitle));
        assertEquals(faq.getString(R.string.content_msg), text(faq, R.id.helpinfotext));
        faq = help(new Intent().putExtra("type", "type").putExtra("msg", "问答"));
        assertEquals("问答", text(faq, R.id.helpinfotext));

        // type "data" takes both the title and the text from the extras.
        Activity data = help(new Intent().putExtra("type", "data").putExtra("title", "标题").putExtra("msg", "内容"));
        assertEquals("标题", text(data, R.id.headertitle));
        assertEquals("内容", text(data, R.id.helpinfotext));

        // With no extras the text comes from FApplication.helpMessage, which is set first because
        // the screen reads it while it is built.
        FApplication.helpMessage = "使用说明";
        Activity plain = help(new Intent());
        assertEquals("软件使用方法", text(plain, R.id.headertitle));
        assertEquals("使用说明", text(plain, R.id.helpinfotext));
        // The header's back row finishes the screen.
        plain.findViewById(R.id.backll).performClick();
        assertTrue(plain.isFinishing());
    }

    private Activity autoHelpFrom(File objects) throws Exception {
        // The stub serves the objects in the given file, and the SDK's storage service is pointed
        // at its url, so the screen's cloud query reaches it.
        CloudStub cloud = new CloudStub(objects);
        try {
            InternalConfigurationController.globalInstance().getAppConfiguration()
                    .configureService(AVOSServices.STORAGE_SERVICE.toString(), cloud.url());
            Activity activity = help(new Intent().putExtra("isauto", true));
            // The cloud answer arrives on another thread, so the loop sleeps and drains the main
            // looper until a title shows. It gives up after 100 tries of 50 ms, about five
            // seconds.
            for (int i = 0; i < 100 && text(activity, R.id.headertitle).isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return activity;
        } finally {
            // Stopped in finally, so a failing setup does not leave the stub running for later
            // tests.
            cloud.stop();
        }
    }

    @Test
    public void autoHelpComesFromTheCloud() throws Exception {
        Activity found = autoHelpFrom(new File("stubs/cloud-objects.json"));
        assertEquals("自动定位教程", text(found, R.id.headertitle));
        assertEquals("收藏几个位置后，在自动模拟设置里开始自动模拟即可。", text(found, R.id.helpinfotext));

        // An empty object holds no tutorial, so the screen falls back to its built-in title and
        // the autohelp text.
        File empty = File.createTempFile("objects", ".json");
        Files.write(empty.toPath(), "{}".getBytes());
        Activity missing = autoHelpFrom(empty);
        assertEquals("软件自动定位使用方法”", text(missing, R.id.headertitle));
        assertEquals(missing.getString(R.string.autohelp), text(missing, R.id.helpinfotext));
    }

    @Test
    public void vipNoticeDialogLinksToDownloadAndCancelCloses() {
        Activity vip = Robolectric.buildActivity(MessageActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // godownload sits in the dialog's own layout and starts a screen carrying the download
        // url.
        dialog.findViewById(R.id.godownload).performClick();
        assertEquals("http://apps.example/download/app.apk", shadowOf(vip).getNextStartedActivity().getStringExtra("url"));
        // The positive button opens the web page screen; the negative one then closes the dialog
        // and finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AboutDetailWebViewActivity.class.getName(),
                shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(vip.isFinishing());
    }

    @Test
    public void webPageLoadsTheUrl() {
        Activity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        ToolsUtils.jumpWebView(main, "http://127.0.0.1/page");
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(AboutDetailWebViewActivity.class, intent).setup().get();
        // The web page screen sets the WebView itself as its content, so it is the first child of
        // the content frame.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's shadow records the last url passed to loadUrl, so nothing is fetched.
        assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
    }
}
