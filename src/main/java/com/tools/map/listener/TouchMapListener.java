package com.tools.map.listener;

import android.view.MotionEvent;

public interface TouchMapListener {

    void onTouchMap(MotionEvent motionEvent);
}
