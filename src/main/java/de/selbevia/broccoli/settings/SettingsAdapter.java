/*
 * Feeds a RecyclerView with settings rows from a list of SettingsViewModel and renders the last
 * entry as a footer that shows the app version. setData must be called before use, because every
 * method reads data and none checks it for null. Each setting row is data-bound to its view model
 * and to one shared SettingsCallback wrapping the helper, so row clicks reach the helper.
 * updateLicenses replaces the type-12 license rows with fresh ones at a computed position.
 */
package de.selbevia.broccoli.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.databinding.ItemSettingsBinding;
import de.selbevia.broccoli.debug.DebugActivity;
import de.selbevia.broccoli.permissions.License;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder accepts only these two view types and throws IllegalArgumentException for
     * any other value.
     */
    private static final int VIEW_TYPE_FOOTER = 123;
    private static final int VIEW_TYPE_SETTING = 987;

    // Settings type of license entries
    private static final int TYPE_LICENSE = 12;

    private final ISettingsCallback callback;
    private final ISettingsHelper helper;
    /**
     * Held by reference and changed in place by updateLicenses, so the list passed to setData must
     * support removeAll and addAll, and the caller's list changes too.
     */
    private List<SettingsViewModel> data;

    public SettingsAdapter(ISettingsHelper helper) {
        this.helper = helper;
        callback = new SettingsCallback(helper);
    }

    /**
     * Each license becomes a row with its title and status text, under the licenses section header
     * and type 12; an empty input list gives an empty result.
     */
    public static List<SettingsViewModel> convertToSettingsItems(Context context, List<License> licenses) {
        List<SettingsViewModel> result = new ArrayList<>();
        for (License license : licenses) {
            result.add(new SettingsViewModel(license.getTitle(),
                    license.getStatusText(),
                    context.getString(R.string.settings_header_licenses),
                    TYPE_LICENSE));
        }
        return result;
    }

    /**
     * Returns the index of the first row whose section differs, ignoring case, from the first
     * row's section, or -1 when all rows share it. Example: sections [Account, Account, General]
     * give 2. An empty list throws at data.get(0).
     */
    private int getLicenseSectionStart() {
        String licenseTitle = data.get(0).getSection();
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).getSection().equalsIgnoreCase(licenseTitle)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Linear filter by settings type that keeps list order.
     */
    private List<SettingsViewModel> getSettingsItems(int type) {
        List<SettingsViewModel> result = new ArrayList<>();
        for (SettingsViewModel settings : data) {
            if (settings.getSettingsType() == type) {
                result.add(settings);
            }
        }
        return result;
    }

    private static void openDebugActivity(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), DebugActivity.class));
    }

    /**
     * List.removeAll drops every element equal to any collected type-12 row, using
     * SettingsViewModel equality.
     */
    private void removeLicenseItems() {
        List<SettingsViewModel> settingsItems = getSettingsItems(TYPE_LICENSE);
        data.removeAll(settingsItems);
    }

    /**
     * If the helper cannot resolve the version name, the exception is swallowed and the footer
     * keeps whatever text its layout sets.
     */
    private void setFooterText(View view) {
        try {
            TextView tvVersion = view.findViewById(R.id.item_settings_footer_version);
            tvVersion.setText(helper.getVersionName());
        } catch (PackageManager.NameNotFoundException e) {
            // Failed to get version name
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so data must end with a placeholder entry for
        // it; with a single element, that element is the footer and no setting rows are shown.
        if (position == data.size() - 1) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_SETTING;
        }
    }

    /**
     * Returns the first index with the given type, or -1 if none matches.
     */
    public int getPositionForType(int settingsType) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSettingsType() == settingsType) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders carry no binding, so only setting positions may call bind.
        if (getItemViewType(position) == VIEW_TYPE_SETTING) {
            SettingsViewModel settingsViewModel = data.get(position);
            ((SettingsViewHolder) holder).bind(settingsViewModel);
        } else if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            setFooterText(holder.itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case VIEW_TYPE_FOOTER:
                // The footer uses the plain-view constructor, which leaves binding null.
                @SuppressLint("InflateParams") View viewFooter = layoutInflater.inflate(R.layout.item_settings_footer, parent, false);
                holder = new SettingsViewHolder(viewFooter);
                break;
            case VIEW_TYPE_SETTING:
                // Setting rows are inflated through data binding so that bind can set the item and
                // the callback.
                ItemSettingsBinding dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_settings, parent, false);
                holder = new SettingsViewHolder(dataBinding);
                break;
            default:
                throw new IllegalArgumentException();
        }

        return holder;
    }

    public void setData(List<SettingsViewModel> data) {
        this.data = data;
    }

    public void updateLicenses(List<License> licenses) {
        // Existing license rows are dropped first so that repeated calls do not accumulate
        // duplicates.
        removeLicenseItems();

        if (licenses != null && !licenses.isEmpty()) {
            List<SettingsViewModel> licenseSettings = convertToSettingsItems(helper.getContext(), licenses);
            // New rows go in at the first index whose section differs from the first row's.
            // Example: with sections [Account, Account, General, footer], they are inserted at
            // index 2.
            data.addAll(getLicenseSectionStart(), licenseSettings);
            notifyDataSetChanged();
        }
    }

    /**
     * Serves both row kinds: the footer holder has a null binding, while the setting holder wraps
     * an ItemSettingsBinding.
     */
    class SettingsViewHolder extends RecyclerView.ViewHolder {

        ItemSettingsBinding binding;

        public SettingsViewHolder(View itemView) {
            super(itemView);
        }

        public SettingsViewHolder(ItemSettingsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(SettingsViewModel item) {
            binding.setItem(item);
            binding.setCallback(callback);
            // Applies the new item and callback right away instead of on the next frame, so
            // recycled rows do not briefly show old values.
            binding.executePendingBindings();
        }
    }
}
