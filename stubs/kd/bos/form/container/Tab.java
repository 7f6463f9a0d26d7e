// Stand-in for the host's tab control: a selection reaches its listeners, as the client answers one.
package kd.bos.form.container;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.TabSelectEvent;
import kd.bos.form.control.events.TabSelectListener;

public class Tab extends Container {

	private String activeTabKey;
	private final List<TabSelectListener> tabSelectListeners = new ArrayList<>();

	public void addTabSelectListener(TabSelectListener listener) {
		if (!tabSelectListeners.contains(listener)) {
			tabSelectListeners.add(listener);
		}
	}

	public void selectTab(String tabKey) {
		for (TabSelectListener listener : tabSelectListeners) {
			listener.tabSelected(new TabSelectEvent(this, tabKey));
		}
	}

	public void activeTab(String tabKey) {
		activeTabKey = tabKey;
	}
}
