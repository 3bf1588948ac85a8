/*
 * Shows navigator entries for questions in a RecyclerView and turns a tap on an entry into a jump
 * to that question's position. New lists are compared with the old one through DiffUtil, so only
 * changed rows are rebound. Each row is bound through data binding, and its click goes to the
 * JumpToQuestion callback given to the constructor.
 */
package de.selbevia.broccoli.session.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.databinding.ItemNavigatorBinding;
import de.selbevia.broccoli.session.models.NavigatorModel;
import de.selbevia.broccoli.session.viewmodels.NavigatorViewModel;

import java.util.ArrayList;
import java.util.List;

public class NavigatorAdapter extends RecyclerView.Adapter<NavigatorAdapter.NavigatorViewHolder> {

	/**
	 * Never null: setItemList replaces a null argument with an empty list.
	 */
	private List<NavigatorViewModel> itemList = new ArrayList<>();


	private final JumpToQuestion jumpToQuestion;

	@Override
	public int getItemCount() {
		// The list is empty after setItemList(null), and the count is then 0.
		if (this.itemList != null) {
			return this.itemList.size();
		} else {
			return 0;
		}
	}

	public NavigatorAdapter(JumpToQuestion jumpToQuestion) {
		this.jumpToQuestion = jumpToQuestion;
	}

	public void setItemList(List<NavigatorViewModel> itemList) {
		// Null empties the list and the whole list is redrawn.
		if (itemList == null) {
			this.itemList = new ArrayList<>();
			notifyDataSetChanged();
		} else {
			// The diff is computed against the current list before it is swapped. Updates are
			// dispatched only after the swap, so the adapter reports the new size when notified.
			final NavigatorDiffCallback callback = new NavigatorDiffCallback(this.itemList, itemList);

			final DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
			this.itemList = itemList;
			result.dispatchUpdatesTo(this);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull NavigatorViewHolder holder, int position) {
		final NavigatorViewModel vm = itemList.get(position);
		holder.binding.setNavigatorItem(vm);
		// Bindings are applied at once, so the row shows the new model in this layout pass rather
		// than on a later frame.
		holder.binding.executePendingBindings();
	}

	@Override
	public NavigatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		final ItemNavigatorBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_navigator, parent, false);
		return new NavigatorViewHolder(binding, jumpToQuestion);
	}

	static class NavigatorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		ItemNavigatorBinding binding;

		JumpToQuestion jumpToQuestion;

		NavigatorViewHolder(ItemNavigatorBinding binding, JumpToQuestion action) {
			super(binding.getRoot());
			this.binding = binding;
			this.jumpToQuestion = action;
			binding.getRoot().setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Reports the adapter position at click time, which RecyclerView gives as NO_POSITION
			// while an update is still pending.
			jumpToQuestion.jumpToQuestionAtPosition(this.getAdapterPosition());
		}
	}

	public static class NavigatorDiffCallback extends DiffUtil.Callback {

		private final List<NavigatorViewModel> oldList;
		private final List<NavigatorViewModel> newList;

		public NavigatorDiffCallback(List<NavigatorViewModel> oldList,
									 List<NavigatorViewModel> newList) {
			this.oldList = oldList;
			this.newList = newList;
		}

		@Override
		public int getOldListSize() {
			return oldList.size();
		}

		@Override
		public int getNewListSize() {
			return newList.size();
		}

		/**
		 * Every pair counts as the same item, so no row is reported as replaced by another; only
		 * areContentsTheSame decides whether a row is rebound.
		 */
		@Override
		public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
			return true;
		}

		/**
		 * A row counts as unchanged when both its color code and its current-position flag match;
		 * other model differences do not trigger a rebind.
		 */
		@Override
		public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
			final NavigatorModel oldModel = oldList.get(oldItemPosition).getNavigatorModel();
			final NavigatorModel newModel = newList.get(newItemPosition).getNavigatorModel();

			return oldModel.getColorCode() == newModel.getColorCode() && oldModel.isCurrentPosition() == newModel.isCurrentPosition();
		}
	}

	/**
	 * Receives the adapter position of the tapped entry.
	 */
	public interface JumpToQuestion {
		void jumpToQuestionAtPosition(int clickedItem);
	}
}
