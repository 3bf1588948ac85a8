/*
 * Loads a list of image URLs into image views with Picasso. Each image shows a loading placeholder
 * and an error image, both tinted neutral. Every bound view keeps its adapter position as its view
 * tag. A click reads that tag and starts ImageActivity with the ids given to the constructor, the
 * exam-mode flag and the position. The constructor used decides the extras: with a case id, the
 * case id goes out as the image resource id and the question id is sent separately.
 */
package de.selbevia.broccoli.session;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.selbevia.broccoli.R;

import java.util.List;

public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.ImageViewHolder> {
    private static final String TAG = "CarouselAdapter";

    /**
     * One URL per item in display order; its size is the item count, and the entry at each
     * position is what Picasso loads for that position.
     */
    private List<String> itemList;
    private String questionId;
    /**
     * Stays false unless setExamMode is called; it is read when a click happens, so a later change
     * still reaches the next click.
     */
    private boolean examMode;
    /**
     * Left null by the three-argument constructor, which makes openImageActivity send questionId
     * as the image resource id.
     */
    private String questionCaseId;
    private String collectionId;

    public CarouselAdapter(List<String> itemList, String questionId, String collectionId) {
        this.itemList = itemList;
        this.questionId = questionId;
        this.collectionId = collectionId;
    }

    public CarouselAdapter(List<String> itemList, String questionCaseId, String collectionId, String questionId) {
        this.itemList = itemList;
        this.questionCaseId = questionCaseId;
        this.questionId = questionId;
        this.collectionId = collectionId;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_item_gallery);
        }
    }

    private void openImageActivity(ImageViewHolder holder, View view) {
        Context context = holder.imageView.getContext();

        // onBindViewHolder stored the position as a boxed Integer, unboxed here; the tag always
        // holds the latest bind, so a recycled holder reports its current position.
        int selectedPosition = (int) holder.imageView.getTag();

        Intent intent = new Intent(holder.imageView.getContext(), ImageActivity.class);

        // TextUtils.isEmpty treats null and "" alike, so both take the question-only branch.
        if (TextUtils.isEmpty(questionCaseId)) {
            intent.putExtra("image_resource_id", questionId);
        } else {
            intent.putExtra("image_resource_id", questionCaseId);
            intent.putExtra("question_id", questionId);
        }

        intent.putExtra("collection_id", collectionId);
        intent.putExtra("selected_position", selectedPosition);
        intent.putExtra("exam_mode", examMode);
        context.startActivity(intent);
    }

    /**
     * Returns a {@link Drawable} colored in a neutral placeholder tone.
     *
     * @return The {@link Drawable}
     */
    private Drawable getColoredDrawable(Context context, int whichDrawable) {
        Drawable image = context.getResources().getDrawable(whichDrawable);
        // mutate() keeps the color filter off the drawable state shared with other drawables from
        // the same resource; SRC_IN keeps the shape's alpha and fills it with the neutral color.
        image.mutate().setColorFilter(context.getResources().getColor(R.color.difficulty_neutral), PorterDuff.Mode.SRC_IN);
        return image;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setExamMode(boolean examMode) {
        this.examMode = examMode;
    }

    @Override
    public CarouselAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_question_image, parent, false);

        ImageViewHolder viewHolder = new ImageViewHolder(itemView);

        // The listener is set once per holder, not on each bind, so it depends on the tag to know
        // which position was clicked.
        viewHolder.imageView.setOnClickListener(v -> openImageActivity(viewHolder, v));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CarouselAdapter.ImageViewHolder holder, final int position) {
        String imageUrl = itemList.get(position);
        // The tag is set before loading so that a click during loading already opens the right
        // position.
        holder.imageView.setTag(position);

        RequestCreator picassoRequest = Picasso.with(holder.imageView.getContext())
                .load(imageUrl);
        picassoRequest.placeholder(getColoredDrawable(holder.imageView.getContext(), R.drawable.load_img_plchdr));
        picassoRequest.error(getColoredDrawable(holder.imageView.getContext(), R.drawable.bg_img_plchdr_thumb_ntf));
        picassoRequest.into(holder.imageView);
    }
}
