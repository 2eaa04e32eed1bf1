// Stand-in for the scanner library's AutoScannerView (served by no registry; built around the camera, a
// device): the view over the preview, which is handed the camera manager; with no camera it draws nothing
// and keeps nothing.
package com.google.zxing.client.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

public class AutoScannerView extends View {

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
    }
}
