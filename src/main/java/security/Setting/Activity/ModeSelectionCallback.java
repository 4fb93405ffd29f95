/*
 * Callback through which a selected mode is reported as an int.
 */
package security.Setting.Activity;

public interface ModeSelectionCallback {
	public void onModeSelected(int modeCheckoutMode);
}
