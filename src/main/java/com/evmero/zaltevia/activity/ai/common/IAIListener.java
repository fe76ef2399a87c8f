/*
 * Error callback extended by the AI result listeners, carrying message, code and id.
 */
package com.evmero.zaltevia.activity.ai.common;

public interface IAIListener {

    void onError(String error, int errorCode, String mockUUID);
}
