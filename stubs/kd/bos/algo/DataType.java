// Stand-in for the host's data set field types.
package kd.bos.algo;

public class DataType {

	public static final DataType StringType = new DataType();
	public static final DataType LongType = new DataType();
	public static final DataType BigDecimalType = new DataType();
}
