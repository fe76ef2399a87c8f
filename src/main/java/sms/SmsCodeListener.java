package sms;

/**
 * Receives the SMS verification events: event 1 country list, 2 code sent, 3 code checked;
 * result -1 done, 0 error (data is then a Throwable whose message is a JSON error).
 */
public abstract class SmsCodeListener {
    public abstract void onSmsEvent(int event, int result, Object data);
}
