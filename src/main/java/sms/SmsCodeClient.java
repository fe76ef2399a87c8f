package sms;

import java.util.ArrayList;
import java.util.List;

/** The SMS verification service and its registered listeners. */
public final class SmsCodeClient {
    public final List<SmsCodeListener> listeners = new ArrayList<>();
}
