// Stand-in for the host's batch of entry row values.
package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class TableValueSetter {

	final List<DynamicObject> rows = new ArrayList<>();

	public void set(String field, Object value, int row) {
		while (rows.size() <= row) {
			rows.add(new DynamicObject());
		}
		rows.get(row).set(field, value);
	}
}
