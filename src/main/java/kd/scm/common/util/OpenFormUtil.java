/*
 * Opens forms from a parent view. All three entry points build the same FormShowParameter through
 * createShowParameter (form id, show type, copied custom params, close callback) and then add
 * their own keys before view.showForm. A bill page adds "pkId" and "status", a list page adds
 * "filter", and a dynamic page adds nothing.
 */
package kd.scm.common.util;

import java.util.Map;

import kd.bos.bill.BillOperationStatus;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.orm.query.QFilter;

/**
 * 打开单据、列表与动态表单页面
 */
public class OpenFormUtil {

	public static void openBillPage(IFormView view, String formId, Object pkId, BillOperationStatus status, ShowType showType,
			Map<String, Object> params, CloseCallBack closeCallBack) {
		// These keys are put after the caller's params were copied in, so they overwrite any
		// "pkId" or "status" entry in params.
		FormShowParameter fsp = createShowParameter(formId, showType, params, closeCallBack);
		fsp.getCustomParams().put("pkId", pkId);
		fsp.getCustomParams().put("status", status);
		view.showForm(fsp);
	}

	public static void openListPage(IFormView view, String formId, ShowType showType, Map<String, Object> params, QFilter filter,
			CloseCallBack closeCallBack) {
		FormShowParameter fsp = createShowParameter(formId, showType, params, closeCallBack);
		// The filter is put even when it is null. The notice test expects a null "filter" value
		// when no filters exist.
		fsp.getCustomParams().put("filter", filter);
		view.showForm(fsp);
	}

	public static void openDynamicPage(IFormView view, String formId, ShowType showType, Map<String, Object> params,
			CloseCallBack closeCallBack) {
		view.showForm(createShowParameter(formId, showType, params, closeCallBack));
	}

	private static FormShowParameter createShowParameter(String formId, ShowType showType, Map<String, Object> params,
			CloseCallBack closeCallBack) {
		FormShowParameter fsp = new FormShowParameter();
		fsp.setFormId(formId);
		fsp.getOpenStyle().setShowType(showType);
		// A null params map is allowed and simply adds no custom params.
		if (params != null) {
			fsp.getCustomParams().putAll(params);
		}
		// A null callback is passed through as is. The card plugins pass null when they need no
		// notice of the page closing.
		fsp.setCloseCallBack(closeCallBack);
		return fsp;
	}
}
