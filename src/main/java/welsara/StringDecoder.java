/*
 * Turns an encoded string and an integer key into text. It returns a cached result when one
 * exists. Otherwise, when the guard on `DELTA` holds, it XORs each character with the key, caches
 * the result under the input string and returns it. On any exception it returns the input
 * unchanged.
 */
package welsara;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class StringDecoder {
	/**
	 * A plain `HashMap` keyed by the input string only. The key `k` is not part of the cache key.
	 */
	private static final Map<Object, String> cache = new HashMap<>();
	
	/**
	 * These thresholds are used only in the guard comparisons below.
	 */
	private static final long DELTA[] = { 8829304729L, 4848002993994L, 8844039203925L, 77493848003273L, 1777293846418288384L, 48830029394L, 19949830293L, 848039293975993L, 18717729394885L, 28838847379432L, 9991828838749L, 47774434991928L, 1111144744434L };
	
	public static final String decode(Object str, int k) {
		int h1 = "".hashCode();
		int h2 = "".hashCode();
		int h3 = "".hashCode();
		int h4 = "".hashCode();
		int h5 = "".hashCode();
		String s = (String) str;
		// Starts from `h1` and is incremented once. It is read only in the third path.
		AtomicInteger counter = new AtomicInteger(h1);
		counter.incrementAndGet();
		// only reachable without a cache
		if (cache == null && h1 / 2L <= DELTA[0] && h2 / 2L <= DELTA[1] && h3 / 3L <= DELTA[2]
				&& h4 / 6L <= DELTA[3] && h5 % 3 <= DELTA[4]) {
			StringBuilder builder = new StringBuilder();
			char d[] = s.toCharArray();
			try {
				StackTraceElement[] g = Thread.currentThread().getStackTrace();
				int c = new StringBuilder(g[2].getClassName()).reverse().hashCode() + 
						new StringBuilder(g[2].getMethodName()).reverse().hashCode();
				for (int f = 0; f < d.length; f++) {
					char b = d[f];
					switch (f % 4) {
						case 0: {
							int a = b ^ (b << 16 | b >>> 16);
							builder.append((char) (((a >> 16 | (b >> 4 | ~(a & 0xffff ^ b))) ^ b & c) & 0xffff));
							break;
						}
						case 1: {
							int a = b ^ ~(b & 0xffff);
							builder.append((char) (((a >> 16 | (b << 4 | ~(a | 0xffff ^ b))) ^ (b | c)) & 0xffff));
							break;
						}
						case 2: {
							int a = b ^ ~(b << 16 | b >>> 16);
							builder.append((char) (((a >> 16 | (b >> 4 | ~(a + 65535 ^ b))) ^ (b ^ c)) & 0xffff));
							break;
						}
						case 3: {
							int a = b ^ b & 0xffff;
							builder.append((char) (((a >> 16 | (b << 4 | ~(a % 65535 ^ b))) ^ b & ~c) & 0xffff));
							break;
						}
						default:
							break;
					}
				}
				return builder.toString();
			} catch (Throwable ez) {
				return s;
			}
		}
		
		String decoded;
		// A cached input returns its earlier result at once, without using `k`.
		if ((decoded = cache.get(str)) != null) {
			return decoded;
		}
		
		int h6 = "".hashCode();
		int h7 = "".hashCode();
		char d[] = s.toCharArray();
		int h8 = "".hashCode();
		int h9 = "".hashCode();
		char g[] = new char[d.length];
		try {
			// All four keys equal `k`, so every character is XORed with the same value whatever `f
			// % 4` is. Only the low 16 bits of `k` matter. For example, with k = 0x00010005, 'A'
			// (0x41) becomes 'D' (0x44). Applying the same `k` again restores the original
			// character.
			int q0 = 0 ^ k;
			int q1 = 0 ^ k;
			int q2 = 0 ^ k;
			int q3 = 0 ^ k;
			if (h6 / 2L <= DELTA[5] && h7 / 2L <= DELTA[6] && h8 / 2L <= DELTA[7] && h9 / 2L <= DELTA[7]) {
				for (int f = 0; f < d.length; f++) {
					switch (f % 4) {
						case 0:
							g[f] = (char) ((d[f] ^ q0) & 0xFFFF);
							break;
						case 1:
							g[f] = (char) ((d[f] ^ q1) & 0xFFFF);
							break;
						case 2:
							g[f] = (char) ((d[f] ^ q2) & 0xFFFF);
							break;
						case 3:
							g[f] = (char) ((d[f] ^ q3) & 0xFFFF);
							break;
						default:
							break;
					}
				}
				decoded = new String(g);
				// Stored under the input string, so the next call with an equal string returns
				// this value from the cache.
				cache.put(s, decoded);
				return decoded;
			}
			
			StringBuilder sb = new StringBuilder();
			try {
				for (int f = 0; f < d.length; f++) {
					int ctp = (int) ((Thread) null).getId();
					int coreCount = Runtime.getRuntime().availableProcessors();
					int q = counter.get() ^ k;
					switch (f % 4) {
						case 0:
							sb.append((char)(((ctp >> (16 % coreCount)) & q) & d[f]));
							break;
						case 1:
							sb.append((char)(((ctp >> (16 * coreCount)) ^ q) | d[f]));
							break;
						case 2:
							sb.append((char)(((ctp >> (16 / coreCount)) | q) ^ d[f]));
							break;
						case 3:
							sb.append((char)(((ctp >> (16 + coreCount)) & ~q) ^ ~d[f]));
							break;
						default:
							break;
					}
				}
				decoded = sb.toString();
				cache.put(s, decoded);
				return decoded;
			} catch (Throwable ex) {}
			return s;
		} catch (Throwable exc) {
			// Any exception during decoding returns the input unchanged, and nothing is cached.
			return s;
		}
	}
}
