/*
 * Lifecycle callbacks that a map host must forward to its map.
 */
package com.tools.map.interfaces;

import android.os.Bundle;

public interface IMapManage {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestory();

    void onSaveInstanceState(Bundle outState);
}
