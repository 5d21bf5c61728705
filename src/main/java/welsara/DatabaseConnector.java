package welsara;

import org.jetbrains.annotations.NotNull;

public final class DatabaseConnector extends BaseComponent2 {
   public DatabaseConnector(@NotNull PluginHost plugin) {
      super(plugin);
   }

   @Override
   public void run2() {
   }
}
