package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

final class TextFormatter {
   private static String[] strings;

   static {
      initStrings();
   }

   @NotNull
   public final String expandHexColors(@NotNull String str) {
      if (StringsKt.contains(str, '#', false)) {
         char[] chars = str.toCharArray();
         StringBuilder builder = new StringBuilder();
         HashMap<String, String> replacements = new HashMap<>();
         int index = 0;

         for (char current : chars) {
            int position = index++;
            if (current == '#' && chars.length > position + 6) {
               boolean valid = true;

               StringsKt.clear(builder);
               builder.append('#');

               // collect the six characters after '#', all of them must be hex digits
               for (int offset = 1; offset <= 6; ++offset) {
                  char digit = chars[position + offset];
                  if (!Character.isDigit(digit) && ('a' > digit || 'f' < digit) && ('A' > digit || 'F' < digit)) {
                     valid = false;
                     break;
                  }

                  builder.append(digit);
               }

               if (valid) {
                  String hex = builder.toString();
                  replacements.put(hex, FormattedMessage.Companion.toHexCodes(hex));
               }
            }
         }

         String result = str;

         for (Map.Entry<String, String> entry : replacements.entrySet()) {
            String key = entry.getKey();
            result = StringsKt.replace(result, key, entry.getValue(), false);
         }

         return result;
      } else {
         return str;
      }
   }

   private final String toHexCodes(String hex) {
      StringBuilder builder = (new StringBuilder(22)).append('§').append('x');
      if (hex == null) {
         throw new NullPointerException(strings[1]);
      } else {
         CharSequence digits = (CharSequence) hex.substring(1);

         for (int index = 0; index < digits.length(); ++index) {
            char digit = digits.charAt(index);
            builder.append('§').append(digit);
         }

         return builder.toString();
      }
   }

   @Nullable
   public final String applyMessage(@NotNull PlatformSender sender, @NotNull String message) {
      try {
         CommandHolder holder = this.parseMessage(message);
         boolean anyFound = false;

         for (TagResult entry : holder.getEntries()) {
            if (entry.isFound()) {
               anyFound = true;
               break;
            }
         }

         if (anyFound && holder.getHandler() != null) {
            if (sender.isPlayer()) {
               if (!sender.hasPermission(strings[2])) {
                  TagResult match = null;

                  for (TagResult entry : holder.getEntries()) {
                     if (Intrinsics.areEqual(entry.getEventKey(), strings[3])) {
                        match = entry;
                        break;
                     }
                  }

                  if (match == null) {
                     throw (Throwable) (new NoSuchElementException(strings[4]));
                  }

                  if (match.isFound()) {
                     return holder.getName();
                  }
               }

               sender.sendJsonMessage(holder.getHandler().toString());
               return null;
            } else {
               return holder.getName();
            }
         } else {
            return message;
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @NotNull
   public final TagResult parseTag(@NotNull String text, @NotNull String tag, @NotNull String key) {
      String opening = '{' + tag + ':';
      if (!StringsKt.contains(text, opening, false)) {
         return new TagResult(key, text, null, false, 12, null);
      } else {
         List words = StringsKt.split(text, new char[]{' '}, false, 0);
         List remaining = CollectionsKt.toMutableList(words);
         int startIndex = 0;
         int removeCount = 1;
         boolean started = false;
         boolean inside = false;
         boolean closed = false;
         ArrayList inner = new ArrayList(remaining.size());
         int index = 0;

         for (Object element : (Iterable) words) {
            int position = index++;
            if (position < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            String word = (String) element;
            if (!started && StringsKt.startsWith(word, opening, false)) {
               started = true;
               inside = true;
               startIndex = position;
               continue;
            }

            if (!inside) {
               continue;
            }

            removeCount++;
            if (!StringsKt.contains(word, '}', false) || StringsKt.contains(word, '{', false)) {
               inner.add(word);
               continue;
            }

            String before = StringsKt.substringBefore(word, '}', word);
            if (((CharSequence) before).length() > 0) {
               inner.add(before);
            }

            // text following the closing brace is kept with the next word
            String after = StringsKt.substringAfter(word, '}', word);
            if (((CharSequence) after).length() > 0) {
               int next = position + 1;
               if (remaining.size() > next) {
                  remaining.set(next, after + (String) remaining.get(next));
               } else {
                  remaining.add(after);
               }
            }

            closed = true;
            break;
         }

         int removeAt = Math.min(remaining.size() - 1, startIndex);
         Iterator range = RangesKt.until(0, started ? removeCount : 0).iterator();

         while (range.hasNext()) {
            ((IntIterator) range).nextInt();
            remaining.remove(removeAt);
         }

         return new TagResult(key, CollectionsKt.joinToString(remaining, strings[5], "", "", -1, "...", null), CollectionsKt.joinToString(inner, strings[6], "", "", -1, "...", null), closed);
      }
   }

   @NotNull
   public final CommandHolder parseMessage(@NotNull String message) {
      TagResult first = this.parseTag(message, strings[7], strings[8]);
      TagResult second = this.parseTag(first.getRemaining(), strings[9], strings[10]);
      TagResult third = this.parseTag(second.getRemaining(), strings[11], strings[12]);
      if (!first.isFound() && !second.isFound() && !third.isFound()) {
         return new CommandHolder(message, null, new TagResult[0]);
      } else {
         JSONObject event = null;
         JSONObject firstEvent = null;
         int count = 0;
         if (first.isFound()) {
            JSONArray contents = new JSONArray();
            contents.add(buildComponent$default(this, first.getInner(), null, null, null, 14, null));
            firstEvent = new JSONObject();
            firstEvent.put(strings[13], strings[14]);
            firstEvent.put(strings[15], contents);
            ++count;
         }

         if (second.isFound()) {
            event = new JSONObject();
            event.put(strings[16], strings[17]);
            event.put(strings[18], second.getInner());
            ++count;
         }

         JSONObject secondEvent = event;

         if (third.isFound()) {
            event = new JSONObject();
            event.put(strings[19], strings[20]);
            event.put(strings[21], third.getInner());
            ++count;
         }

         JSONObject component = null;
         String plain = message;

         for (Pair pair : new Pair[]{PairFactory.pairOf(first, firstEvent), PairFactory.pairOf(second, secondEvent), PairFactory.pairOf(third, event)}) {
            TagResult result = (TagResult) pair.getFirst();
            JSONObject pairEvent = (JSONObject) pair.getSecond();
            if (result.isFound()) {
               component = this.buildComponent(result.getRemaining(), pairEvent, result.getEventKey(), component);
               plain = result.getRemaining();
            }
         }

         if (count > 1 && component != null) {
            component = this.fixupComponent(component);
         }

         return new CommandHolder(plain, component, new TagResult[]{first, second, third});
      }
   }

   @NotNull
   public final JSONObject buildComponent(@NotNull String text, @Nullable JSONObject event, @NotNull String eventKey, @Nullable JSONObject target) {
      boolean fresh = target == null;
      JSONObject result;
      if (fresh && Services.holder.isActive() && Services.holder.get().getPlatform() == 2) {
         String json = GsonComponentSerializer.gson().serialize((Component) VelocityHelper.INSTANCE.toComponent((CharSequence) text));
         Object parsed = JSONValue.parse(json);
         if (parsed == null) {
            throw new NullPointerException(strings[22]);
         }

         result = (JSONObject) parsed;
         if (event != null) {
            JSONArray extra = (JSONArray) result.get(strings[23]);
            if (extra != null) {
               Collection parts = (Collection) (new ArrayList());

               for (Object part : (Iterable) extra) {
                  if (part instanceof JSONObject) {
                     parts.add(part);
                  }
               }

               for (Object part : (Iterable) ((List) parts)) {
                  ((JSONObject) part).put(eventKey, event);
               }
            }
         }
      } else if (fresh && Services.holder.isActive() && (Services.holder.get().getPlatform() == 1 || DebugSettings.isEnabled())) {
         BaseComponent[] components = TextComponent.fromLegacyText(text);
         String json = ComponentSerializer.toString(Arrays.copyOf(components, components.length));
         Object parsed = JSONValue.parse(json);
         if (parsed == null) {
            throw new NullPointerException(strings[24]);
         }

         result = (JSONObject) parsed;
         if (event != null) {
            JSONArray extra = (JSONArray) result.get(strings[25]);
            if (extra != null) {
               Collection parts = (Collection) (new ArrayList());

               for (Object part : (Iterable) extra) {
                  if (part instanceof JSONObject) {
                     parts.add(part);
                  }
               }

               for (Object part : (Iterable) ((List) parts)) {
                  ((JSONObject) part).put(eventKey, event);
               }
            }
         } else if (result.get(strings[26]) != null) {
            DebugLogger logger = (DebugLogger) Services.holder.get().getService(DebugLogger.class);
            Intrinsics.checkNotNullExpressionValue(logger, strings[27]);
            Object section = result.get(strings[28]);
            if (section == null) {
               throw new NullPointerException(strings[29]);
            }

            Iterable entries = ((JSONObject) section).entrySet();
            Collection values = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));

            for (Object entry : entries) {
               values.add(String.valueOf(entry));
            }

            Object[] array = values.toArray(new String[0]);
            if (array == null) {
               throw new NullPointerException(strings[30]);
            }

            String[] names = (String[]) array;
            Integer outcome = (new ReportTask(logger, Arrays.copyOf(names, names.length))).execute();
            if (logger.isDebugEnabled()) {
               logger.debug(outcome);
            }
         }
      } else {
         JSONObject created = target;
         if (created == null) {
            created = new JSONObject();
         }

         result = created;
         if (result instanceof JSONObject) {
            if (fresh) {
               result.put(strings[31], text);
            }

            if (event != null) {
               result.put(eventKey, event);
            }
         }
      }

      JSONObject checked = result;
      if (checked == null) {
         throw new NullPointerException(strings[32]);
      }

      return checked;
   }

   public static JSONObject buildComponent$default(TextFormatter formatter, String text, JSONObject event, String eventKey, JSONObject target, int mask, Object marker) {
      if ((mask & 2) != 0) {
         event = null;
      }

      if ((mask & 4) != 0) {
         eventKey = strings[33];
      }

      if ((mask & 8) != 0) {
         target = null;
      }

      return formatter.buildComponent(text, event, eventKey, target);
   }

   @NotNull
   public final JSONObject fixupComponent(@NotNull JSONObject component) {
      if (!Intrinsics.areEqual(component.get(strings[34]), strings[35])) {
         component.put(strings[36], this.extractPlainText((String) component.get(strings[37])));
      }

      JSONArray extra = (JSONArray) component.get(strings[38]);
      if (extra != null) {
         Collection parts = (Collection) (new ArrayList());

         for (Object part : (Iterable) extra) {
            if (part instanceof JSONObject) {
               parts.add(part);
            }
         }

         for (Object part : (Iterable) ((List) parts)) {
            JSONObject map = (JSONObject) part;
            map.put(strings[39], FormattedMessage.Companion.extractPlainText((String) map.get(strings[40])));
         }
      }

      return component;
   }

   private final String extractPlainText(String text) {
      if (text == null) {
         return null;
      } else {
         TagResult first = this.parseTag(text, strings[41], strings[42]);
         TagResult second = this.parseTag(first.getRemaining(), strings[43], strings[44]);
         TagResult third = this.parseTag(second.getRemaining(), strings[45], strings[46]);
         return third.getRemaining();
      }
   }

   private TextFormatter() {
   }

   public TextFormatter(DefaultConstructorMarker marker) {
      this();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -171802144), StringDecoder.decode("", -1986121629), StringDecoder.decode("", 1822442130), StringDecoder.decode("", -1154724535), StringDecoder.decode("", 895643594), StringDecoder.decode("", -895071424), StringDecoder.decode("", 2125719333), StringDecoder.decode("", -592702336), StringDecoder.decode("", 601762257), StringDecoder.decode("", 954205314), StringDecoder.decode("", -1591129922), StringDecoder.decode("", 1575501947), StringDecoder.decode("", -2035075438), StringDecoder.decode("", -661750861), StringDecoder.decode("", -194367481), StringDecoder.decode("", 579310390), StringDecoder.decode("", -394429516), StringDecoder.decode("", -300713019), StringDecoder.decode("", -1609332432), StringDecoder.decode("", -1751872042), StringDecoder.decode("", 142231794), StringDecoder.decode("", -722033356), StringDecoder.decode("", -336587066), StringDecoder.decode("", 872452312), StringDecoder.decode("", -696732161), StringDecoder.decode("", -926229195), StringDecoder.decode("", -2055924745), StringDecoder.decode("", 303793854), StringDecoder.decode("", 1352160009), StringDecoder.decode("", 449054155), StringDecoder.decode("", -246586485), StringDecoder.decode("", 1433590685), StringDecoder.decode("", 266747825), StringDecoder.decode("", 1185403561), StringDecoder.decode("", -159842542), StringDecoder.decode("", 1763714510), StringDecoder.decode("", 928358909), StringDecoder.decode("", 913918809), StringDecoder.decode("", 1580062628), StringDecoder.decode("", 2105099378), StringDecoder.decode("", 1988004654), StringDecoder.decode("", 1031201795), StringDecoder.decode("", 136779907), StringDecoder.decode("", 959255911), StringDecoder.decode("", 1323249157), StringDecoder.decode("", -899666601), StringDecoder.decode("", 309689553), StringDecoder.decode("", 21233318), StringDecoder.decode("", 247860761), StringDecoder.decode("", 1419187133), StringDecoder.decode("", -146359384)};
   }

   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
