// Stand-in for the scanner library's capture activity (served by no registry; built around the camera, a
// device). On resume it has its camera manager in cameraManager; a decoded code would reach
// dealDecode(...). No camera runs here, so nothing is decoded unless a caller hands dealDecode(...) a code.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

public abstract class BaseCaptureActivity extends Activity {

    protected CameraManager cameraManager;

    public abstract void dealDecode(Result result, Bitmap barcode, float scaleFactor);

    public abstract SurfaceView getSurfaceView();

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }
}
