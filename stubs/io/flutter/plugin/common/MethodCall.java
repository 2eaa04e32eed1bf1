// Stand-in for the Flutter engine's MethodCall (a host program that no registry serves). As Dart's codec
// does, callers hand ints over as Integer and maps as HashMap.
package io.flutter.plugin.common;

public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
