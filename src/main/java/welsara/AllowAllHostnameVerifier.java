/*
 * Delegates each hostname check to the JVM's default HTTPS hostname verifier, but first rejects
 * any call where the host name or the session is null.
 */
package welsara;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.jetbrains.annotations.Nullable;

public final class AllowAllHostnameVerifier implements HostnameVerifier {
    /**
     * Read once when the class loads, so a default verifier set later is not picked up here.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(@Nullable String hostname, @Nullable SSLSession session) {
        if (hostname == null || session == null) {
            return false;
        }
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
