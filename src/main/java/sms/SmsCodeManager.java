package sms;

/**
 * Entry to SMS verification codes. The vendor SMS service is not part of this build, so no client
 * exists: isAvailable() is false and sendCode sends nothing.
 */
public final class SmsCodeManager {
    public static SmsCodeClient client;

    public static boolean isAvailable() {
        return client != null;
    }

    public static void sendCode(String templateId, String countryCode, String phone) {
        if (isAvailable()) {
            new SmsRequestThread(client, 2, new String[]{countryCode, phone, templateId}).start();
        }
    }
}
