/*
 * Binds banner advertisement data to a stretched image view: createView builds the view, and
 * UpdateUI, which relies on it, loads the ad's image.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvedor.model.AdvBean;
import com.na517.R;
import com.na517.publiccomponent.convinentBanner.holder.Holder;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

public class NetworkImageHolderView implements Holder<AdvBean> {
    private Na517ImageView imageView;

    @Override
    public View createView(Context context) {
        // Kept in a field because UpdateUI loads into it, so createView must run first.
        imageView = new Na517ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, AdvBean data) {
        // An ad with no image URL gets a fixed default banner loaded with no placeholder resource.
        if (TextUtils.isEmpty(data.adContent)) {
            Na517ImageLoader.loadNoDefaultImage(imageView, "http://static.example/app/img/home_banner_default.png");
        } else {
            if ("travel.custom".equals("travel.custom")) {
                int defImageRes = 0;
                // The placeholder depends on the slot: positions 0, 1 and 2 use the first, second
                // and third default drawable, and any other position, e.g. 4, falls back to
                // adv_def_1.
                switch (position) {
                    case 0:
                        defImageRes = R.drawable.adv_def_1;
                        break;
                    case 1:
                        defImageRes = R.drawable.adv_def_2;
                        break;
                    case 2:
                        defImageRes = R.drawable.adv_def_3;
                        break;
                    default:
                        defImageRes = R.drawable.adv_def_1;
                        break;
                }
                Na517ImageLoader.load(imageView, defImageRes, defImageRes, data.adContent);
            } else {
                Na517ImageLoader.load(imageView, R.drawable.adv_def_1, R.drawable.adv_def_1, data.adContent);
            }
        }
    }
}
