package de.selbevia.broccoli.session.viewmodels;

import android.content.Context;

import de.selbevia.broccoli.R;

/**
 * this class implements the data which is delivered to the layout for the recyclerView
 */
public class AssociativeModeItem extends Item {
    /**
     * Every instance shares this constant id, so all associative-mode items have the same id.
     */
    private static final String ID = "associative_mode_id";

    /**
     * Get text for Associative mode button
     *
     * @param context Context
     * @return String
     */
    public String getButtonText(Context context) {
        return context.getResources().getString(R.string.show_answers);
    }

    @Override
    public float getTextSizeModifier() {
        return super.getTextSizeModifier();
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getLayout() {
        return R.layout.item_associative_mode;
    }
}
