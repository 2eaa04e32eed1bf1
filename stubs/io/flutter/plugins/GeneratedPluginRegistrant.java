// Stand-in for the file that the Flutter tool writes for the Dart plugins in use (the tool is not here).
// Under the engine stand-in there are no Dart plugins, so it registers none.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
