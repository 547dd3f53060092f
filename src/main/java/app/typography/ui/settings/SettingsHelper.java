package app.typography.ui.settings;

/**
 * Holds the Callback type that settings listeners implement.
 */
public class SettingsHelper {
    public interface Callback {
    }
}
