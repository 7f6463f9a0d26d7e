// Stand-in for the host's control metadata: setters keep their values, createControl gives them as a map.
package kd.bos.metadata.form;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;

public class ControlAp {

	protected final Map<String, Object> values = new LinkedHashMap<>();
	private final List<ControlAp> items = new ArrayList<>();

	public String getId() {
		return (String) values.get("id");
	}

	public void setId(String id) {
		values.put("id", id);
	}

	public void setKey(String key) {
		values.put("key", key);
	}

	public void setParentId(String parentId) {
		values.put("parentId", parentId);
	}

	public void setIndex(int index) {
		values.put("index", index);
	}

	public void setName(LocaleString name) {
		values.put("name", name.toString());
	}

	public void setClickable(boolean clickable) {
		values.put("clickable", clickable);
	}

	public void setStyle(Style style) {
		values.put("style", style);
	}

	public List<ControlAp> getItems() {
		return items;
	}

	public Map<String, Object> createControl() {
		Map<String, Object> res = new LinkedHashMap<>(values);
		List<Map<String, Object>> children = new ArrayList<>();
		for (ControlAp item : items) {
			children.add(item.createControl());
		}
		res.put("items", children);
		return res;
	}
}
