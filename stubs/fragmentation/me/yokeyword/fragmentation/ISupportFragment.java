// Stand-in for Fragmentation's ISupportFragment (library not served): the type of the fragments
// that SupportActivity and SupportFragment load, show, hide and find. Every one is a support
// Fragment (SupportFragment).
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
