// Stand-in for the host's data object: named values, a reference held by its id ("x.id" answers x).
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class DynamicObject {

	private final Map<String, Object> values = new LinkedHashMap<>();

	public DynamicObject() {
	}

	public DynamicObject(Map<String, Object> values) {
		this.values.putAll(values);
	}

	public Object get(String name) {
		if (!values.containsKey(name) && name.endsWith(".id")) {
			return values.get(name.substring(0, name.length() - 3));
		}
		return values.get(name);
	}

	/**
	 * Any name is kept here, while the host's data object rejects a name that its type does not
	 * define.
	 */
	public void set(String name, Object value) {
		values.put(name, value);
	}

	public String getString(String name) {
		return Objects.toString(get(name), null);
	}

	public int getInt(String name) {
		Object value = get(name);
		return value == null ? 0 : ((Number) value).intValue();
	}

	public long getLong(String name) {
		Object value = get(name);
		return value == null ? 0L : ((Number) value).longValue();
	}

	public Date getDate(String name) {
		return (Date) get(name);
	}
}
