/*
 * Runnable that sends three lines to the host's console. The first line joins fixed text around
 * the captured name and value; the other two are fixed text. The four text pieces are stored once
 * by the static initializer, before any instance can run.
 */
package welsara;

final class ConsoleNoticeTask implements Runnable {
   protected final PluginHost plugin;
   protected final String name;
   protected final String value;

   @Override
   public final void run() {
      PlatformSender console = this.plugin.getConsole();
      console.sendMessage(strings[0] + this.name + strings[1] + this.value);
      console.sendMessage(strings[2]);
      console.sendMessage(strings[3]);
   }

   ConsoleNoticeTask(PluginHost plugin, String name, String value) {
      this.plugin = plugin;
      this.name = name;
      this.value = value;
   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{DecryptDeobfuscator.decrypt("", -1539887150), DecryptDeobfuscator.decrypt("", -840768193), DecryptDeobfuscator.decrypt("", -1111195303), DecryptDeobfuscator.decrypt("", -245995716)};
   }

   static {
      initStrings();
   }
}
