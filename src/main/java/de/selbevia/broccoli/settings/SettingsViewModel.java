/*
 * Holds one settings row: title, optional summary, section header text and an int type that
 * selects the row's behaviour. The no-arg constructor leaves every field null or zero and is used
 * for the trailing row of the list. The section has no setter, so it is fixed at construction.
 * setButtonText maps a type to the row's button label.
 */
package de.selbevia.broccoli.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.selbevia.broccoli.R;

public class SettingsViewModel {
    private String title;
    private String summary;
    private String section;
    private int settingsType;


    public SettingsViewModel(){

    }

    public SettingsViewModel(String title, String summary, String section, int settingsType){
        this.title = title;
        this.summary = summary;
        this.section = section;
        this.settingsType = settingsType;
    }

    /**
     * Only type 1 gets a label (log_out). Every other type leaves the text empty, which hides the
     * view with GONE, and the empty text is still set so a reused view does not keep an old label.
     */
    public static void setButtonText(TextView textView, int settingsType) {
        String text = "";
        switch (settingsType) {
            case 1:
                text = textView.getResources().getString(R.string.log_out);
                break;
            default: break;
        }

        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    public String getSection() {
        return section;
    }

    public int getSettingsType() {
        return settingsType;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setSettingsType(int settingsType) {
        this.settingsType = settingsType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
