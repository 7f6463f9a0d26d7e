// Stand-in for the host's flex panel metadata.
package kd.bos.metadata.form.container;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.ControlAp;

public class FlexPanelAp extends ControlAp {

	public void setBackgroundImg(String backgroundImg) {
		values.put("backgroundImg", backgroundImg);
	}

	public void setGrow(int grow) {
		values.put("grow", grow);
	}

	public void setShrink(int shrink) {
		values.put("shrink", shrink);
	}

	public void setOverflow(String overflow) {
		values.put("overflow", overflow);
	}

	public void setJustifyContent(String justifyContent) {
		values.put("justifyContent", justifyContent);
	}

	public void setAlignItems(String alignItems) {
		values.put("alignItems", alignItems);
	}

	public void setDirection(String direction) {
		values.put("direction", direction);
	}

	public void setHeight(LocaleString height) {
		values.put("height", height.toString());
	}

	public void setWidth(LocaleString width) {
		values.put("width", width.toString());
	}

	public void setWrap(boolean wrap) {
		values.put("wrap", wrap);
	}
}
