// Stand-in for the Taobao network SDK's log helper anet.channel.util.a (not served): d() logs a
// message of a session, followed by key/value pairs, at debug level.
package anet.channel.util;

import android.util.Log;

public class a {

    public static void d(String tag, String message, String sequence, Object... keyValues) {
        StringBuilder line = new StringBuilder();
        if (sequence != null) {
            line.append('[').append(sequence).append("] ");
        }
        line.append(message);
        for (Object value : keyValues) {
            line.append(' ').append(value);
        }
        Log.d(tag, line.toString());
    }
}
