/*
 * Buffers name, uuid and origin triples in a bounded queue and drains them on a repeating schedule
 * into PunishmentBroadcastTask runs. enqueue adds a triple when join logging is on and the uuid is
 * not ignored. run, which onEnable schedules, takes a batch sized by how full the queue is, and
 * skips draining while storage is busy unless the queue is at least half full. An AtomicBoolean
 * stops runs from overlapping, and a head already present in the store's queue ends the current
 * batch.
 */
package welsara;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class SqlQueueWorker extends PluginModule implements Runnable {
	/**
	 * Resolved on the first getStore call through StoreSupplier and reused after that.
	 */
	private final Lazy lazyStore = LazyKt.lazy(
			new StoreSupplier(this));

	private DatabaseQueueWorker getStore() {
		return (DatabaseQueueWorker)lazyStore.getValue();
	}
	
	/**
	 * Bounded to 512 entries; offer returns false when the queue is full, and enqueue ignores that
	 * result, so extra records are dropped.
	 */
	private final ArrayBlockingQueue<StringTriple> pending = new ArrayBlockingQueue<>(
			capacity
	);
	
	/**
	 * Set by the run that wins compareAndSet and cleared in its finally block, so a tick that
	 * arrives mid-drain does nothing.
	 */
	private final AtomicBoolean running = new AtomicBoolean();
	
	protected final static int capacity = 512;
	protected final static long interval = 80L;
	protected final static SqlQueueWorkerCompanion noop;

		@Override
		public void onEnable() {
			// The same interval is used as both the initial delay and the period.
			plugin.runRepeating(this, interval, interval);
		}
	@Override
		public void onDisable() {
			// Discards buffered records without broadcasting them.
			pending.clear();
		}
		@Override
		public void onReload() {
			onDisable();
		onEnable();
		}

	public SqlQueueWorker(@NotNull PluginHost d) {
		super(d);
	}

		@Override
		public void run() {
			if (running.compareAndSet(false, true)) {
				DatabaseConnector storage = (DatabaseConnector) plugin
						.getService(DatabaseConnector.class);
				try {
					int loadLevel;
					int queuedCount = getQueue(this).size();
					// Thresholds are fractions of 512: 256 or more gives level 3, 128 or more
					// level 2, and 64 or more level 1; for example, 100 queued gives level 1 and a
					// batch of 40.
					if (queuedCount >= (capacity / 2)) {
						loadLevel = 3;
					} else if (queuedCount >= (capacity / 4)) {
						loadLevel = 2;
					} else if (queuedCount >= (capacity / 8)) {
						loadLevel = 1;
					} else {
						loadLevel = 0;
					}

					int batch;
					switch (loadLevel) {
					case 1:
						batch = 40;
						break;
					case 2:
						batch = 50;
						break;
					case 3:
						batch = 80;
						break;
					default:
						batch = 20;
						break;
					}

					// Drains only when storage is not busy at level 2, except that level 3 drains
					// regardless.
					if (!storage.isBusy(2) || loadLevel > 2) {
						for (int i = 1; i <= batch; i++) {

							StringTriple e = pending.peek();

							// An empty queue, or a head already present in the store's queue, ends
							// the batch and leaves that head in place.
							if (e == null) {
								return;
							} else if (!isDuplicate(e)) {
								StringTriple polled = pending.poll();
								// If another consumer took the peeked head first, the polled
								// element is checked again; a duplicate is put back at the tail
								// and the batch ends.
								if (polled != e && isDuplicate(polled)) {
									pending.offer(polled);
									return;
								}
								e = polled;
							} else {
								return;
							}

							new PunishmentBroadcastTask(plugin, e.getFirst(), e.getSecond(), e.getThird()).run();
						}
					}
				} catch (Exception e) {
					// Interruptions are ignored and other failures go to the storage error
					// handler; the finally block releases the flag in every case.
					if (!(e instanceof InterruptedException)) {
						storage.handleError(e);
					}
				} finally {
					running.set(false);
				}
			}
		}
		private boolean isDuplicate(StringTriple e) {
			// Compares all three fields, with null-aware equality, against every element of the
			// store's queue.
			for (Object o : (Iterable<?>) getStore().getQueue()) {
				StringTriple t = (StringTriple) o;
				if (Intrinsics.areEqual(t.getFirst(), e.getFirst()) 
					&& Intrinsics.areEqual(t.getSecond(), e.getSecond())
					&& Intrinsics.areEqual(t.getThird(), e.getThird())) {
					return true;
				}
			}
			return false;
		}

		public final void enqueue(@Nullable String name, @Nullable String uuid, @Nullable String serverOrigin) {
			LoginHandler loginHandler = (LoginHandler) plugin
					.getService(LoginHandler.class);

			DebugLogger logger = (DebugLogger) plugin
					.getService(DebugLogger.class);
			// Nothing is queued unless join logging is enabled and the login handler does not
			// ignore this uuid under byte 0.
			if (logger.getSettings().isLogJoins() && !loginHandler.isIgnored((byte)0, uuid))
			{
					// name and uuid must be non-null from here on; a null throws before anything
					// is queued.
					Intrinsics.checkNotNull(name);
					Intrinsics.checkNotNull(uuid);
					pending.offer(new StringTriple(
							name,
							NameClassifier.normalize(uuid),
							serverOrigin));

				if (logger.isDebugEnabled()) {
					logger.debug(
						strings[0] + name);
				}
			}
		}

		/**
		 * Static accessor that run uses to read the queue size.
		 */
		public static final ArrayBlockingQueue<StringTriple> getQueue(SqlQueueWorker worker) {
			return worker.pending;
		}

		private final static String[] strings;
		static {
			strings = new String[]{StringDecoder.decode("",-1881931591)};
			noop = new SqlQueueWorkerCompanion(null);
		}
	}
