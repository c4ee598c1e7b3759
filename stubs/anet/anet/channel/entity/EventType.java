// Stand-in for the Taobao network SDK's anet.channel.entity.EventType (not served): the events a
// session reports; only the one that anet/channel/c/i.java uses.
package anet.channel.entity;

public enum EventType {
    DATA_TIMEOUT
}
