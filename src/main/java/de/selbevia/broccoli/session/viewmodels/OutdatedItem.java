/*
 * Fixed-id entry with its own layout; it sets no question model, so the inherited isExamMode
 * reports false.
 */
package de.selbevia.broccoli.session.viewmodels;

import de.selbevia.broccoli.R;

public class OutdatedItem extends Item {

    private static final String ID = "outdated_id";

    @Override
    public int getLayout() {
        return R.layout.item_outdated;
    }

    @Override
    public String getId() {
        return ID;
    }
}
