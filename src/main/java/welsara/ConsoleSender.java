/*
 * A PlatformSender for the console with a fixed name, display name and UUID. It reports itself as
 * console, never as player, and denies every permission. Sending a message and asking for the
 * handle both end in an exception. Raw, title, subtitle, plugin-message and disconnect calls do
 * nothing.
 */
package welsara;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ConsoleSender implements PlatformSender {
   protected final String name;
   protected final String displayName;
   protected final UUID uuid;

   /**
    * Typed Void so it can stand as an expression. The throw after fail raises an exception even if
    * fail returns, so this method never completes normally.
    */
   public Void rejectMessage(@NotNull String message) {
      ThrowHelper.fail();
      throw null;
   }

   @Override
   public void sendMessage(String message) {
      this.rejectMessage(message);
   }

   @Override
   public String getName() {
      return this.name;
   }

   public Void rejectInput() {
      ThrowHelper.fail();
      throw null;
   }

   @Override
   public Object getHandle() {
      // Goes through rejectInput, so getHandle never returns a value.
      return this.rejectInput();
   }

   @Override
   public String getDisplayName() {
      return this.displayName;
   }

   public String getPlainName() {
      return this.name;
   }

   public String getPrefix() {
      return null;
   }

   @Override
   public UUID getUuid() {
      return this.uuid;
   }

   public String getUuidString() {
      return this.uuid.toString();
   }

   @Override
   public boolean hasPermission(@Nullable String perm) {
      // Returns false for every permission, null included.
      return false;
   }

   public boolean isOp() {
      return false;
   }

   public boolean isOnline() {
      return false;
   }

   @Override
   public boolean isConsole() {
      return true;
   }

   public void sendRaw(@NotNull String message) {
   }

   public void sendTitle(@Nullable String title) {
   }

   public void sendSubtitle(@Nullable String subtitle) {
   }

   @Override
   public void sendPluginMessage(@Nullable String channel, @Nullable byte[] bytes) {
   }

   @Override
   public String getIp() {
      // Returns the display name, not a network address.
      return this.displayName;
   }

   @Override
   public String getServerName() {
      return null;
   }

   @Override
   public boolean isPlayer() {
      return false;
   }

   @Override
   public void disconnect(@NotNull String message) {
   }

   /**
    * Stores the arguments as given; getUuidString throws NullPointerException when uuid is null.
    */
   ConsoleSender(String name, String displayName, UUID uuid) {
      this.name = name;
      this.displayName = displayName;
      this.uuid = uuid;
   }
}
