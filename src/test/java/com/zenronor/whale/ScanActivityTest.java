/*
 * Drives ScanActivity directly under Robolectric, with main launched first so that its engine
 * records what reaches Dart. No camera runs, so a decode is simulated by handing dealDecode a
 * code.
 */
package com.zenronor.whale;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zenronor.whale.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    // A decoded code reaches Dart and closes the screen; the back icon closes it and sends nothing.
    @Test
    public void scannedCodeReachesDartAndBackSendsNothing() {
        Activity main = Start.launch(null).get();
        // A separate ScanActivity is built for each case, because the first one finishes.
        ScanActivity back = Robolectric.buildActivity(ScanActivity.class).setup().get();
        back.findViewById(R.id.iv_back_icon).performClick();
        assertTrue(back.isFinishing());
        assertTrue(Start.callsToDart(main).isEmpty());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The result's text reaches Dart as the code argument; the null raw bytes, points and
        // bitmap do not stop the call.
        scan.dealDecode(new Result("https://example.com/qr", null, null, BarcodeFormat.QR_CODE), null, 1f);
        assertEquals("QRScanResult", Start.callsToDart(main).get(0).method);
        assertEquals(Map.of("code", "https://example.com/qr"), Start.callsToDart(main).get(0).arguments);
        assertTrue(scan.isFinishing());
    }
}
