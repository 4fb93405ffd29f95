/*
 * Callback that SensorRece's shake listener calls once for each detected shake.
 */
package ect.emessager.esms.service;

public interface ShakeCallback {

	public void onShake();
}
