// Stand-in for the Taobao network SDK's session class anet.channel.c.a (not served), with the
// members that anet/channel/c/i.java uses: u (a ping is unanswered), m (the session's sequence),
// n (its statistics, d the error message), b() (closes it) and access$4500 (reports an event).
package anet.channel.c;

import anet.channel.entity.EventType;

public class a {

    boolean u;
    String m;
    Statistic n = new Statistic();
    EventType lastEvent;
    boolean closed;

    static void access$4500(a session, EventType event) {
        session.lastEvent = event;
    }

    void b() {
        closed = true;
    }

    static final class Statistic {
        String d;
    }
}
