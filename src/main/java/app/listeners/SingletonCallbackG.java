package app.listeners;

import g.g.a.b.d.c.b_2;

/**
 * Holds no state, so the single INSTANCE can be shared everywhere.
 */
public final class SingletonCallbackG
        implements b_2 {

    public static final SingletonCallbackG INSTANCE = new SingletonCallbackG();
}
