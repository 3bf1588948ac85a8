/*
 * Scroll view whose height never exceeds a cap. onMeasure replaces the parent's height constraint
 * with AT_MOST maxHeight pixels, so shorter content wraps and longer content scrolls inside the
 * cap. The cap comes from the first MaxHeightScrollView styleable attribute when the view is
 * inflated with attributes outside edit mode. Otherwise it stays at 200 pixels.
 */
package de.selbevia.broccoli.session;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import de.selbevia.broccoli.R;

public class MaxHeightScrollView extends ScrollView {
    private static final String TAG = MaxHeightScrollView.class.getSimpleName();

    /**
     * Raw pixels, not scaled by density, because it goes straight into the measure spec.
     */
    private int maxHeight = 200;
    private final int defaultHeight = 200;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by an AT_MOST cap. maxHeight keeps its default of
        // 200 when no attributes were read, as with the one-argument constructor or in edit mode.
        int heightMeasureSpecCustom = MeasureSpec.makeMeasureSpec(
                maxHeight,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpecCustom);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // Index 0 is the first attribute of the styleable; getDimensionPixelSize converts a dp
            // value to pixels and falls back to 200 when the attribute is absent.
            maxHeight = a.getDimensionPixelSize(0, defaultHeight);
            // The TypedArray must not be read after recycle.
            a.recycle();
        }
    }

    /**
     * Reads no attributes, so the cap stays at 200 pixels.
     */
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isInEditMode()) {
            init(context, attrs);
        }
    }
}
