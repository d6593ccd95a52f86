// Stand-in for the PhotoDraweeView library (me.relex:photodraweeview, Fresco-based), whose Fresco
// dependency the build does not carry. An ImageView that shows local (file/content/resource) URIs and
// reports taps with their position; remote URIs are kept but not downloaded.
package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoDraweeView extends ImageView {

    private Uri mPhotoUri;
    private OnViewTapListener mOnViewTapListener;
    private float mDownX;
    private float mDownY;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        setClickable(true);
    }

    public void setPhotoUri(Uri uri) {
        mPhotoUri = uri;
        if (uri == null) {
            setImageDrawable(null);
            return;
        }
        String scheme = uri.getScheme();
        // A remote scheme such as http sets nothing and clears nothing, so the previous image
        // stays shown. The library loads such URIs through Fresco.
        if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            setImageURI(uri);
        }
    }

    public Uri getPhotoUri() {
        return mPhotoUri;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return mOnViewTapListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the library, this view has no pinch or double-tap zoom. A tap is any down-up pair
        // that moves under 20 pixels on each axis.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mOnViewTapListener != null
                        && Math.abs(event.getX() - mDownX) < 20 && Math.abs(event.getY() - mDownY) < 20) {
                    mOnViewTapListener.onViewTap(this, event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
