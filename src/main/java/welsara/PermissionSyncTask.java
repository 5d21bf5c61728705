/*
 * Counts the records stored for one resolved player name in each main SQL dialect and reports each
 * count to the command sender. A Kotlin caller invokes it as a one-argument function with a
 * Database. It first stores the resolved name back into the shared NamesTask, then runs one count
 * query per main dialect, logs every result and sends one chat line per dialect before flushing
 * the database.
 */
package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PermissionSyncTask extends Lambda implements Function1 {
	protected final NamesTask manager;
	private static String[] strings;

	static {
		initStrings();
	}

	/**
	 * Function1.invoke cannot declare checked exceptions, so IOException and SQLException are
	 * rethrown wrapped in IllegalStateException; Unit.INSTANCE is the Kotlin "no value" result.
	 */
	@Override
	public Object invoke(Object argument) {
		try {
		sendEntryCounts((Database)argument);
		} catch (IOException | SQLException e) {
			throw new IllegalStateException(e);
		}
		return Unit.INSTANCE;
	}
	public final void sendEntryCounts(final @NotNull Database database) throws IOException, SQLException {
		// A placeholder database gets the DISABLED message and an exception that aborts the task,
		// so no query, message or flush happens.
		if(database.isPlaceholder()) {
			AbstractTask.output.send(Message.DISABLED);
			throw new BansRuntimeException();
		}

		// The current name is overwritten with the resolved argument before anything reads it, so
		// the lookup key and the messages below both use the resolved form.
		NamesTask.setCurrentName(this.manager, PlayerCommands.resolveArgument(this.manager,
				this.manager.getSender(), this.manager.getNames(), NamesTask.getCurrentName(this.manager)));
		// A name matching NameFilter is replaced by a fixed key for the count query; the messages
		// still show the name itself.
		final String playerUuid = NameFilter.INSTANCE.matches(NamesTask.getCurrentName(this.manager)) ? strings[0] : NamesTask.getCurrentName(this.manager);

		final SqlDialect[] supported = SqlDialect.all();
		Collection<SqlDialect> enabled = new ArrayList();
		// Only main dialects are counted: if all() returns three dialects and two are main, two
		// queries run and two lines are sent.
		for(SqlDialect dialect : supported) {
			if(dialect.isMain()) {
				enabled.add(dialect);
			}
		}
		final List<SqlDialect> activeDialects = (List<SqlDialect>) enabled;
		Collection<Pair> records = new ArrayList(CollectionsKt.collectionSizeOrDefault(activeDialects, 10));
		for(SqlDialect dialect : activeDialects) {
			records.add(PairFactory.pairOf(dialect, Database.count(database, dialect,
				playerUuid, false, 4, null)));
		}

		// Every pair is logged before the first message goes out.
		for(Pair union : records) {
			this.manager.getDebugLogger().debug(union);
		}

		for(Pair union : records) {
			PlayerCommands.sendMessage(this.manager, new StringBuilder()
					.append(MessageKeys.DEFAULT)
					.append(strings[1])
					.append(MessageKeys.HIGHLIGHT)
					.append(((Number) union.getSecond()).longValue())
					.append(MessageKeys.DEFAULT)
					.append(' ')
					.append(((SqlDialect) union.getFirst()).name().toLowerCase(Locale.ENGLISH))
					.append(strings[3])
					.append(MessageKeys.HIGHLIGHT)
					.append(strings[4])
					.append(NamesTask.getCurrentName(this.manager))
					.append(MessageKeys.DEFAULT)
					.append('.')
					.toString());
		}
		// Reached only when every count and message succeeded.
		database.flush();
	}
	PermissionSyncTask(NamesTask manager) {
		// Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
		super(1);
		this.manager = manager;
	}

	private static final void initStrings() {
		strings = new String[]{StringCipher.decode("", -194177270),
				StringCipher.decode("", 606844997), StringCipher.decode("", -1201208901),
				StringCipher.decode("", 723418995),
				StringCipher.decode("", -264585191)};
	}
}
