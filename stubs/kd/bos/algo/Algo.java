// Stand-in for the host's algorithm engine entry point.
package kd.bos.algo;

public class Algo {

	public static AlgoContext newContext() {
		return new AlgoContext();
	}
}
