package com.zenronor.whale;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zenronor.whale.base.Constants;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its Android host here, and plays Dart for one method call:
 * <pre>mvn -B test -Dtest=Start [-Dlink=URL] [-Dmethod=NAME [-Dargs=JSON]]</pre>
 * It launches the app from its manifest as the launcher does, creates each activity that the app
 * starts from its recorded intent, waits for their threads, and prints each call that Android sent
 * to Dart. Its name fits none of Surefire's test patterns, so the plain test run leaves it out; the
 * tests take its steps.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The intents that the app started toward other apps since the last launch. */
    static final List<Intent> outside = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Activity main = launch(System.getProperty("link")).get();
        String method = System.getProperty("method");
        if (method != null) {
            String args = System.getProperty("args");
            dart(main, method, args == null ? null : dartValue(new JSONTokener(args).nextValue()));
        }
        for (Intent intent : outside) {
            System.out.println("started outside the app: " + intent + " " + intent.getExtras());
        }
        for (MethodCall call : callsToDart(main)) {
            System.out.println("to Dart: " + call.method + " " + call.arguments);
        }
    }

    /** Launches the app as the launcher does; a link, when not null, is the launch intent's data. */
    static ActivityController<? extends Activity> launch(String link) {
        outside.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        return Robolectric.buildActivity(activityClass(intent), intent).setup();
    }

    /** Dart calls method on the app's channel; returns the activities that the app started for it. */
    static List<Activity> dart(Activity main, String method, Object arguments) throws InterruptedException {
        ((FlutterActivity) main).getFlutterEngine().getDartExecutor()
                .callFromDart(Constants.PluginChannel.METHOD_CHANNEL, new MethodCall(method, arguments));
        return runStarted();
    }

    /**
     * Creates each activity of the app's that was started, from its recorded intent, and waits for
     * the threads that it starts; other intents are kept in outside.
     */
    static List<Activity> runStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<Activity> created = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
                outside.add(intent);
                continue;
            }
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            created.add(Robolectric.buildActivity(activityClass(intent), intent).setup().get());
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread)) {
                    thread.join(10_000);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return created;
    }

    static List<MethodCall> callsToDart(Activity main) {
        return ((FlutterActivity) main).getFlutterEngine().getDartExecutor().getCallsToDart();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON value as Dart's codec hands it over: objects as HashMap, whole numbers as Integer. */
    private static Object dartValue(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, dartValue(object.get(key)));
            }
            return map;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
