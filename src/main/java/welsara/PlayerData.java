/*
 * One punishment record: its kind, whose id or address, why, by whom, where, when and until when.
 * Most fields are fixed at construction. The id, the active flag and the removal details can
 * change later, and the expiry checks and isActiveFor read them to decide whether the record still
 * applies to a player.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import welsara.api.Entry;

public final class PlayerData implements Entry {
   private final Mode type;
   private final String uuid;
   private final String ip;
   private final String reason;
   private final String actor;
   private final String actorName;
   private final String serverScope;
   private final String origin;
   private final long date;
   private final long expires;
   private final byte templateId;
   private final boolean acknowledged;
   private final boolean ipBased;
   private final boolean silent;
   /**
    * Settable because the id is known only after the record is stored; the defaulting constructor
    * starts it at -1.
    */
   private long id;
   /**
    * New records start active; setActive can turn them off.
    */
   private boolean active = true;
   private String removedBy;
   private long removedAt;

   public PlayerData(@NotNull Mode type, @Nullable String uuid, @Nullable String ip, @NotNull CharSequence reason, @Nullable String actor, @Nullable String actorName, @Nullable String serverScope, @Nullable String origin, long date, long expires, byte templateId, boolean acknowledged, boolean ipBased, boolean silent, long id) {
      this.type = type;
      this.uuid = uuid;
      this.ip = ip;
      this.reason = reason.toString();
      this.actor = actor;
      this.actorName = actorName;
      this.serverScope = serverScope;
      this.origin = origin;
      this.date = date;
      this.expires = expires;
      this.templateId = templateId;
      this.acknowledged = acknowledged;
      this.ipBased = ipBased;
      this.silent = silent;
      this.id = id;
   }

   /**
    * Fills in defaults by mask bit: 1024 gives template id -1; 2048, 4096 and 8192 make the record
    * not acknowledged, not address-based and not silent; 16384 gives id -1.
    */
   public PlayerData(Mode type, String uuid, String ip, CharSequence reason, String actor, String actorName, String serverScope, String origin, long date, long expires, byte templateId, boolean acknowledged, boolean ipBased, boolean silent, long id, int mask, DefaultConstructorMarker marker) {
      this(type, uuid, ip, reason, actor, actorName, serverScope, origin, date, expires, (mask & 1024) != 0 ? -1 : templateId, (mask & 2048) != 0 ? false : acknowledged, (mask & 4096) != 0 ? false : ipBased, (mask & 8192) != 0 ? false : silent, (mask & 16384) != 0 ? -1L : id);
   }

   public final Mode getType() {
      return this.type;
   }

   @Override
   public final String getUuid() {
      return this.uuid;
   }

   @Override
   public final String getIp() {
      return this.ip;
   }

   @Override
   public final String getReason() {
      return this.reason;
   }

   @Override
   public final String getActor() {
      return this.actor;
   }

   @Override
   public final String getActorName() {
      return this.actorName;
   }

   @Override
   public final String getServerScope() {
      return this.serverScope;
   }

   @Override
   public final String getOrigin() {
      return this.origin;
   }

   @Override
   public final long getDate() {
      return this.date;
   }

   @Override
   public final long getExpires() {
      return this.expires;
   }

   public final byte getTemplateId() {
      return this.templateId;
   }

   public final boolean isAcknowledged() {
      return this.acknowledged;
   }

   @Override
   public final boolean isIpBased() {
      return this.ipBased;
   }

   @Override
   public final boolean isSilent() {
      return this.silent;
   }

   @Override
   public final long getId() {
      return this.id;
   }

   public final void setId(long id) {
      this.id = id;
   }

   @Override
   public final boolean isActive() {
      return this.active;
   }

   public final void setActive(boolean active) {
      this.active = active;
   }

   public final String getRemovedBy() {
      return this.removedBy;
   }

   public final long getRemovedAt() {
      return this.removedAt;
   }

   public final void setRemoved(@Nullable String removedBy, long removedAt) {
      this.removedBy = removedBy;
      this.removedAt = removedAt;
   }

   /**
    * An expiry of zero or below means the record never runs out.
    */
   public final boolean isPermanent() {
      return this.expires <= 0L;
   }

   public final boolean isTemporary() {
      return !this.isPermanent();
   }

   /**
    * A temporary record expires once now reaches its expiry: with expires 5000 it is expired at
    * now 5000 but not at 4999. A permanent record never expires.
    */
   public final boolean isExpired(long now) {
      return !this.isPermanent() && this.expires <= now;
   }

   /**
    * Applies when the record is active and unexpired and either the id matches, or the record is
    * address-based and the address matches. A null id or address never matches.
    */
   public final boolean isActiveFor(@Nullable String uuid, @Nullable String ip, long now) {
      return this.active && !this.isExpired(now) && (uuid != null && uuid.equals(this.uuid) || this.ipBased && ip != null && ip.equals(this.ip));
   }

   /**
    * Gives the kind, "#" and the id; an unstored record made by the defaulting constructor shows
    * #-1.
    */
   @Override
   public String toString() {
      return this.type + "#" + this.id;
   }
}
