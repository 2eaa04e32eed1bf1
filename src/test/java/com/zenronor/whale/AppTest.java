/*
 * Robolectric tests that launch the app through Start's helpers and check what Android hands to
 * Dart: that the application class is WhaleApp with a WeChat API, that a call from Dart gets its
 * reply, and that a link at launch and a link while running are forwarded in the order they
 * arrive.
 */
package com.zenronor.whale;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zenronor.whale.base.WhaleApp;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    // WhaleApp registers the WeChat API, and OnlinePayPlugins answers Dart on "whale.com/event".
    @Test
    public void appStartsAndAnswersOnTheChannel() throws Exception {
        // A null link launches with the plain launcher intent, and get() returns the activity that
        // intent names.
        Activity main = Start.launch(null).get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof WhaleApp);
        assertNotNull(WhaleApp.getWXAPI());

        // The reply comes back as a separate call toward Dart. It is read from the recorded calls,
        // not from a Result, and it is the first recorded call.
        Start.dart(main, "andriodAppStoreName", null);
        assertEquals("andriodAppStoreNameResult", Start.callsToDart(main).get(0).method);
    }

    // A sandcash link at launch is a pay result; another link while running is a deep link.
    @Test
    public void deepLinksReachDart() {
        Uri payLink = Uri.parse("sandcash://scpay?payCode=P1");
        Intent view = new Intent(Intent.ACTION_VIEW, payLink);
        // The manifest must route a sandcash VIEW link to MainActivity, so launching with that
        // link reaches the same activity as a plain launch.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);

        ActivityController<? extends Activity> controller = Start.launch(payLink.toString());
        // The sandcash link is the launch data, and newIntent then delivers an https link to the
        // running activity, so exactly two calls are recorded, in that order.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a?b=1")));

        List<MethodCall> calls = Start.callsToDart(controller.get());
        assertEquals(2, calls.size());
        assertEquals("aliPayResult", calls.get(0).method);
        assertEquals(Map.of("code", "1000", "payCode", "P1"), calls.get(0).arguments);
        assertEquals("deepLink", calls.get(1).method);
        assertEquals(Map.of("url", "https://example.com/a?b=1"), calls.get(1).arguments);
    }
}
