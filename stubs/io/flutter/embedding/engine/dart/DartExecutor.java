// Stand-in for the Flutter engine's DartExecutor (a host program that no registry serves). There is no Dart
// VM here: it plays the Dart side. callFromDart hands a MethodCall to the handler set on a channel, and every
// call that Android invokes toward Dart is kept, in order, in getCallsToDart().
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<MethodCall> callsToDart = new ArrayList<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call) {
        callsToDart.add(call);
    }

    /** Delivers a call from Dart; nothing receives it when no handler is set on that channel. */
    public void callFromDart(String channel, MethodCall call) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, new MethodChannel.Result() {
            });
        }
    }

    public List<MethodCall> getCallsToDart() {
        return callsToDart;
    }
}
