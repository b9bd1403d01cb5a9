package com.seldara.android.internal;

import java.util.UUID;

/** The app session: one id for as long as this object lives. */
public final class Session {

    private final String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }
}
