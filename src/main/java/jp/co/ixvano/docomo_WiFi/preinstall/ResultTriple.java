/*
 * Keeps the first three entries of the given array in order; the array needs at least three
 * elements, and any further entries are ignored.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public final class ResultTriple {

	private final FinderPattern first;
	private final FinderPattern second;
	private final FinderPattern third;

	public ResultTriple(FinderPattern[] patterns) {
		first = patterns[0];
		second = patterns[1];
		third = patterns[2];
	}

	public FinderPattern getFirst() {
		return first;
	}

	public FinderPattern getSecond() {
		return second;
	}

	public FinderPattern getThird() {
		return third;
	}
	
}
