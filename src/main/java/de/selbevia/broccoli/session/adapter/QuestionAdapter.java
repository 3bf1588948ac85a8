/*
 * Renders one question screen as a RecyclerView of mixed items. Each item names its own layout,
 * and that layout id doubles as the view type, so every row is inflated and bound the same way
 * through data binding. Shared state lives in the QuestionMultiSelector: every item gets it as its
 * state saver, and the hint and highlight toggles flip it before notifying the affected row.
 * Clicks go to an ActionCallback built from this adapter and the IQuestionHelper, while scrolling
 * and view lookup are delegated to the QuestionFragment.
 */
package de.selbevia.broccoli.session.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.databinding.ItemAnswerBinding;
import de.selbevia.broccoli.session.CarouselAdapter;
import de.selbevia.broccoli.session.IQuestionHelper;
import de.selbevia.broccoli.session.QuestionFragment;
import de.selbevia.broccoli.session.viewmodels.AnswerItem;
import de.selbevia.broccoli.session.viewmodels.CarouselItem;
import de.selbevia.broccoli.session.viewmodels.HintItem;
import de.selbevia.broccoli.session.viewmodels.Item;
import de.selbevia.broccoli.session.viewmodels.QuestionItem;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.BindingViewHolder<ViewDataBinding>> {

	private static final String TAG = QuestionAdapter.class.getSimpleName();

	private QuestionMultiSelector selector;
	private IActionCallback       callback;
	private QuestionFragment      questionFragment;

	private float textSizeModifier;

	private List<Item> itemList = new ArrayList<>();


	public QuestionAdapter(QuestionMultiSelector selector, QuestionFragment questionFragment, IQuestionHelper helper) {

		this.selector = selector;
		this.questionFragment = questionFragment;
		SharedPreferences prefs = questionFragment.requireContext().getSharedPreferences("shared_prefs", 0);
		// The text size factor saved in preferences, 1.0 by default, is handed to every item when
		// it is bound.
		this.textSizeModifier = prefs.getFloat("text_size_modifier", 1.0f);
		this.callback = new ActionCallback(this, helper);
	}


	@Override
	public int getItemViewType(int position) {
		// The item's layout resource id serves as the view type, which onCreateViewHolder inflates
		// directly.
		return this.itemList.get(position).getLayout();
	}


	@Override
	public int getItemCount() {
		if (this.itemList == null) {
			return 0;
		} else {
			return this.itemList.size();
		}
	}


	@Override
	public BindingViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {

		ViewDataBinding binder = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
		return new BindingViewHolder<>(binder);
	}


	@Override
	public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
		Item item = this.itemList.get(position);

		// A new horizontal CarouselAdapter is built on every bind, so a rebound carousel always
		// reflects the current item's thumbnails and exam mode.
		if (item instanceof CarouselItem) {
			RecyclerView galleryRv = holder.binding.getRoot().findViewById(R.id.rv_gallery);
			LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
			CarouselItem carouselItem = (CarouselItem) item;
			CarouselAdapter carouselAdapter = new CarouselAdapter(carouselItem.getThumbnails(), carouselItem.getQuestionId(), carouselItem.getCollectionId());
			carouselAdapter.setExamMode(carouselItem.isInExamMode());
			galleryRv.setLayoutManager(layoutManager);
			galleryRv.setAdapter(carouselAdapter);
		}
		if (item instanceof QuestionItem) {
			WebView questionWebView = holder.binding.getRoot().findViewById(R.id.wv_question);

			// The page-load listener is installed only while highlighting is on outside exam mode.
			// It reads the selector again when the page finishes, so a toggle made during loading
			// is respected.
			if (selector.isQuestionHighlightOn() && !item.isExamMode()) {
				questionWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// re-apply the highlight state once the page has loaded
						boolean highlightsEnabled = !selector.isInExamMode() && selector.isQuestionHighlightOn();
						callHighlightJavaScript(questionWebView, highlightsEnabled);
					}
				});
			}
		}

		// State saver and text size are set before the binding variables, so the layout sees them
		// when the bindings run.
		item.setStateSaver(this.selector);
		item.textSizeModifier = textSizeModifier;
		// binding variable ids of the item and the action callback
		holder.binding.setVariable(12, item);
		holder.binding.setVariable(1, this.callback);
		holder.binding.executePendingBindings();
	}


	/**
	 * Calls the page's toggleHighlight function with true or false and ignores the result.
	 */
	private void callHighlightJavaScript(WebView questionWebView, boolean show) {
		questionWebView.evaluateJavascript("toggleHighlight(" + show + ")", null);
	}


	/**
	 * Returns the index of the first item of the given class, or -1 when there is none or the list
	 * is null.
	 */
	private <T> int getPositionOffItem(Class<T> clazz) {
		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				final Item item = itemList.get(i);
				if(item != null && clazz.isInstance(item)) {
					return i;
				}
			}
		}
		return -1;
	}


	/**
	 * Finds an item by id, ignoring case, and returns -1 when no item matches.
	 */
	int getPositionForId(String id) {
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).getId().equalsIgnoreCase(id)) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * Removes the row without a diff, so only that position is animated out.
	 */
	void removeOutdatedInfo(int position) {
		this.itemList.remove(position);
		notifyItemRemoved(position);
	}


	public void updateTextSizes(float modifier) {
		this.textSizeModifier = modifier;
		notifyDataSetChanged();
	}


	public void setItemList(List<Item> list) {

		if (list == null) {
			// Null empties the list and the whole list is redrawn.
			this.itemList = new ArrayList<>();
			notifyDataSetChanged();
		} else {
			final QuestionsDiffCallback    callback = new QuestionsDiffCallback(this.itemList, list, this.selector);
			final DiffUtil.DiffResult result   = DiffUtil.calculateDiff(callback);
			this.itemList = list;
			result.dispatchUpdatesTo(this);
		}
	}

	/**
	 * Flips the shared hint flag whether openHint is true or false, then rebinds the hint row. The
	 * list scrolls to the hint only when opening, and nothing happens if there is no hint item.
	 */
	public void toggleHint(boolean openHint) {
		int hintPosition = getPositionOffItem(HintItem.class);
		if (hintPosition != -1) {
			if(openHint) {
				questionFragment.scrollToPosition(hintPosition, 0);
			}
			selector.setHintShown(!selector.isHintShown());
			notifyItemChanged(hintPosition);
		}
	}


	void scrollToVisibility(int position) {

		questionFragment.scrollToPosition(position, 300);
	}


	public void toggleHighLight() {
		selector.setQuestionHighlightOn(!selector.isQuestionHighlightOn());

		int highLightPosition = getPositionOffItem(QuestionItem.class);
		if (highLightPosition != -1) {
			notifyItemChanged(highLightPosition);
		}
	}


	/**
	 * Expects a non-empty list whose answers form one block of count items, either at the very end
	 * or just before one final item. With 10 items and 4 answers, the range is positions 6 to 9
	 * when the last item is an answer, otherwise 5 to 8.
	 */
	public void notifyAllAnswersChanged(int count) {

		int listSize = this.itemList.size();
		if (this.itemList.get(listSize - 1) instanceof AnswerItem) {
			notifyItemRangeChanged(listSize - count, count);
		} else {
			notifyItemRangeChanged(listSize - count - 1, count);
		}
	}


	/**
	 * Animates the case container's background from a fixed tint to white over one second. This
	 * happens only when a case id is given, the fragment finds a view with a case container for
	 * the position, and the previous case id is non-empty and different. previousCaseId must not
	 * be null, and the background must be a GradientDrawable.
	 */
	public void highlightCaseViewIfNew(String currentCaseId, String previousCaseId, int position) {

		if (position == -1 || TextUtils.isEmpty(currentCaseId))
			return;

		View v = questionFragment.findViewForPosition(position);
		if (v == null) return;

		View caseView = v.findViewById(R.id.ll_casecontainer);
		if (caseView == null) return;

		if (!previousCaseId.isEmpty() && !previousCaseId.equals(currentCaseId)) {
			GradientDrawable background = (GradientDrawable) caseView.getBackground();
			ObjectAnimator setHighlightAnimation = ObjectAnimator.ofInt(background, "color", 0xFFD4EDF9, Color.WHITE);
			setHighlightAnimation.setEvaluator(new ArgbEvaluator());
			setHighlightAnimation.setDuration(1000L);
			setHighlightAnimation.start();
		}
	}


	/**
	 * Holds the binding for any item layout. Answer layouts also get LinkMovementMethod on both
	 * explanation texts, so links inside them respond to taps.
	 */
	static class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

		public final T binding;


		BindingViewHolder(T binding) {
			super(binding.getRoot());
			this.binding = binding;

			if (binding instanceof ItemAnswerBinding) {
				ItemAnswerBinding answerBinding = (ItemAnswerBinding) binding;
				answerBinding.tvExplanation.setMovementMethod(new LinkMovementMethod());
				answerBinding.tvExplanationBut.setMovementMethod(new LinkMovementMethod());
			}
		}
	}
}
