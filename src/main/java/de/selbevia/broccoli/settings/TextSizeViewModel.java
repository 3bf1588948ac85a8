/*
 * Holds a text size multiplier for data binding and converts it to and from seek bar positions,
 * each step worth 0.01 of multiplier, starting at position zero for the minimum of 0.7 and ending
 * at the maximum of 1.5. modifyTextSize scales a text view's base dimension by a multiplier.
 */
package de.selbevia.broccoli.settings;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.selbevia.broccoli.R;

public class TextSizeViewModel extends BaseObservable {

    public float textSizeModifier;

    public TextSizeViewModel(float textSizeModifier) {
        this.textSizeModifier = textSizeModifier;
    }

    public static void addListenerToSeekBar(SeekBar seekBar, TextSizeViewModel viewModel) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags write the value back, so progress set from the bound getter
                    // does not feed into the setter. For example, progress 30 gives 30 / 100 + 0.7
                    // = 1.0.
                    viewModel.setTextSizeModifier(progress / 100f + viewModel.getMinTextSizeModifier());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** Modifies the text size of a text view by a {@code modifier} */
    public static void modifyTextSize(TextView textView, float modifier) {
        // getDimension already returns pixels, so the size is set in px units to avoid scaling it
        // a second time. A 40 px base with modifier 1.2 gives 48 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getContext().getResources().getDimension(R.dimen.base_line_text_size) * modifier);
    }

    @Bindable({"textSizeModifier"})
    public int getSeekBarMax() {
        // From 0.7 to 1.5 this gives a maximum of 80 steps. A modifier of 1.0 maps to progress 30
        // in the getter below.
        return (int) ((getMaxTextSizeModifier() - getMinTextSizeModifier()) * 100f);
    }

    @Bindable({"textSizeModifier"})
    public int getSeekBarProgress() {
        return (int) ((textSizeModifier - getMinTextSizeModifier()) * 100f);
    }

    @Bindable
    public void setTextSizeModifier(float textSizeModifier) {
        this.textSizeModifier = textSizeModifier;
        notifyPropertyChanged(22);
    }

    @Bindable
    public float getMaxTextSizeModifier() {
        return 1.5f;
    }

    /** The smallest modifier. The modifier will be multiplied with the xml text size set for 1.0 */
    @Bindable
    public float getMinTextSizeModifier() {
        return 0.7f;
    }

}
