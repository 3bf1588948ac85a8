/*
 * Binds a list of title/subtitle string pairs to rows inflated from item_debug and reports each
 * tap as the row's position to an OnDebugItemClickListener. The list and the listener are supplied
 * once through the constructor and kept as given.
 */
package de.selbevia.broccoli.debug;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.R;

import java.util.List;

public class DebugAdapter extends RecyclerView.Adapter<DebugAdapter.ViewHolder> {

	/**
	 * Holds the two text views, looked up once when the row is created, so binding only sets text.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {

		TextView titleView;
		TextView subtitleView;

		public ViewHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.title);
			subtitleView = itemView.findViewById(R.id.subtitle);
		}
	}

	public interface OnDebugItemClickListener {
		public void onDebugItemClick(int position);

	}
	private final List<Pair<String, String>> items;

	private final OnDebugItemClickListener listener;

	public DebugAdapter(List<Pair<String, String>> items, OnDebugItemClickListener listener) {
		this.items = items;
		this.listener = listener;
	}

	private void dispatchItemClick(int position, View view) {
		listener.onDebugItemClick(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(DebugAdapter.ViewHolder holder, int position) {
		// pair.first becomes the title and pair.second the subtitle.
		Pair<String, String> pair = items.get(position);
		holder.titleView.setText(pair.first);
		holder.subtitleView.setText(pair.second);
		// The click handler captures the position passed to this bind, so the listener receives
		// the index of the pair shown in this row when it was bound.
		holder.itemView.setOnClickListener(v -> dispatchItemClick(position, v));
	}

	@Override
	public DebugAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// attachToRoot is false because RecyclerView attaches the row itself. The parent is still
		// passed so the row's layout params are resolved against it.
		View view = inflater.inflate(R.layout.item_debug, parent, false);
		return new ViewHolder(view);
	}
}
