/*
 * Holds one shared Moshi instance, built once with default adapters, for JSON work.
 */
package com.seldara.android.internal.data;

import com.squareup.moshi.Moshi;

public final class Data {

    private static final Moshi MOSHI = new Moshi.Builder().build();

    public static Moshi moshi() {
        return MOSHI;
    }
}
