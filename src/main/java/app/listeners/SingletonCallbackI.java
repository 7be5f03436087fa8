package app.listeners;

import g.g.a.b.d.c.c;

/**
 * Holds no state, so the single INSTANCE can be shared everywhere.
 */
public final class SingletonCallbackI
        implements c {

    public static final SingletonCallbackI INSTANCE = new SingletonCallbackI();
}
