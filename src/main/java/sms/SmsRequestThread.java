package sms;

/**
 * One request to the SMS service (type 2 send code, 3 check code). Without the vendor service the
 * listeners get the request's event with an error result.
 */
public final class SmsRequestThread extends Thread {
    public final SmsCodeClient client;
    public final int type;
    public final String[] args;

    public SmsRequestThread(SmsCodeClient client, int type, String[] args) {
        this.client = client;
        this.type = type;
        this.args = args;
    }

    @Override
    public void run() {
        Throwable error = new Throwable("{\"status\":-1,\"detail\":\"SMS service not available\"}");
        synchronized (client.listeners) {
            for (SmsCodeListener listener : client.listeners) {
                listener.onSmsEvent(type, 0, error);
            }
        }
    }
}
