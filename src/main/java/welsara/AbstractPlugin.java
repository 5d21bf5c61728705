/*
 * Creates a host's plugin modules: the host's factory builds each PluginModule with the host as
 * its one constructor argument, and only modules that the host's register call accepts are
 * returned, in the factory's order.
 */
package welsara;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

abstract class AbstractPlugin implements PluginHost {
   private static String[] strings;

   @NotNull
   public static PluginModule[] loadModules(@NotNull PluginHost owningHost) {
      List factoryModules = owningHost.getFactory().createAll(PluginModule.class, new Class[]{PluginHost.class}, new Object[]{owningHost});
      Iterator moduleIterator = factoryModules.iterator();

      while(moduleIterator.hasNext()) {
         PluginModule loadedModule = (PluginModule)moduleIterator.next();
         if (!owningHost.register(loadedModule)) {
            // Rejected modules are dropped through the iterator, which keeps the walk valid;
            // removing them from the list directly would break the iteration.
            moduleIterator.remove();
         }
      }

      return (PluginModule[])factoryModules.toArray(new PluginModule[factoryModules.size()]);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1525181463), StringDecoder.decode("", -1519928143), StringDecoder.decode("", -921421272), StringDecoder.decode("", 767040921)};
   }

   static {
      initStrings();
   }
}
