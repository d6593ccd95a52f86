// Stand-in for the PhotoDraweeView library (me.relex:photodraweeview, Fresco-based), whose Fresco
// dependency the build does not carry.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
