// Stand-in for the Flutter engine's MethodChannel (a host program that no registry serves): a named channel
// over a BinaryMessenger, with the members the app calls.
package io.flutter.plugin.common;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, arguments));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to a call from Dart; the app answers through *_CALLBACK calls instead. */
    public interface Result {
    }
}
