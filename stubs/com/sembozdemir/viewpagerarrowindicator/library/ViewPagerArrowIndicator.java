package com.sembozdemir.viewpagerarrowindicator.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Small replacement, written for this app, for the ViewPagerArrowIndicator library, which no
 * registry here serves: a left and a right arrow that move the bound pager one page back or on,
 * each shown only where there is a page that way.
 */
public class ViewPagerArrowIndicator extends RelativeLayout {

    private final ImageView leftArrow;
    private final ImageView rightArrow;
    private ViewPager viewPager;

    public ViewPagerArrowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftArrow = addArrow(context, ALIGN_PARENT_LEFT, -1);
        rightArrow = addArrow(context, ALIGN_PARENT_RIGHT, 1);
    }

    private ImageView addArrow(Context context, int side, final int step) {
        ImageView arrow = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(side);
        addView(arrow, params);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + step);
            }
        });
        return arrow;
    }

    public void setArrowIndicatorRes(int leftArrowRes, int rightArrowRes) {
        leftArrow.setImageResource(leftArrowRes);
        rightArrow.setImageResource(rightArrowRes);
    }

    public void bind(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Added, not set, so the pager's own listener set after this one does not replace it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showArrows();
            }
        });
        showArrows();
    }

    private void showArrows() {
        int page = viewPager.getCurrentItem();
        leftArrow.setVisibility(page > 0 ? VISIBLE : INVISIBLE);
        rightArrow.setVisibility(page < viewPager.getAdapter().getCount() - 1 ? VISIBLE : INVISIBLE);
    }
}
