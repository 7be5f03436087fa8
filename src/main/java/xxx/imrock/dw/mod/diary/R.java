package xxx.imrock.dw.mod.diary;

public final class R {
    private R() {
    }
}
