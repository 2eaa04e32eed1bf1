// Stand-in for the scanner library's capture activity (served by no registry; built around the camera, a
// device). On resume it has its camera manager in b; a decoded code would reach a(...). No camera runs here,
// so nothing is decoded unless a caller hands a(...) a code.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.google.zxing.client.android.camera.CameraManager;

import e.g.c.p;

public abstract class b_2 extends Activity {

    protected CameraManager b;

    public abstract void a(p result, Bitmap barcode, float scaleFactor);

    public abstract SurfaceView d();

    @Override
    protected void onResume() {
        super.onResume();
        if (b == null) {
            b = new CameraManager();
        }
    }
}
