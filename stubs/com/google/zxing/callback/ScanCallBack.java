// Stand-in for the camera scanner library's callback (com.google.zxing.callback, a zxing-based
// scanner module the app bundles), which no registry serves.
package com.google.zxing.callback;

public interface ScanCallBack {

    void setScanResult(String scanResult);
}
