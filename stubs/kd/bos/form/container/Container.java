// Stand-in for the host's container control: background image and the control metadata added at run time.
package kd.bos.form.container;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.form.control.Control;

public class Container extends Control {

	private String backgroundImg;
	private final List<Map<String, Object>> items = new ArrayList<>();

	public String getBackgroundImg() {
		return backgroundImg;
	}

	public void setBackgroundImg(String backgroundImg) {
		this.backgroundImg = backgroundImg;
	}

	public List<Map<String, Object>> getItems() {
		return items;
	}

	public void addControls(List<Map<String, Object>> controls) {
		items.addAll(controls);
	}

	public void deleteControls(String... keys) {
		items.removeIf(item -> Arrays.asList(keys).contains(item.get("key")));
	}
}
