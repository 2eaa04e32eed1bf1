// Stand-in for the Flutter engine's FlutterActivity (a host program that no registry serves). As the real one
// does, onCreate makes the FlutterEngine and hands it to configureFlutterEngine, so channels answer at once.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Activity getActivity() {
        return this;
    }
}
