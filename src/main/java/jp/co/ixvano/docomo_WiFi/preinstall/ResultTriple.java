package jp.co.ixvano.docomo_WiFi.preinstall;

public final class ResultTriple {

	private final ResultPoint first;
	private final ResultPoint second;
	private final ResultPoint third;

	public ResultTriple(ResultPoint[] patterns) {
		first = patterns[0];
		second = patterns[1];
		third = patterns[2];
	}

	public ResultPoint getFirst() {
		return first;
	}

	public ResultPoint getSecond() {
		return second;
	}

	public ResultPoint getThird() {
		return third;
	}
	
}
