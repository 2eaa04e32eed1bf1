// Stand-in for the Flutter engine's io.flutter.app.FlutterApplication (the engine is a host program that no
// registry serves). The app's Application extends it; under the stand-in it adds nothing to Application.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
