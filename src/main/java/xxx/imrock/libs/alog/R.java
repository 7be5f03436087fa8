package xxx.imrock.libs.alog;

public final class R {
	private R() {
	}

	public static final class string {
		public final static int androidx_startup = 0x7f13001b;

		private string() {}
	}

}
