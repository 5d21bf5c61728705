/*
 * Holds a list of Punishment entries for a plugin host and looks them up by their actor Mode,
 * paired with either a case-insensitive reason or a kind byte. Each lookup scans the list in order
 * and returns the first match, or null. The registry also keeps a data file, an optional owning
 * writer, and a flag that decides whether reported exceptions are rethrown or only logged. The
 * list starts empty and is handed out directly, so callers fill it; every lookup is a fresh linear
 * scan.
 */
package welsara;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

final class ModuleRegistry {
   /**
    * Shared as is through getEntries, so outside changes are seen by every finder; when two
    * entries share a key, the earlier one wins.
    */
   private final ArrayList entries;
   /**
    * May stay null; nothing here requires it to be set.
    */
   private AbstractResourceFileWriter owner;
   @NotNull
   private final PluginHost plugin;
   @NotNull
   private final File file;
   /**
    * True makes handleException rethrow the error; false makes it log a warning instead.
    */
   private final boolean propagateErrors;
   private static String[] strings;

   @NotNull
   public final ArrayList getEntries() {
      return this.entries;
   }

   @Nullable
   public final AbstractResourceFileWriter getOwner() {
      return this.owner;
   }

   public final void setOwner(@Nullable AbstractResourceFileWriter newOwner) {
      this.owner = newOwner;
   }

   @Nullable
   public final Punishment findByTypeAndName(@NotNull Mode wantedMode, @NotNull String wantedName) {
      Iterator templateIterator = this.entries.iterator();

      Object matchedEntry;
      // The loop always leaves on its first exit: continue skips non-matching entries, a match
      // breaks with that entry, and an exhausted iterator breaks with null.
      while(true) {
         if (templateIterator.hasNext()) {
            Object candidateEntry = templateIterator.next();
            Punishment entryTemplate = (Punishment)candidateEntry;
            if (entryTemplate.getActor() != wantedMode || !StringsKt.equals(entryTemplate.getReason(), wantedName, true)) {
               continue;
            }

            matchedEntry = candidateEntry;
            break;
         }

         matchedEntry = null;
         break;
      }

      return (Punishment)matchedEntry;
   }

   @Nullable
   public final Punishment findByEvent(@NotNull PlayerData entryData) {
      // The template id is cut to its low eight bits, so an id of -1 becomes 255, which is
      // compared against each entry's kind masked the same way.
      return this.findByTypeAndUnsignedByte(entryData.getType(), entryData.getTemplateId() & 255);
   }

   @Nullable
   public final Punishment findByTypeAndByte(@NotNull Mode wantedMode, byte wantedKind) {
      Iterator templateIterator = this.entries.iterator();

      Object matchedEntry;
      while(true) {
         if (templateIterator.hasNext()) {
            Object candidateEntry = templateIterator.next();
            Punishment entryTemplate = (Punishment)candidateEntry;
            if (entryTemplate.getActor() != wantedMode || entryTemplate.getKind() != wantedKind) {
               continue;
            }

            matchedEntry = candidateEntry;
            break;
         }

         matchedEntry = null;
         break;
      }

      return (Punishment)matchedEntry;
   }

   @Nullable
   public final Punishment findByTypeAndUnsignedByte(@NotNull Mode wantedMode, int wantedKind) {
      Iterator templateIterator = this.entries.iterator();

      Object matchedEntry;
      while(true) {
         boolean kindMatches;
         if (templateIterator.hasNext()) {
            Object candidateEntry = templateIterator.next();
            Punishment entryTemplate = (Punishment)candidateEntry;
            if (entryTemplate.getActor() == wantedMode) {
               byte templateKind = entryTemplate.getKind();
               // Masking lifts a negative kind into the unsigned range: a stored byte of -128
               // compares as 128.
               kindMatches = (templateKind & 255) == wantedKind;
            } else {
               kindMatches = false;
            }

            if (!kindMatches) {
               continue;
            }

            matchedEntry = candidateEntry;
            break;
         }

         matchedEntry = null;
         break;
      }

      return (Punishment)matchedEntry;
   }

   /**
    * Either ends by throwing the original exception unchanged or returns normally after logging,
    * depending on propagateErrors.
    */
   public final void handleException(@NotNull Exception error) {
      if (!this.propagateErrors) {
         String warningText = strings[93];
         // The host must supply a DebugLogger service; its result is used without a null check.
         DebugLogger logger = (DebugLogger)this.plugin.getService(DebugLogger.class);
         logger.warn(warningText);
         // The full stack trace is logged only when debug level 1 is on, so by default only the
         // one-line warning appears.
         if (logger.isDebugEnabled((byte)1)) {
            logger.logError(error, 1);
         }
      } else {
         // sneakyThrow never returns normally; the throw keyword only satisfies the compiler's
         // flow checks, and the caller receives the original exception, not a wrapper.
         throw ModuleRegistry.<RuntimeException>sneakyThrow(error);
      }
   }

   @NotNull
   public final PluginHost getPlugin() {
      return this.plugin;
   }

   @NotNull
   public final File getFile() {
      return this.file;
   }

   /**
    * The entries list is created empty here, and nothing in this constructor loads the file.
    */
   public ModuleRegistry(@NotNull PluginHost owningHost, @NotNull File dataFile, boolean propagate) {
      this.plugin = owningHost;
      this.file = dataFile;
      this.propagateErrors = propagate;
      this.entries = new ArrayList();
   }

   // Applies the default file and flag for the arguments marked in the mask.
   public ModuleRegistry(PluginHost owningHost, File dataFile, boolean propagate, int argumentMask, DefaultConstructorMarker marker) {
      // Bit 2 replaces dataFile with a fixed name inside the host's data folder, and bit 4 forces
      // propagation off; for example, a mask of 6 ignores both values passed in.
      this(owningHost,
              (argumentMask & 2) != 0 ? new File(owningHost.getDataFolder(), strings[94]) : dataFile,
              (argumentMask & 4) != 0 ? false : propagate);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -2146600938), StringDecoder.decode("", 136560762), StringDecoder.decode("", -2136414026), StringDecoder.decode("", -668415771), StringDecoder.decode("", 77245375), StringDecoder.decode("", -234385607), StringDecoder.decode("", -1870398975), StringDecoder.decode("", -1147464494), StringDecoder.decode("", 1281649668), StringDecoder.decode("", 14814176), StringDecoder.decode("", -1842127283), StringDecoder.decode("", -22185014), StringDecoder.decode("", 1494068485), StringDecoder.decode("", 739490834), StringDecoder.decode("", -1182791241), StringDecoder.decode("", -40083285), StringDecoder.decode("", -1207059085), StringDecoder.decode("", -1176356364), StringDecoder.decode("", 387815662), StringDecoder.decode("", 1117664270), StringDecoder.decode("", 367224197), StringDecoder.decode("", -1446782342), StringDecoder.decode("", 1479816842), StringDecoder.decode("", 2101288175), StringDecoder.decode("", -951201289), StringDecoder.decode("", 551562503), StringDecoder.decode("", 1120344949), StringDecoder.decode("", -168620811), StringDecoder.decode("", 223665289), StringDecoder.decode("", -1590501177), StringDecoder.decode("", 783170710), StringDecoder.decode("", -146897579), StringDecoder.decode("", -1959514430), StringDecoder.decode("", 1393564036), StringDecoder.decode("", -1036202704), StringDecoder.decode("", 67631243), StringDecoder.decode("", -423460799), StringDecoder.decode("", -1169456639), StringDecoder.decode("", -2034960115), StringDecoder.decode("", 145720786), StringDecoder.decode("", -1334963512), StringDecoder.decode("", 1013053219), StringDecoder.decode("", -1268555456), StringDecoder.decode("", -119767006), StringDecoder.decode("", 1400604330), StringDecoder.decode("", 302385933), StringDecoder.decode("", 1699946870), StringDecoder.decode("", 1769479340), StringDecoder.decode("", -1914704106), StringDecoder.decode("", 1552099743), StringDecoder.decode("", 649736226), StringDecoder.decode("", 1378156084), StringDecoder.decode("", 1157913330), StringDecoder.decode("", -1393827646), StringDecoder.decode("", -1257707512), StringDecoder.decode("", -2083035659), StringDecoder.decode("", -1039105466), StringDecoder.decode("", -176234135), StringDecoder.decode("", 664796448), StringDecoder.decode("", -1885842855), StringDecoder.decode("", -325130554), StringDecoder.decode("", -1437332875), StringDecoder.decode("", 93866457), StringDecoder.decode("", 1635601762), StringDecoder.decode("", 138473369), StringDecoder.decode("", -542528737), StringDecoder.decode("", 1269623586), StringDecoder.decode("", -1239729364), StringDecoder.decode("", -896788217), StringDecoder.decode("", 664400141), StringDecoder.decode("", 238236460), StringDecoder.decode("", 1828707686), StringDecoder.decode("", 757115818), StringDecoder.decode("", 1738063063), StringDecoder.decode("", 1210173710), StringDecoder.decode("", 705437308), StringDecoder.decode("", 614609484), StringDecoder.decode("", 1331779133), StringDecoder.decode("", -1633555531), StringDecoder.decode("", -1607665045), StringDecoder.decode("", 1707570706), StringDecoder.decode("", -485928141), StringDecoder.decode("", -1254349413), StringDecoder.decode("", -1436281418), StringDecoder.decode("", 712980878), StringDecoder.decode("", -374342456), StringDecoder.decode("", -260708615), StringDecoder.decode("", 270781998), StringDecoder.decode("", -1068259889), StringDecoder.decode("", -1266285945), StringDecoder.decode("", 2081830366), StringDecoder.decode("", -543882002), StringDecoder.decode("", -442061525), StringDecoder.decode("", 1431337265), StringDecoder.decode("", -1849657713)};
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased at runtime, so the cast never fails and the throwable leaves unchanged, even
      // when it is checked.
      throw (T)thrown;
   }

   static {
      // Fills the string table once at class load, before any instance reads it in handleException
      // or the defaulting constructor.
      initStrings();
   }
}
