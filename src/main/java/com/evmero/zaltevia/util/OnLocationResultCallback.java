/*
 * Callback for a location request: a code and coordinates on success, no data on failure.
 */
package com.evmero.zaltevia.util;

public interface OnLocationResultCallback {

	public void onLocationSuccess(int code,double latitude, double longitude);

	public void onLocationFailed();

}
