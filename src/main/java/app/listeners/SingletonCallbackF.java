package app.listeners;

import g.g.a.b.d.c.d;

/**
 * Holds no state, so the single INSTANCE can be shared everywhere.
 */
public final class SingletonCallbackF
        implements d {

    public static final SingletonCallbackF INSTANCE = new SingletonCallbackF();
}
