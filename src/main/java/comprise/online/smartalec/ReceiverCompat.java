/*
 * Static helpers that register a receiver through the three-argument registerReceiver, which takes
 * export flags, on one of three component types. Each returns what that call returns: the first
 * matching sticky intent, or null.
 */
package comprise.online.smartalec;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public final class ReceiverCompat {
    /**
     * The overloads differ only in the component type the receiver is bound to, so the receiver's
     * lifetime follows that component.
     */
    public static Intent registerReceiver(
            FullscreenActivity context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(
            SmartPrintService context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(
            mainv4 context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }
}
