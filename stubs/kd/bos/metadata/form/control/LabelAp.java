// Stand-in for the host's label metadata.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

public class LabelAp extends ControlAp {

	public void setLabelStyle(String labelStyle) {
		values.put("labelStyle", labelStyle);
	}

	public void setFontWeight(String fontWeight) {
		values.put("fontWeight", fontWeight);
	}

	public void setFontSize(int fontSize) {
		values.put("fontSize", fontSize);
	}

	public void setForeColor(String foreColor) {
		values.put("foreColor", foreColor);
	}
}
