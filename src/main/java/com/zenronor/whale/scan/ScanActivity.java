/*
 * Runs a camera barcode scanner on top of BaseCaptureActivity. onCreate caches the preview
 * surface, scanner overlay and back button, and onResume hands the inherited cameraManager to the
 * overlay. Each decoded result is sent as a "code" entry to the main activity's plugin channel,
 * and then the screen closes.
 */
package com.zenronor.whale.scan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.zenronor.whale.MainActivity;
import com.zenronor.whale.R;
import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class ScanActivity extends BaseCaptureActivity {
    private SurfaceView previewView;
    private AutoScannerView scannerView;
    private ImageView backIcon;

    // Forwards the scanned code to the main activity and closes the scanner
    @Override
    public void dealDecode(Result result, Bitmap barcode, float scaleFactor) {
        Map map = new HashMap();
        map.put("code", result.getText());
        MainActivity.Companion.getOnlinePayPlugins().invokeMethod("QRScanResult", map);
        finish();
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a fresh lookup when called before onCreate has stored the field.
        return previewView == null ? findViewById(R.id.preview_view) : previewView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which return null until this layout is
        // set.
        setContentView(R.layout.activity_sacn);
        previewView = findViewById(R.id.preview_view);
        scannerView = findViewById(R.id.autoscanner_view);
        backIcon = findViewById(R.id.iv_back_icon);
        // Closing here sends nothing to the plugin channel, unlike a successful decode.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, after super.onResume, so the scanner view is handed cameraManager again
        // each time.
        scannerView.setCameraManager(cameraManager);
    }
}
