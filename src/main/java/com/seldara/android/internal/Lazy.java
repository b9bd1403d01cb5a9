package com.seldara.android.internal;

import java.util.function.Function;

/** A value computed once from a P by the given function, then kept. */
public final class Lazy<R, P> {

    private final Function<P, R> function;
    private boolean computed;
    private R value;

    public Lazy(Function<P, R> function) {
        this.function = function;
    }

    public synchronized R get(P param) {
        if (!computed) {
            value = function.apply(param);
            computed = true;
        }
        return value;
    }
}
