/*
 * Callback for SettingsHelper that keeps a reference to the settings activity and adds no
 * behaviour of its own.
 */
package app.typography.ui;

import app.typography.ui.settings.SettingsHelper;

import com.ObdeLia.photoediting.art.typography.SettingActivity;

public class SettingActivityListener implements SettingsHelper.Callback {
    public final SettingActivity activity;

    public SettingActivityListener(SettingActivity activity) {
        this.activity = activity;
    }
}
