/*
 * Builds each carousel page by hand: a cropped image fills the page, and a dark translucent
 * caption bar lies over it at the bottom edge.
 */
package com.velrimex.smartdoor.kehu.index;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.velrimex.library.bean.vo.AdvsInfoListBean;

/**
 * 广告轮播：每页一张网络图片（advsPicUrl），底部一行说明文字（advsText）。
 * 图片取不到时（例如没有网络）只显示灰色底色。
 */
public class AdBanner extends BaseIndicatorBanner<AdvsInfoListBean, AdBanner> {

    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        AdvsInfoListBean item = mDatas.get(position);
        FrameLayout page = new FrameLayout(getContext());

        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The grey background stays visible behind the image until Glide draws into it.
        image.setBackgroundColor(Color.LTGRAY);
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Glide.with(getContext()).load(item.getAdvsPicUrl()).centerCrop().into(image);

        TextView title = new TextView(getContext());
        // This is 8 dp in pixels: at density 2 it gives 16 px at the sides and 8 px above and
        // below.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding / 2, padding, padding / 2);
        // The caption keeps to one line, so longer captions are cut off.
        title.setSingleLine(true);
        title.setTextColor(Color.WHITE);
        // Black with alpha 0x66, about 40 percent opaque, so the picture shows through the
        // caption.
        title.setBackgroundColor(0x66000000);
        title.setText(item.getAdvsText());
        // Added second, so the FrameLayout draws the caption on top of the image.
        page.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return page;
    }
}
