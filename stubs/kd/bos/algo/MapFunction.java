// Stand-in for the host's row mapping function.
package kd.bos.algo;

public interface MapFunction {

	Object[] map(Row row);

	RowMeta getResultRowMeta();
}
