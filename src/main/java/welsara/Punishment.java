/*
 * Immutable value describing one punishment template: its kind, reason, actor, time and silent
 * flag, plus an ordered list of entries and a fallback entry. getEntry clamps its index, so
 * callers can never go out of range. Equality, hashing and the text form compare or show all seven
 * fields. The static block sets the defaults and EMPTY.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class Punishment {
   /**
    * Stored as a signed byte but printed unsigned by toString, so -1 appears as 255.
    */
   private final byte kind;
   private final String reason;
   private final Mode actor;
   private final PunishmentEntry fallback;
   private final long time;
   private final boolean silent;
   private final List entries;
   protected static final byte DEFAULT_KIND;
   protected static final int DEFAULT_ID;
   protected static final PunishmentCompanion EMPTY;

   /**
    * Clamping example with three entries: id 5 gives the last, -1 gives the first and 1 gives the
    * second. With no entries, the fallback is returned for any id.
    */
   public final PunishmentEntry getEntry(int id) {
      return this.entries.isEmpty()?this.fallback:(id >= this.entries.size()?(PunishmentEntry)CollectionsKt.last(this.entries)
            :(id < 0?(PunishmentEntry)CollectionsKt.first(this.entries):(PunishmentEntry)this.entries.get(id)));
   }

   public final byte getKind() {
      return this.kind;
   }

   public final String getReason() {
      return this.reason;
   }

   public final Mode getActor() {
      return this.actor;
   }

   public final PunishmentEntry getFallback() {
      return this.fallback;
   }

   public final long getTime() {
      return this.time;
   }

   public final boolean isSilent() {
      return this.silent;
   }

   public final List getEntries() {
      return this.entries;
   }

   /**
    * What the template asks of the sender who uses it: the settings give it no permission of its own.
    */
   public final PlayerInfo getType() {
      return new PlayerInfo(null);
   }

   /**
    * The public constructor taking a DefaultConstructorMarker forwards here and ignores the
    * marker.
    */
   private Punishment(byte kind, String reason, Mode actor, PunishmentEntry fallback, long time, boolean silent, List entries) {
      this.kind = kind;
      this.reason = reason;
      this.actor = actor;
      this.fallback = fallback;
      this.time = time;
      this.silent = silent;
      this.entries = entries;
   }

   public Punishment(byte kind, String reason, Mode actor, PunishmentEntry fallback, long time, boolean silent, List entries, DefaultConstructorMarker marker) {
      this(kind, reason, actor, fallback, time, silent, entries);
   }

   @Override
   public String toString() {
      return strings[0] + Byte.toUnsignedInt(this.kind) + strings[1] + this.reason + strings[2] + this.actor + strings[3] + this.fallback + strings[4] + this.time + strings[5] + this.silent + strings[6] + this.entries + strings[7];
   }

   @Override
   public int hashCode() {
      // Uses the usual 31-multiplier hash; a null reason, actor, fallback or entries list
      // contributes zero.
      int result = Byte.hashCode(this.kind) * 31;
      String reason = this.reason;
      result = (result + (reason != null?reason.hashCode():0)) * 31;
      Mode actor = this.actor;
      result = (result + (actor != null?actor.hashCode():0)) * 31;
      PunishmentEntry fallback = this.fallback;
      result = ((result + (fallback != null?fallback.hashCode():0)) * 31 + Long.hashCode(this.time)) * 31;
      // The silent flag contributes 1 when set and 0 otherwise.
      int silent = this.silent ? 1 : 0;
      if(silent != 0) {
         silent = 1;
      }

      List entries = this.entries;
      return (result + silent) * 31 + (entries != null?entries.hashCode():0);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // The same reference returns true at once. Otherwise every field must match, using null-safe
      // equality for object fields and == for kind, time and silent.
      if(this != other) {
         if(other instanceof Punishment) {
            Punishment punishment = (Punishment)other;
            if(this.kind == punishment.kind && Intrinsics.areEqual(this.reason, punishment.reason) && Intrinsics.areEqual(this.actor, punishment.actor) && Intrinsics.areEqual(this.fallback, punishment.fallback) && this.time == punishment.time && this.silent == punishment.silent && Intrinsics.areEqual(this.entries, punishment.entries)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{DecryptDeobfuscator.decrypt("", 283326908), DecryptDeobfuscator.decrypt("", 743603842), DecryptDeobfuscator.decrypt("", -1180166756), DecryptDeobfuscator.decrypt("", 1548872423), DecryptDeobfuscator.decrypt("", -616084201), DecryptDeobfuscator.decrypt("", 1963462755), DecryptDeobfuscator.decrypt("", 1379192588), DecryptDeobfuscator.decrypt("", 1848605166)};
   }

   static {
      // Both defaults are -1.
      DEFAULT_ID = -1;
      DEFAULT_KIND = -1;
      initStrings();
      // EMPTY is built last, after the text pieces are in place.
      EMPTY = new PunishmentCompanion(null);
   }
}
