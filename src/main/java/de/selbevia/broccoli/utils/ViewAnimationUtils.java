/*
 * Animates a view's height to hide or show it. collapse shrinks from the current measured height
 * to zero and then sets GONE. expand measures the wrap-content height at the parent's width,
 * starts from zero and grows back to WRAP_CONTENT. Both run for 2 ms per dp of height covered.
 */
package de.selbevia.broccoli.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimationUtils {
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is set to GONE, so it leaves the layout entirely.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework that this animation resizes the view.
                return true;
            }
        };

        // 2ms per dp
        animation.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) * 2);
        v.startAnimation(animation);
    }

    public static void expand(final View v) {
        // Measuring at the parent's exact width with unbounded height gives the full content
        // height, so the parent must already be laid out.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Setting the height to 0 before making the view VISIBLE keeps it from showing at full
        // size before the first frame.
        layoutParams.height = 0;

        v.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Going back to WRAP_CONTENT at the end lets the view follow later content changes
                // instead of keeping a fixed pixel height.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // E.g. 300 px at density 2.0 is 150 dp, giving 300 ms.
        animation.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density) * 2);
        v.startAnimation(animation);
    }

}
