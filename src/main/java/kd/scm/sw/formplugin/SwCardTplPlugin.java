/*
 * Base plugin for a portal grid card that shows a record count and a "more" button. When the
 * card's data is created, it counts the ids in pageKey that match qFilter and writes the count
 * into the total_number label. Clicking btn_more opens pageKey's list in a new main tab, passing
 * qFilter as the "filter" param. A subclass has to set pageKey and qFilter before
 * afterCreateNewData runs.
 */
package kd.scm.sw.formplugin;

import java.util.EventObject;

import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.orm.query.QFilter;
import kd.bos.portal.pluginnew.GridCardPlugin;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.common.util.OpenFormUtil;

/**
 * @description 卡片模板：显示pageKey下符合qFilter的记录数，“更多”打开其列表
 */
public class SwCardTplPlugin extends GridCardPlugin {

	private static final String TOTAL_NUMBER = "total_number";

	private static final String BTN_MORE = "btn_more";

	// 子类在initialize中设置
	protected String pageKey;

	protected QFilter qFilter;

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		addClickListeners(BTN_MORE);
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		Label label = this.getControl(TOTAL_NUMBER);
		// The count is the size of an id-only query result. For example, 2 of the 4 seeded notices
		// match supplier 1 with status C.
		label.setText(String.valueOf(QueryServiceHelper.query(pageKey, "id", new QFilter[] { qFilter }, null).size()));
	}

	@Override
	public void click(EventObject e) {
		super.click(e);
		if (BTN_MORE.equals(((Control)e.getSource()).getKey())) {
			// Passes no extra params and no close callback, so closing the list does not recount.
			OpenFormUtil.openListPage(this.getView(), pageKey, ShowType.MainNewTabPage, null, qFilter, null);
		}
	}
}
