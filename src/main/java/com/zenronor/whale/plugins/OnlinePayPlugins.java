/*
 * Dart-facing handler on the whale.com/event method channel. Payment and invoice requests are
 * forwarded unchanged to PayForActivity as Intent extras, while the app store query is answered at
 * once. In both cases results travel back as separate invokeMethod calls with a Result method name
 * rather than through the MethodChannel.Result argument.
 */
package com.zenronor.whale.plugins;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.zenronor.whale.MainActivity;
import com.zenronor.whale.app_util.AppUtils;
import com.zenronor.whale.base.Constants;
import com.zenronor.whale.pay.PayForActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OnlinePayPlugins implements MethodChannel.MethodCallHandler {

    private Activity mActivity;
    private MethodChannel channel;
    private static OnlinePayPlugins payPlugins;

    /**
     * Builds the channel on the engine's Dart executor and installs a new handler on it, returning
     * that handler so the caller can keep it for later invokeMethod calls.
     */
    public static OnlinePayPlugins registerWith(FlutterEngine flutterEngine, Activity activity) {

        MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor(), Constants.PluginChannel.METHOD_CHANNEL);


        OnlinePayPlugins plugins = new OnlinePayPlugins(activity, channel);
        channel.setMethodCallHandler(plugins);

        return plugins;
    }

    /**
     * Sends a native-to-Dart call on the channel captured at construction; the callers in this
     * code reach it from the main thread.
     */
    public void invokeMethod(String command, Object result) {
        channel.invokeMethod(command, result);
    }


    /**
     * Creates an instance only on the first call; later calls return that instance and ignore
     * their arguments. registerWith does not go through this.
     */
    public static OnlinePayPlugins getInstance(Activity activity, MethodChannel channel) {
        if (payPlugins == null) {
            payPlugins = new OnlinePayPlugins(activity, channel);
        }
        return payPlugins;
    }

    public OnlinePayPlugins(Activity activity, MethodChannel channel) {
        this.mActivity = activity;
        this.channel = channel;

    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals(Constants.PluginChannel.ALI_PAY)
                || call.method.equals(Constants.PluginChannel.WECHAT_PAY)
                || call.method.equals(Constants.PluginChannel.IMPORTINVOICEFROMWECHAT)) {
            Intent intent = new Intent(mActivity, PayForActivity.class);
            intent.putExtra(Constants.PAY_FOR_METHOD, call.method);
            // call.arguments is cast to Serializable so it can travel in the Intent;
            // PayForActivity casts it back to HashMap.
            intent.putExtra(Constants.PAY_ARGUMENTS, (Serializable) call.arguments);
            mActivity.startActivity(intent);

        } else if (call.method.equals(Constants.PluginChannel.ANDRIODAPPSTORENAME)) {
            // The boolean from AppUtils.isAvilible is sent as data with code 0, through the plugin
            // held by MainActivity rather than this instance.
            boolean isWechat = AppUtils.isAvilible(mActivity);

            Map<String, Object> resultMap = new HashMap<String, Object>();

            resultMap.put("code", 0);
            resultMap.put("data", isWechat);
            MainActivity.Companion.getOnlinePayPlugins().invokeMethod(Constants.PluginChannel.ANDRIODAPPSTORENAME_CALLBACK,
                    resultMap);
        }
    }

}
