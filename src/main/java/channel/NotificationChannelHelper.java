package channel;

import android.app.Notification;
import android.content.Context;

/** Notification channels of the app's foreground services. */
public final class NotificationChannelHelper {
    /** Channel of the "notification access needed" hint of the music control service. */
    public static final String CHANNEL_SHOW_NOTICE = "channel_show_notice";

    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
