package app.diary.dialog;

/**
 * It declares no members, so one shared instance serves every use.
 */
public final class NoopListener implements g.e.a.a.z.d.b_2 {
    public static final NoopListener INSTANCE = new NoopListener();
}
