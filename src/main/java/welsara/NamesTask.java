/*
 * Holds a name array and a mutable current name, and run hands the task itself to a
 * PermissionSyncTask submitted through the connector. The static getCurrentName and setCurrentName
 * let other classes read and replace currentName, which starts as the fifth entry of lookupTable.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class NamesTask extends AbstractTask {
   @Override
   public void run() {
      this.getConnector().submit(new PermissionSyncTask(this));
   }

   public final String[] getNames() {
      return this.names;
   }

   public NamesTask(@NotNull String[] names, @NotNull PluginHost plugin) {
      super(plugin);
      this.names = names;
      this.currentName = lookupTable[4];
   }

   private final String[] names;
   private String currentName;

   public static final String getCurrentName(NamesTask task) {
      return task.currentName;
   }

   public static final void setCurrentName(NamesTask task, String name) {
      task.currentName = name;
   }

   private static String[] lookupTable;

   static {
      lookupTable = new String[]{StringCipher.decode("", 829139255), StringCipher.decode("", -529970712), StringCipher.decode("", -1629130846), StringCipher.decode("", -1582016033), StringCipher.decode("", 1174443673)};
   }
}
