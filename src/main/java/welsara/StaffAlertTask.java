/*
 * Task that, unless the login handler reports the normalized target as ignored under flag 2, sends
 * the message through sendToTarget. When notify is set and the connector is ready, it also submits
 * a DelayedMessageCallback built from this task.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class StaffAlertTask extends AbstractTask
{
    private final String target;
    private final CharSequence message;
    private final boolean notify;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public void run() {
        if (!this.getLoginHandler().isIgnored((byte)2, NameClassifier.normalize(this.target))) {
            this.getLoginHandler().sendToTarget(this.message, strings[0]);
            // The follow-up callback needs both notify and a ready connector; otherwise only the
            // immediate send happens.
            if (this.notify && this.getConnector().isReady()) {
                this.getConnector().submit(new DelayedMessageCallback(this));
            }
        }
    }
    
    public final String getTarget() {
        return this.target;
    }
    
    public final CharSequence getMessage() {
        return this.message;
    }
    
    public StaffAlertTask(@NotNull final PluginHost plugin, @NotNull final String target, @NotNull final CharSequence message, final boolean notify) {
        super(plugin);
        this.target = target;
        this.message = message;
        this.notify = notify;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", 63444859) };
    }
}
