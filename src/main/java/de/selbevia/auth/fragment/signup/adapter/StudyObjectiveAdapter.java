/*
 * Shows taxonomies as single-choice radio buttons and reports each selection to an optional
 * listener. selectedIndex holds the chosen row, with -1 meaning none. Binding checks only the row
 * equal to it. A click moves the index to the clicked row, notifies the listener, and rebinds the
 * previously selected row so that its button unchecks.
 */
package de.selbevia.auth.fragment.signup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.auth.R;
import de.selbevia.auth.model.signup.Taxonomy;

import java.util.List;

public class StudyObjectiveAdapter extends RecyclerView.Adapter<StudyObjectiveAdapter.ViewHolder> {

    private final List<Taxonomy> studyObjectives;
    private OnStudyObjecticeClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        RadioButton studyObjectiveRadioButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            studyObjectiveRadioButton = itemView.findViewById(R.id.radio_button_study_objective);
            studyObjectiveRadioButton.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View v) {
            // The clicked button checks itself, so only the old row needs rebinding to clear its
            // check.
            final int lastClickedItem = selectedIndex;
            selectedIndex = getAdapterPosition();
            if (listener != null) {
                // The listener receives the Taxonomy at the new index along with the clicked view.
                listener.onStudyObjectiveSelected(v, studyObjectives.get(selectedIndex));
            }
            notifyItemChanged(lastClickedItem);
        }
    }

    /**
     * Starts at -1, so no row is checked unless the constructor finds a default.
     */
    private int selectedIndex = -1;

    public StudyObjectiveAdapter(List<Taxonomy> studyObjectives, Taxonomy defaultStudyObjective) {
        this.studyObjectives = studyObjectives;
        if (defaultStudyObjective != null) {
            // indexOf uses equals. If the default is not in the list, this yields -1 and no row is
            // checked. For example, a default absent from a list of three leaves all three
            // unchecked.
            selectedIndex = studyObjectives.indexOf(defaultStudyObjective);
        }
    }

    @Override
    public int getItemCount() {
        return studyObjectives.size();
    }

    public void setStudyObjectiveClickListener(OnStudyObjecticeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Taxonomy studyObjective = studyObjectives.get(position);
        holder.studyObjectiveRadioButton.setText(studyObjective.getLabel());
        // Explicit unchecking is needed because recycled holders may still show a check from an
        // earlier row.
        holder.studyObjectiveRadioButton.setChecked(selectedIndex == position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_objective, parent, false);
        return new ViewHolder(itemView);
    }

    public interface OnStudyObjecticeClickListener {
        void onStudyObjectiveSelected(View clickedView, Taxonomy studyObjective);
    }
}
