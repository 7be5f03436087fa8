package xxx.imrock.dw.mod.core;

public final class R {
    private R() {
    }
}
