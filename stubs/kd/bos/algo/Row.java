// Stand-in for the host's data set row: named values.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class Row {

	private final Map<String, Object> values;

	public Row(Map<String, Object> values) {
		this.values = values;
	}

	public Object get(String name) {
		return values.get(name);
	}

	public String getString(String name) {
		return (String) get(name);
	}

	public Date getDate(String name) {
		return (Date) get(name);
	}

	public BigDecimal getBigDecimal(String name) {
		return (BigDecimal) get(name);
	}

	public Integer getInteger(String name) {
		Object value = get(name);
		return value == null ? null : ((Number) value).intValue();
	}
}
