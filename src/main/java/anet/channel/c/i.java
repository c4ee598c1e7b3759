/*
 * A Runnable that, when run, checks the session's u flag and, only if set, logs a timeout, fires
 * DATA_TIMEOUT through a, records a reason in n.d and calls b().
 */
package anet.channel.c;

import anet.channel.entity.EventType;

final class i implements Runnable {
    final a a_3;

    i(a session) {
        this.a_3 = session;
    }

    @Override
    public final void run() {
        // The ping is still unanswered: report a data timeout and close the session.
        if (this.a_3.u) {
            anet.channel.util.a.d("awcn.TnetSpdySession", "send msg time out!", this.a_3.m, "pingUnRcv:", this.a_3.u);
            try {
                a.access$4500(this.a_3, EventType.DATA_TIMEOUT);
                // n can be null, so the reason text is written only when it exists.
                if (this.a_3.n != null) {
                    this.a_3.n.d = "ping time out";
                }
                this.a_3.b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
