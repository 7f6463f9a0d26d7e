// Stand-in for the host's algorithm engine context.
package kd.bos.algo;

public class AlgoContext implements AutoCloseable {

	@Override
	public void close() {
	}
}
