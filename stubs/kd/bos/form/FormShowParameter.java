// Stand-in for the host's parameters of a form to show.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

public class FormShowParameter {

	private String formId;
	private String appId;
	private boolean hasRight;
	private CloseCallBack closeCallBack;
	private final OpenStyle openStyle = new OpenStyle();
	private final Map<String, Object> customParams = new HashMap<>();

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setHasRight(boolean hasRight) {
		this.hasRight = hasRight;
	}

	public CloseCallBack getCloseCallBack() {
		return closeCallBack;
	}

	public void setCloseCallBack(CloseCallBack closeCallBack) {
		this.closeCallBack = closeCallBack;
	}

	public OpenStyle getOpenStyle() {
		return openStyle;
	}

	public Map<String, Object> getCustomParams() {
		return customParams;
	}

	public static class OpenStyle {

		private ShowType showType;
		private String targetKey;

		public ShowType getShowType() {
			return showType;
		}

		public void setShowType(ShowType showType) {
			this.showType = showType;
		}

		public String getTargetKey() {
			return targetKey;
		}

		public void setTargetKey(String targetKey) {
			this.targetKey = targetKey;
		}
	}
}
