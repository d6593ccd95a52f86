/*
 * Lets an implementer supply a View to be added as a bottom section.
 */
package com.na517.car.interfaces;

import android.view.View;

public interface IInitBottomView {
    View addBottomView();
}
