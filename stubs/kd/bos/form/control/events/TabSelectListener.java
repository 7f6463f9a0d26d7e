// Stand-in for the host's tab selection listener.
package kd.bos.form.control.events;

public interface TabSelectListener {

	void tabSelected(TabSelectEvent e);
}
