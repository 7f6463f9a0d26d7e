/*
 * Sets this card's page key to quo_notice and its list filter to the filters from the quo
 * IQuoFilterService getNoticeListFilter call, joined with and.
 */
package kd.scm.sw.formplugin;

import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.DispatchServiceHelper;

/**
 * @description 报价通知书-卡片实现
 */
public class SwNoticeCardPlugin extends SwCardTplPlugin {

	@Override
	public void initialize() {
		super.initialize();
		this.pageKey = "quo_notice";

		this.qFilter = this.getQFilter();
	}
	
	/**
	 * 获取报价通知书列表的过滤条件，多个条件合并为一个
	 */
	private QFilter getQFilter() {
		@SuppressWarnings("unchecked")
		List<QFilter> filters = (List<QFilter>)DispatchServiceHelper.invokeBizService("scm", "quo", "IQuoFilterService", "getNoticeListFilter");
		// Stays null when the service returns null or an empty list; otherwise the first filter is
		// joined with each following one.
		QFilter res = null;
		if(!CollectionUtils.isEmpty(filters)) {
			res = filters.get(0);
			for (int i = 1; i < filters.size(); i++) {
				res.and(filters.get(i));
			}
		}
		
		return res;
	}
}
