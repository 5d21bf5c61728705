package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class SettingsHolder {
   private static String[] strings;

   static {
      initStrings();
   }

   public final boolean isActive() {
      return Services.isActive();
   }

   public final void setActive(boolean active) {
      Services.setActive(active);
   }

   public final PluginHost get() {
      PluginHost host = Services.getHost();
      if (host == null) {
         Intrinsics.throwUninitializedPropertyAccessException(strings[0]);
      }

      return host;
   }

   public final void setHost(@NotNull PluginHost host) {
      Services.setHost(host);
   }

   private SettingsHolder() {
   }

   public SettingsHolder(DefaultConstructorMarker marker) {
      this();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1611793904)};
   }
}
