// Stand-in for the scanner library's camera manager (served by no registry; the camera is a device). There
// is no camera here: it only stands for the camera that the scan screen hands to its AutoScannerView.
package com.google.zxing.client.android.camera;

public class CameraManager {
}
