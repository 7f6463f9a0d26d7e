/*
 * Checks the to-do card view over Example.fill's data: counts, the default card, tab texts and
 * rows, card switching and styling, tab selection, refresh and close, and the viewdetail and
 * viewmore operations. Each test opens a freshly seeded view.
 */
package kd.scm.sw.formplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import kd.bos.bill.BillOperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.container.Container;
import kd.bos.form.container.Tab;
import kd.bos.form.container.TabPage;
import kd.bos.form.control.Label;
import kd.scm.sw.Example;
import kd.scm.sw.business.model.SwCard;

public class SwMyTodoListPluginTest {

	private FormView view;

	@Before
	public void open() {
		Example.fill();
		view = FormView.open("sw_mytodo");
	}

	@Test
	public void opensWithCountsFirstCardAndItsTabs() {
		// pur has 3 audit keys (101, 102, 201) and 1 confirm key (103), and scp has 1 (301),
		// giving 4 + 1 = 5. Bill 109 is closed and excluded.
		assertEquals("5", text("total_number"));
		assertEquals("4", text("pur_number"));
		assertEquals("1", text("scp_number"));
		assertEquals("pur", view.getModel().getValue("radiogroupfield"));
		assertEquals("#FFF", view.getControlMetadata("pur_label1").get("fc"));
		assertEquals(new SwCard().getCardSelectedBg(), ((Container)view.getControl("flex_pur")).getBackgroundImg());
		assertEquals("To audit（3）", tab(1));
		assertEquals("To confirm（1）", tab(2));
		assertFalse(view.isVisible("tabpageap3"));
		assertEquals("[101, 102, 201]", rows("pkid").toString());
		// The notice row's title takes its number from project.billno, since that row has no
		// billno.
		assertEquals("[Org A PO-001, Org A PO-002, Org A PRJ-01]", rows("title").toString());
	}

	@Test
	public void clickOnAnotherCardShowsItsTabsAndResetsTheOld() {
		view.getControl("scp_number").click();
		assertEquals("scp", view.getModel().getValue("radiogroupfield"));
		assertEquals("Stock low（1）", tab(1));
		assertEquals("To ship（0）", tab(2));
		assertEquals("[301]", rows("pkid").toString());
		// Row 301 has no creator field, so the row shows 0.
		assertEquals("[0]", rows("creator").toString());
		assertEquals("#000", view.getControlMetadata("pur_label1").get("fc"));
		assertEquals("#666", view.getControlMetadata("pur_number").get("fc"));
		assertEquals(new SwCard().getCardDefaultBg(), ((Container)view.getControl("flex_pur")).getBackgroundImg());
		// The selected card's third label turns white, while the old card's labels go back to #000
		// and #666.
		assertEquals("#FFF", view.getControlMetadata("scp_label3").get("fc"));
	}

	@Test
	public void selectingATabShowsThatStatusRows() {
		((Tab)view.getControl("tabap")).selectTab("tabpageap2");
		assertEquals("tabpageap2", view.getChildView("sw_todoentry").getFormShowParameter().getOpenStyle().getTargetKey());
		assertEquals("[103]", rows("pkid").toString());
	}

	@Test
	public void refreshAndClosedPageReReadCountsAndKeepTheCard() {
		view.getControl("flex_scp_click").click();
		Example.bill("pur_order", 104L, "audit", "PO-004", 1);
		view.getControl("refresh").click();
		assertEquals("5", text("pur_number"));
		assertEquals("scp", view.getModel().getValue("radiogroupfield"));
		// Refresh keeps the selected card and rebuilds without duplicating cards, so there are
		// still exactly two.
		assertEquals(2, ((Container)view.getControl("felx_card_container")).getItems().size());

		entry().doOperation("viewdetail");
		Example.bill("pur_order", 105L, "confirm", "PO-005", 1);
		view.closeForm(Example.last(view.getShownForms()));
		// After bills 104 and 105, pur has 4 audit and 2 confirm keys, plus scp's 1, giving 7. The
		// scp tab stays shown.
		assertEquals("7", text("total_number"));
		assertEquals("Stock low（1）", tab(1));
	}

	@Test
	public void viewDetailOpensTheRowBillOrThePanel() {
		((AbstractFormDataModel)entry().getModel()).setEntryCurrentRowIndex("entryentity", 1);
		entry().doOperation("viewdetail");
		FormShowParameter bill = Example.last(view.getShownForms());
		assertEquals("pur_order", bill.getFormId());
		assertEquals(102L, bill.getCustomParams().get("pkId"));
		assertEquals(BillOperationStatus.EDIT, bill.getCustomParams().get("status"));

		view.getControl("scp_label2").click();
		entry().doOperation("viewdetail");
		FormShowParameter panel = Example.last(view.getShownForms());
		assertEquals("scp_vmipanel", panel.getFormId());
		// An scp row opens scp_vmipanel with the row's id set, not a bill page.
		assertEquals(Collections.singleton(301L), panel.getCustomParams().get("ids"));

		FormShowParameter alone = new FormShowParameter();
		alone.setFormId("sw_todoentry");
		alone.getCustomParams().putAll(entry().getFormShowParameter().getCustomParams());
		// A to-do entry view opened with no parent cancels viewdetail even when it has the same
		// params.
		assertTrue(FormView.open(alone, null).doOperation("viewdetail").isCancel());

		FormShowParameter empty = new FormShowParameter();
		empty.setFormId("sw_todoentry");
		// With a parent but no params, the close operation goes through.
		assertFalse(FormView.open(empty, view).doOperation("close").isCancel());
	}

	@Test
	public void viewMoreOpensTheRowEntityList() {
		entry().doOperation("viewmore");
		assertEquals("pur_order", Example.last(view.getShownForms()).getFormId());
	}

	private String text(String key) {
		return ((Label)view.getControl(key)).getText();
	}

	private String tab(int index) {
		assertTrue(view.isVisible("tabpageap" + index));
		// Fails early if the tab is hidden, rather than reading text from a tab that is not shown.
		return ((TabPage)view.getControl("tabpageap" + index)).getText().toString();
	}

	private FormView entry() {
		return view.getChildView("sw_todoentry");
	}

	private List<String> rows(String field) {
		List<String> res = new ArrayList<>();
		for (DynamicObject row : ((AbstractFormDataModel)entry().getModel()).getEntryEntity("entryentity")) {
			res.add(row.getString(field));
		}
		return res;
	}
}
