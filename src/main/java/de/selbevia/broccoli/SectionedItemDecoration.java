package de.selbevia.broccoli;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An item decoration that knows where the list's sections begin, through its SectionCallback.
 * Subclasses draw headers or dividers from it.
 */
public abstract class SectionedItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null until set; subclasses check it or set it themselves.
     */
    protected SectionCallback sectionCallback;

    public void setSectionCallback(SectionCallback sectionCallback) {
        this.sectionCallback = sectionCallback;
    }

    /**
     * Tells the decoration the sections of the adapter's items, by adapter position.
     */
    public interface SectionCallback {

        boolean isSectionStart(int position);

        CharSequence getSectionHeader(int position);
    }
}
