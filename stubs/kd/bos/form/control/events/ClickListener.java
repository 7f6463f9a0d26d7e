// Stand-in for the host's click listener.
package kd.bos.form.control.events;

import java.util.EventObject;

public interface ClickListener {

	void click(EventObject e);
}
