/*
 * Checks the notice card built on SwCardTplPlugin: the count follows the quo filter service,
 * "more" opens quo_notice with that filter, and no filters means every notice is counted and the
 * filter param is null.
 */
package kd.scm.sw.formplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.control.Label;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scm.sw.Example;

public class SwNoticeCardPluginTest {

	@Before
	public void fill() {
		Example.fill();
	}

	@Test
	public void countsMatchingNoticesAndMoreOpensTheirList() {
		FormView view = FormView.open("sw_noticecard");
		// Notices 1 and 2 match supplier 1 with status "C". Notice 3 has status "A" and notice 4
		// belongs to supplier 2.
		assertEquals("2", ((Label)view.getControl("total_number")).getText());
		view.getControl("btn_more").click();
		FormShowParameter list = Example.last(view.getShownForms());
		assertEquals("quo_notice", list.getFormId());
		QFilter filter = (QFilter)list.getCustomParams().get("filter");
		DynamicObject notice = new DynamicObject();
		notice.set("supplier", 1L);
		notice.set("billstatus", "A");
		// The passed filter must reject a supplier-1 notice with status "A", so both conditions
		// are applied.
		assertFalse(filter.test(notice));
	}

	@Test
	public void noFiltersCountsEveryNotice() {
		// Registering again replaces fill's service, so this test gets an empty filter list.
		DispatchServiceHelper.register("quo", "IQuoFilterService", "getNoticeListFilter", p -> new ArrayList<QFilter>());
		FormView view = FormView.open("sw_noticecard");
		assertEquals("4", ((Label)view.getControl("total_number")).getText());
		view.getControl("btn_more").click();
		assertNull(Example.last(view.getShownForms()).getCustomParams().get("filter"));
	}
}
