/*
 * Checks that the sender holds one of two permissions, then hands the list of names to a
 * ServerAnnouncer through the connector.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;

public final class BulkPunishTask extends AbstractTask {
   @NotNull
   private final String[] names;
   private static String[] strings;

   @Override
   public void run() {
      PlayerCommands.requireAnyPermission(this, this.getSender(), new String[]{strings[0], strings[1]});
      // Fewer than two names is rejected. For example, a one-name array sends the error message
      // and throws BansRuntimeException, so nothing is submitted.
      if (this.names.length <= 1) {
         AbstractTask.output.send(SectionSign.F.toString() + strings[2]);
         throw new BansRuntimeException();
      } else {
         // The array is converted to a List, which ServerAnnouncer receives together with this
         // task.
         List entries = ArraysKt.toList(this.names);
         this.getConnector().submit(new ServerAnnouncer(this, entries));
      }
   }

   public BulkPunishTask(@NotNull String[] names, @NotNull PluginHost host) {
      super(host);
      this.names = names;
   }

   private static final void initStrings() {
		   String[] decoded = new String[3];
			decoded[0] = StringDecoder.decode("",-1333097104);
			decoded[1] = StringDecoder.decode("",-1862675812);
			decoded[2] = StringDecoder.decode("",-503979815);
			strings = decoded;
	}

	static
   {
	 initStrings();
   }
}
