// Stand-in for the Flutter engine's FlutterEngine (a host program that no registry serves): it holds the
// DartExecutor that stands in for the Dart side.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
