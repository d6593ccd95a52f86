/*
 * Contract for supplying the animators to run on an item view.
 */
package com.tools.common.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Base Animations
 */

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
