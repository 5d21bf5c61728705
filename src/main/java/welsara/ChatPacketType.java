/*
 * Shared no-argument function that returns the ProtocolLib client chat packet type. If reading
 * that constant throws any Throwable it returns null instead, so callers must handle a missing
 * type.
 */
package welsara;

import com.comphenix.protocol.PacketType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChatPacketType extends Lambda implements Function0 {
   protected static final ChatPacketType INSTANCE = new ChatPacketType();

   @Override
   public Object invoke() {
      return this.getChatPacketType();
   }

   public final PacketType getChatPacketType() {
      PacketType type;
      try {
         type = PacketType.Play.Client.CHAT;
      } catch (Throwable e) {
         type = null;
      }

      return type;
   }

   ChatPacketType() {
      super(0);
   }
}
