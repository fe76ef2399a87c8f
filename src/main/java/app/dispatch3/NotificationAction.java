/*
 * Holds one notification action: its title, pending intent, extras and icon, with fixed defaults
 * of enabled, visible, type 0, not contextual, not restricted and no callbacks. The icon is kept
 * as an IconCompat and, for type 2, also as a resource id, which a() uses to rebuild a missing
 * icon.
 */
package app.dispatch3;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
   public boolean visible;
   public final Bundle extras;
   public IconCompat icon;
   public final DialSetCallback[] callbacks;
   public final boolean enabled;
   public final int type;
   public final boolean contextual;
   public final boolean restricted;
   @java.lang.Deprecated
   public int iconResId;
   public final CharSequence title;
   public final PendingIntent actionIntent;

   public NotificationAction(int iconRes, String title, PendingIntent intent) {
      Bundle extras = new Bundle();
      DialSetCallback[] callbacks = null;
      IconCompat icon;
      // A resource id of 0 leaves the action without an icon, so iconResId also stays 0.
      if (iconRes == 0) {
         icon = null;
      } else {
         icon = IconCompat.b("", iconRes);
      }

      this.visible = true;
      this.icon = icon;
      if (icon != null) {
         int iconType = icon.a;
         if (iconType == -1) {
            iconType = IconCompat.a_2.c(icon.b);
         }

         // type 2 is a resource icon, whose id is kept for later rebuilding
         if (iconType == 2) {
            this.iconResId = icon.c();
         }
      }

      // The stored title is whatever NotificationBuilder.limitText returns, not the raw argument.
      this.title = NotificationBuilder.limitText(title);
      this.actionIntent = intent;
      this.extras = extras;
      this.callbacks = callbacks;
      this.enabled = true;
      this.type = 0;
      this.visible = true;
      this.contextual = false;
      this.restricted = false;
   }

   /**
    * Returns the cached icon, recreating and caching it from iconResId when the object is null and
    * the id is nonzero; with no icon and an id of 0, it returns null.
    */
   public final IconCompat a() {
      if (this.icon == null) {
         int resId = this.iconResId;
         if (resId != 0) {
            this.icon = IconCompat.b("", resId);
         }
      }

      return this.icon;
   }
}
