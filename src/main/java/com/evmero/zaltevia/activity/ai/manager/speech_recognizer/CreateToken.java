package com.evmero.zaltevia.activity.ai.manager.speech_recognizer;

import com.orhanobut.logger.Logger;

/**
 * A new recognizer token needs the service's access keys, which the app does not have: no token is
 * handed out (callers only get here when no saved token is valid).
 */
final class CreateToken {
    interface TokenCallback {
        void onToken(String token);
    }

    static void getToken(TokenCallback callback) {
        Logger.t("-语音识别-").e("-getToken-: no access keys, no token can be created");
    }
}
