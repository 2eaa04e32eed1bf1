// Stand-in for the Flutter engine's BinaryMessenger (a host program that no registry serves): the link
// between a MethodChannel and the Dart side. Calls cross it as MethodCall objects, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call);
}
