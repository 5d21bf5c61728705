/*
 * Reads punishment rows from SQL tables over a JDBC Connection and copies them into a Database as
 * PlayerData entries. execute drives importTable twice, first with Mode.BAN and then with
 * Mode.MUTE. Each pass reads player rows, adds those whose uuid has no existing punishment, and
 * runs an EnqueueEntryTask for every row. When deep is set, each pass also reads address rows and
 * hands them to insertIfAbsent. Counters inherited from Importer track the added entries, and all
 * query text and column labels come from a static string array filled once when the class loads.
 */
package welsara;

import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@SuppressWarnings("SameParameterValue")
public final class SqlImporter extends Importer {
	/**
	 * Filled once by the static initializer before any constructor or method runs; query
	 * fragments, column labels and table names are all read from it by index.
	 */
	private static String[] strings;

	static {
		initStrings();
	}
	
	private static void initStrings() {
		strings = new String[]{StringDecoder.decode("",-1621147237),StringDecoder.decode("",913227654),StringDecoder.decode("",1994746231),StringDecoder.decode("",1201775698),StringDecoder.decode("",-1655286969),StringDecoder.decode("",1902010551),StringDecoder.decode("",-420417810),StringDecoder.decode("",-785557141),StringDecoder.decode("",-844944873),StringDecoder.decode("",1284738094),StringDecoder.decode("",1604331937),StringDecoder.decode("",1987463846),StringDecoder.decode("",-696859555),StringDecoder.decode("",441032587),StringDecoder.decode("",943798695),StringDecoder.decode("",-564420788),StringDecoder.decode("",1495008126),StringDecoder.decode("",-1073242099),StringDecoder.decode("",-432283119),StringDecoder.decode("",-433246233),StringDecoder.decode("",-951726315),StringDecoder.decode("",1302395709),StringDecoder.decode("",-1413486902),StringDecoder.decode("",1179989097),StringDecoder.decode("",-1761014296),StringDecoder.decode("",-1900275324),StringDecoder.decode("",1362835804),StringDecoder.decode("",1227821989),StringDecoder.decode("",-2076005339),StringDecoder.decode("",1313059613),StringDecoder.decode("",931132121),StringDecoder.decode("",-1468132158),StringDecoder.decode("",-482022147),StringDecoder.decode("",-1362799998),StringDecoder.decode("",-2089378575),StringDecoder.decode("",1950725922),StringDecoder.decode("",1233969801),StringDecoder.decode("",245328462),StringDecoder.decode("",289502471),StringDecoder.decode("",1287293508),StringDecoder.decode("",-516817132),StringDecoder.decode("",-422355166),StringDecoder.decode("",-427519496),StringDecoder.decode("",660647160)}; 
	}

	public SqlImporter(@NotNull PluginHost d) {
		super(d,
				strings[42],
				strings[43], 0, 0L, 24, null);
	}

	@Override
	public boolean matchesTableName(@NotNull String name) {
		if (!super.matchesTableName(name)) {
			if (!ArraysKt.contains(new String[] { strings[0], strings[1], strings[2] }, name.toLowerCase(Locale.ENGLISH))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void execute(@NotNull String name, @NotNull Connection conn, @NotNull Database out, boolean deep)
			throws IOException, SQLException {
		boolean ip_based;
		// Case-sensitive check for the character '7' in the name; in the deep pass it decides
		// whether address columns are read as raw bytes or as a packed number.
		ip_based = StringsKt.contains(name, '7', false);

		// Bans are imported before mutes, and both calls share the same connection, output and
		// flags.
		importTable(strings[7], Mode.BAN, conn, out, deep, ip_based);
		importTable(strings[8], Mode.MUTE, conn, out, deep, ip_based);
	}

	private void importTable(String table, Mode mode, Connection conn, Database out, boolean deep, boolean ip_based)
			throws IOException, SQLException {
		// Builds the query by concatenating fixed fragments with the source name and the table
		// argument.
		try (PreparedStatement ps = conn.prepareStatement(
				strings[9] + getSourceName() +
						strings[10] + table +
						strings[11] + getSourceName() +
						strings[12] + getSourceName() +
						strings[13] + table +
						strings[14] + getSourceName() +
						strings[15])) {
			// execute() returns true only when the statement produced a result set; otherwise the
			// row loop is skipped and only the deep pass may run.
			if (ps.execute()) {
				Intrinsics.checkNotNullExpressionValue(ps, strings[16]);
				try (ResultSet rs = ps.getResultSet()) {
					while (rs.next()) {
						String id = rs.getString(strings[17]);
						UUID uuid = UuidCodec.fromBytes(rs.getBytes(strings[18]));
						String reason = rs.getString(strings[19]);
						UUID banner = UuidCodec.fromBytes(rs.getBytes(strings[20]));
						// Stored times are scaled by 1000, so a stored 90 becomes 90000.
						long time = rs.getLong(strings[21]) * 1000L;
						long until = rs.getLong(strings[22]) * 1000L;

						String uuid_s = uuid.toString();
						String bannerName = resolveName(banner);
						// A null reason column throws here and ends the whole import.
						Intrinsics.checkNotNullExpressionValue(reason, strings[23]);

						// Player entries carry the uuid and no address; the other literal
						// arguments are the same for every imported row.
						PlayerData entry = new PlayerData(
								mode,
								uuid_s,
								null,
								reason,
								banner.toString(),
								bannerName,
								strings[24],
								null,
								time,
								until,
								(byte) 0,
								false,
								false,
								false,
								0L,
								31744,
								null);

						// The entry is added only when findPunishment, called with its defaulted
						// arguments, finds nothing for this uuid; otherwise a warning naming the
						// uuid is logged.
						if (Database.findPunishment$default(out, uuid_s, null, null, null,
								false, false, 62, null) == null) {
							out.add(entry);

							// Only the ban pass advances the entry counter; mutes are added
							// without being counted.
							if (mode == Mode.BAN) {
								getEntryCounter().incrementAndGet();
							}
						} else {
							getLogger().warning(strings[25] + uuid_s);
						}

						PluginHost host = getPlugin();
						Intrinsics.checkNotNullExpressionValue(id, strings[26]);
						// Runs for every row, whether added or skipped, and runs synchronously
						// because run() is called directly.
						new EnqueueEntryTask(host, id, uuid_s, strings[27]).run();
					}
				}
			}

			// The address query does not use the table argument, so with deep set it runs on both
			// passes, and each pass tags its rows with that pass's mode.
			if (deep) {
				getLogger().info(strings[28]);
				try (PreparedStatement ipBanStatement = conn
						.prepareStatement(
								strings[29] + getSourceName() +
										strings[30])) {
					if (ipBanStatement.execute()) {
						Intrinsics.checkNotNullExpressionValue(ipBanStatement, strings[31]);
						try (ResultSet rs = ipBanStatement.getResultSet()) {
							while (rs.next()) {

								String ip;
								if (ip_based) {
									// getByAddress accepts 4- or 16-byte arrays and throws
									// UnknownHostException, an IOException, for any other length.
									ip = InetAddress.getByAddress(
											rs.getBytes(strings[32])).getHostAddress()
											.toString();
								} else {
									// IPv4 address stored as a number
									long ip_raw = rs.getLong(strings[33]);
									// Splits the low 32 bits into four octets, highest first; for
									// example 3232235777 (0xC0A80101) gives 192, 168, 1 and 1,
									// joined by the separator strings.
									ip = (ip_raw >> 24 & 255) + strings[34]
											+ (ip_raw >> 16 & 255) + strings[35]
											+ (ip_raw >> 8 & 255) + strings[36]
											+ (ip_raw & 255);
								}

								String reason = rs.getString(strings[37]);
								UUID uuid = UuidCodec.fromBytes(rs.getBytes(strings[38]));
								long time = rs.getLong(strings[39]) * 1000L;
								long until = rs.getLong(strings[40]) * 1000L;
								// For an address row, the name is resolved from the uuid column,
								// which is also stored as the banner.
								String bannerName = resolveName(uuid);

								// Address entries carry the ip and a null uuid, and set the
								// boolean that player entries leave false.
								PlayerData entry = new PlayerData(
										mode,
										null,
										ip,
										reason,
										uuid.toString(),
										bannerName,
										strings[41],
										null,
										time,
										until,
										(byte) 0,
										false,
										true,
										false,
										0L,
										27648,
										null);

								// insertIfAbsent receives both counters and decides for itself
								// whether the entry is new.
								insertIfAbsent(out, entry, getEntryCounter(), getIpBanCounter());
							}
						}
					}
				}
			}
		}
	}
}
