/*
 * Draws a divider drawable between RecyclerView items, inset by a fixed padding on both sides, and
 * leaves out the gap above items that start a section. getItemOffsets reserves the divider's
 * intrinsic height above every other item. onDraw paints the divider just below each child's
 * bottom margin.
 */
package de.selbevia.broccoli.session.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.SectionedItemDecoration;

public class DividerItemDecoration extends SectionedItemDecoration {

	private final    Drawable divider;
	private final int      padding;


	public DividerItemDecoration(Drawable divider, int padding, SectionCallback callback) {
		this.divider = divider;
		this.padding = padding;
		// The callback goes into the field inherited from SectionedItemDecoration, which
		// getItemOffsets queries for section starts.
		sectionCallback = callback;
	}


	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		final int pos = parent.getChildAdapterPosition(view);
		// no need to add an extra divider between an item and its header
		if (sectionCallback.isSectionStart(pos))
			return;

		outRect.top = divider.getIntrinsicHeight();
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		final int dividerLeft  = padding;
		final int dividerRight = parent.getWidth() - padding;

		final int childCount = parent.getChildCount();
		// The last attached child gets no divider below it, so three visible children get two
		// dividers.
		for (int i = 0; i < childCount - 1; i++) {
			final View child     = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
								   .getLayoutParams();

			final int dividerTop    = child.getBottom() + params.bottomMargin;
			final int dividerBottom = dividerTop + divider.getIntrinsicHeight();

			divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
			divider.draw(c);
		}
	}
}
