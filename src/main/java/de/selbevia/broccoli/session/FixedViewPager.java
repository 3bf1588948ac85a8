package de.selbevia.broccoli.session;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that subtracts the page margin from its width when its size changes
 */
public class FixedViewPager extends ViewPager {

  public FixedViewPager(Context context) {
    super(context);
  }

  public FixedViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The page margin is subtracted from both the new and the old width. For example, a 1080 px
    // width with a 20 px margin is passed on as 1060.
    super.onSizeChanged(w - this.getPageMargin(), h, oldw - this.getPageMargin(), oldh);
  }
}
