/*
 * Shows a charter-car guide screen: an image scaled to the screen width and two buttons, one
 * routing to the service page labelled "用车" and one opening the dialer with a fixed number.
 * onCreate only sets the layout and calls initView, which wires both listeners and sizes the
 * image.
 */
package com.na517.car.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;

public class TailoredCarActivity extends BaseActivity {

    private ImageView adImageView;
    private View consultBtnLayout;
    private View hotlineBtnLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tailored_car);
        initView();
    }

    private void initView() {
        setTitle("包车指南");
        adImageView = (ImageView) findViewById(R.id.ad_image_view);
        consultBtnLayout = findViewById(R.id.consult_btn_layout);
        hotlineBtnLayout = findViewById(R.id.hotline_btn_layout);
        consultBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TailoredCarActivity.class);
                RoterUtils.startToService(mContext,"用车",null);
            }
        });
        hotlineBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TailoredCarActivity.class);
                // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
                // permission is needed.
                Uri uri = Uri.parse("tel:01000000000,5");
                Intent intent = new Intent(Intent.ACTION_DIAL,uri);
                startActivity(intent);
            }
        });
        // 1128 by 1652 are the image's source dimensions, used only for their ratio.
        adjustImageView(adImageView,1128,1652);

    }

    /**图片自适应屏幕宽度*/
    private void adjustImageView(ImageView imageView,int originWidth,int originHeight){
        int screenWidth = DisplayUtil.WIDTH_PI; //获取屏幕宽度
        // Division runs in double so the ratio is not truncated to 1: with a 1080 px screen width,
        // 1652 / 1128 × 1080 is about 1581.7, cast down to 1581.
        int scrrenHeight = (int) ((originHeight/(double)originWidth) * screenWidth);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = screenWidth; // 动态设置宽度
        params.height = scrrenHeight; // 动态设置高度
        imageView.setLayoutParams(params);
    }

}
