package xxx.imrock.dw.mod.media;

public final class R {
    private R() {
    }
}
