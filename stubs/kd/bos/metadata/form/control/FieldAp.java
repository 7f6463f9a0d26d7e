// Stand-in for the host's field metadata.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

public class FieldAp extends ControlAp {

	public void setFieldId(String fieldId) {
		values.put("fieldId", fieldId);
	}

	public void setFireUpdEvt(boolean fireUpdEvt) {
		values.put("fireUpdEvt", fireUpdEvt);
	}

	public void setInvisible(boolean invisible) {
		values.put("invisible", invisible);
	}
}
