// Stand-in for the MobTech MobSDK (SMS/share SDK init and privacy grant): the vendor service is not available, so nothing is sent.
package com.mob;

import android.content.Context;

public final class MobSDK {
    public static void init(Context context) {
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

    public static void submitPolicyGrantResult(MobCustomController controller, boolean granted) {
    }
}
