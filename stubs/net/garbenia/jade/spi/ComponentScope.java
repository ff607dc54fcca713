package net.garbenia.jade.spi;

import org.jspecify.annotations.Nullable;

/** Stand-in for the jade framework's component scope, which can't be had here. */
public interface ComponentScope {

    /** The scope current on this thread, null outside any scope. */
    ThreadLocal<@Nullable ComponentScope> VALUE = new ThreadLocal<>();

}
