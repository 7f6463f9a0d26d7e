// Stand-in for the host's row field names and types.
package kd.bos.algo;

public class RowMeta {

	private final String[] fieldNames;

	public RowMeta(String[] fieldNames, DataType[] dataTypes) {
		this.fieldNames = fieldNames;
	}

	public String[] getFieldNames() {
		return fieldNames;
	}
}
