package welsara;

import com.comphenix.protocol.PacketType;

final class ChatPacketType extends SuspendLambdaBase implements ChatFilter {
   protected static final ChatPacketType INSTANCE = new ChatPacketType();

   @Override
   public Object getServiceValue() {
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
