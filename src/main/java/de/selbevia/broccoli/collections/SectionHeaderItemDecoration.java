/*
 * Draws section header labels over a RecyclerView's rows. getItemOffsets reserves headerOffset
 * pixels above each row that starts a section; onDrawOver inflates one header view on first draw,
 * measures it to the RecyclerView, then reuses it for every visible child, setting the section
 * title and drawing it above the child when it is the first header drawn or a section start. Both
 * methods return early while the inherited sectionCallback is null. In sticky mode the header's
 * top is held at the RecyclerView's top edge instead of moving above it.
 */
package de.selbevia.broccoli.collections;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.SectionedItemDecoration;

public class SectionHeaderItemDecoration extends SectionedItemDecoration {

    /**
     * Layout inflated for the header; it must contain a view with id recycler_section_header_text.
     */
    private final int layoutRes;

    /**
     * Gap in pixels added above each section's first row, giving the header room to draw.
     */
    private final int headerOffset;

    private final boolean sticky;

    /**
     * Single header view shared by all rows: inflated, measured and laid out once, then drawn
     * repeatedly with different text.
     */
    private View headerView;

    private TextView header;

    public SectionHeaderItemDecoration(int layoutRes, int headerOffset, boolean sticky) {
        this.layoutRes = layoutRes;
        this.headerOffset = headerOffset;
        this.sticky = sticky;
    }

    private void drawHeader(Canvas c, View child, View headerView) {
        c.save();
        // Including translationY lets the header follow rows while they are being animated.
        int y = (int) child.getTranslationY();
        if (sticky) {
            // Example: a child at top 40 with a 56-pixel header gives 40 - 56 = -16; sticky clamps
            // this to 0, while non-sticky draws it 16 pixels above the top edge.
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight() + y));
        } else {
            c.translate(0, child.getTop() - headerView.getHeight() + y);
        }
        headerView.draw(c);
        c.restore();
    }

    private void fixLayoutSize(View view, ViewGroup parent) {
        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // UNSPECIFIED height lets the header take whatever height its content needs, while the
        // width is fixed to the RecyclerView's.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                view.getLayoutParams().width);
        // Subtracting the parent's padding and applying the header's own layout params mirrors how
        // a real child would be measured.
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        // The header is never attached to the hierarchy, so it has to be measured and laid out by
        // hand before draw produces anything.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private View inflateHeaderView(RecyclerView recyclerView) {
        return LayoutInflater
                .from(recyclerView.getContext())
                .inflate(layoutRes, recyclerView, false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (sectionCallback == null) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        if (sectionCallback.isSectionStart(position)) {
            // Only the top offset is set; other sides stay as RecyclerView passed them.
            outRect.top = headerOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (sectionCallback == null) {
            return;
        }

        if (headerView == null) {
            headerView = inflateHeaderView(parent);
            header = headerView.findViewById(R.id.recycler_section_header_text);
            // Measured only on first draw, so the size reflects the RecyclerView's dimensions at
            // that moment.
            fixLayoutSize(headerView, parent);
        }

        // The first visible child always gets a header, later ones only at a section start
        CharSequence previousHeader = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);

            CharSequence title = sectionCallback.getSectionHeader(position);
            // The text is set before the decision to draw, so the shared view always holds the
            // current child's section title.
            header.setText(title);
            if (previousHeader.equals("") || sectionCallback.isSectionStart(position)) {
                drawHeader(c, child, headerView);
                previousHeader = title;
            }
        }
    }
}
