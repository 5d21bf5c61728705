/*
 * Links plugin modules to the protocol library's packet manager and tests whether a player is
 * hidden, judged by its runtime class name. Register and unregister ignore a null listener and do
 * not use the owner argument.
 */
package welsara;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.text.StringsKt;

final class PacketHelper {
   private static String[] strings;

   static {
      initStrings();
   }

   public static final void registerPacketListener(@NotNull PluginModule owner, @Nullable Object listener) {
      // The listener is cast to PacketListener, so a non-null object of another type fails with
      // ClassCastException.
      if (listener != null) {
         ProtocolLibrary.getProtocolManager().addPacketListener((PacketListener) listener);
      }
   }

   public static final void unregisterPacketListener(@NotNull PluginModule owner, @Nullable Object listener) {
      if (listener != null) {
         ProtocolLibrary.getProtocolManager().removePacketListener((PacketListener) listener);
      }
   }

   public static final boolean isHidden(@NotNull Player player) {
      // A player counts as hidden when its implementation class's simple name is longer than 8
      // characters and contains strings[0], matched case-sensitively.
      return player.getClass().getSimpleName().length() > 8
              && StringsKt.contains(player.getClass().getSimpleName(), strings[0], false);
   }

   public static final boolean isHiddenOrNull(@Nullable Player player) {
      // Null counts as hidden, so callers can skip absent and hidden players with one test.
      return player == null || isHidden(player);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 2132726281)};
   }
}
