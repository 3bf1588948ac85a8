/*
 * Swipe callback for the collection list. It moves only each row's foreground layout, so whatever
 * sits behind it stays visible, and it passes completed swipes to a listener. Whether a row may be
 * swiped at all also comes from the listener, through getSwipeDirs. Holders that are not
 * CollectionViewHolder get no drawing, selection or swipe handling here, since super is not called
 * for them.
 */
package de.selbevia.broccoli.collections;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CollectionItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private final RecyclerItemTouchHelperListener listener;

    public CollectionItemTouchHelper(int dragDirs, int swipeDirs,
                                     RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    /**
     * Resets the foreground's translation once a swipe or drag ends, so a recycled row is not left
     * offset.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder1) {
        if (viewHolder1 instanceof CollectionsAdapter.CollectionViewHolder) {
            CollectionsAdapter.CollectionViewHolder collectionViewHolder = (CollectionsAdapter.CollectionViewHolder) viewHolder1;
            final RelativeLayout foreground = collectionViewHolder.binding.foreground;
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(foreground);
        }
    }

    /**
     * Returning 0 disables swiping for that row. The position may be RecyclerView.NO_POSITION (-1)
     * during layout changes, and canSwipe receives it as is.
     */
    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int pos = viewHolder.getAdapterPosition();
        if (!listener.canSwipe(pos)) {
            return 0;
        }

        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    /**
     * Applies the swipe offset dX and dY to the foreground instead of the whole item view.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder1, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder1 instanceof CollectionsAdapter.CollectionViewHolder) {
            CollectionsAdapter.CollectionViewHolder collectionViewHolder = (CollectionsAdapter.CollectionViewHolder) viewHolder1;
            final RelativeLayout foreground = collectionViewHolder.binding.foreground;
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, foreground, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder1, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder1 instanceof CollectionsAdapter.CollectionViewHolder) {
            CollectionsAdapter.CollectionViewHolder collectionViewHolder = (CollectionsAdapter.CollectionViewHolder) viewHolder1;
            final RelativeLayout foreground = collectionViewHolder.binding.foreground;
            ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, foreground, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Uses the default selected handling on the foreground. When the gesture goes idle,
     * viewHolder1 is null, and the instanceof check skips it.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder1, int actionState) {
        if (viewHolder1 instanceof CollectionsAdapter.CollectionViewHolder) {
            CollectionsAdapter.CollectionViewHolder collectionViewHolder = (CollectionsAdapter.CollectionViewHolder) viewHolder1;
            final RelativeLayout foreground = collectionViewHolder.binding.foreground;
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(foreground);
        }
    }

    /**
     * Hands the row and its adapter position to the listener, which decides what the swipe does.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (viewHolder instanceof CollectionsAdapter.CollectionViewHolder) {
            listener.onSwiped((CollectionsAdapter.CollectionViewHolder) viewHolder, direction, viewHolder.getAdapterPosition());
        }
    }

    /**
     * Accepts every drag target without changing adapter data.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    /**
     * canSwipe gates each row by adapter position. onSwiped receives finished swipes with their
     * direction and position.
     */
    public interface RecyclerItemTouchHelperListener {
        boolean canSwipe(int position);

        void onSwiped(CollectionsAdapter.CollectionViewHolder viewHolder, int direction, int position);
    }
}
