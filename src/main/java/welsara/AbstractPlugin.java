package welsara;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

abstract class AbstractPlugin implements PluginHost {
   private static String[] strings;

   @NotNull
   public static PluginModule[] loadModules(@NotNull PluginHost var0) {
      ComponentFactory var10000 = var0.getFactory();
      Class var1 = PluginModule.class;
      Class[] var2 = new Class[]{PluginHost.class};
      Object[] var3 = new Object[]{var0};
      List var4 = var10000.createAll(var1, var2, var3);
      Iterator var5 = var4.iterator();

      while(var5.hasNext()) {
         PluginModule var6 = (PluginModule)var5.next();
         if (!var0.register(var6)) {
            var5.remove();
         }
      }

      return (PluginModule[])var4.toArray(new PluginModule[var4.size()]);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1525181463), StringDecoder.decode("", -1519928143), StringDecoder.decode("", -921421272), StringDecoder.decode("", 767040921)};
   }

   static {
      initStrings();
   }
}
