/*
 * Drives a scripted session against the in-memory host and prints what the views show after each
 * step. fill seeds QueryServiceHelper's rows and registers the filter services, and the tests call
 * it in their setup too. main then walks through the to-do card, the order analysis chart and the
 * notice card in order, clicking controls, selecting tabs and running operations. Because later
 * steps add bills and read earlier views, the steps have to run in the order written. The print
 * helpers read labels, tab texts, entry rows, opened form parameters and the chart's last axes and
 * series.
 */
package kd.scm.sw;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.chart.Axis;
import kd.bos.form.chart.CustomChart;
import kd.bos.form.chart.Series;
import kd.bos.form.container.Container;
import kd.bos.form.container.Tab;
import kd.bos.form.container.TabPage;
import kd.bos.form.control.Label;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.common.util.DateUtil;

/**
 * Plays the host: fills the store, registers the services, opens the three cards and acts as the user.
 */
public class Example {

	/**
	 * fill must run before any view opens, since each view queries the seeded rows when it is
	 * created.
	 */
	public static void main(String[] args) {
		fill();
		FormView todo = FormView.open("sw_mytodo");
		System.out.println("To-do card opens");
		printTodo(todo);

		System.out.println("Click card scp");
		// Clicking a card label selects that card, so the next print shows scp's tabs and rows.
		todo.getControl("scp_label1").click();
		printTodo(todo);

		System.out.println("Back to card pur, select tab 2");
		todo.getControl("flex_pur").click();
		((Tab)todo.getControl("tabap")).selectTab("tabpageap2");
		printRows(todo);

		System.out.println("A new bill, then refresh");
		// A new audit bill raises pur's count, but only after refresh re-reads the data.
		bill("pur_order", 104L, "audit", "PO-004", 5);
		todo.getControl("refresh").click();
		printTodo(todo);

		System.out.println("Operation viewdetail on row 1");
		FormView entry = todo.getChildView("sw_todoentry");
		((AbstractFormDataModel)entry.getModel()).setEntryCurrentRowIndex("entryentity", 1);
		entry.doOperation("viewdetail");
		FormShowParameter opened = last(todo.getShownForms());
		printShown(opened);
		System.out.println("Close that page");
		// The bill is added while the opened page is still showing, so closing it shows whether
		// the close re-reads the counts.
		bill("pur_order", 105L, "confirm", "PO-005", 5);
		todo.closeForm(opened);
		printTodo(todo);

		System.out.println("Operation viewmore");
		todo.getChildView("sw_todoentry").doOperation("viewmore");
		printShown(last(todo.getShownForms()));

		System.out.println("Order chart opens");
		FormView chart = FormView.open("sw_orderanalysis");
		printChart(chart);

		System.out.println("Query an empty date, then 3 months, then 6 months");
		// Each query is counted inclusively by month: an empty start, then a start 2 months back
		// (3 months), then 5 back (6 months).
		chart.getModel().setValue("queryfrom", null);
		chart.getControl("query").click();
		chart.getModel().setValue("queryfrom", DateUtil.addMonth(new Date(), -2));
		chart.getControl("query").click();
		System.out.println("  tips: " + chart.getTips());
		chart.getModel().setValue("queryfrom", DateUtil.addMonth(new Date(), -5));
		chart.getControl("query").click();
		printChart(chart);

		System.out.println("Notice card, then more");
		FormView notice = FormView.open("sw_noticecard");
		System.out.println("  total_number: " + ((Label)notice.getControl("total_number")).getText());
		notice.getControl("btn_more").click();
		printShown(last(notice.getShownForms()));
	}

	/**
	 * Two to-do cards over a few bills and statuses, orders over several months, a few notices,
	 * and the services that give their filters.
	 */
	public static void fill() {
		// Clearing first lets fill run before every test without rows piling up.
		QueryServiceHelper.clear();
		// One configuration row per card entry: pur gets 3 entries over 2 statuses and scp gets 2.
		// cardseq 1 makes pur the first card.
		config("pur", "Purchase to-dos", 1, 1, "audit", "To audit", "pur_order");
		config("pur", "Purchase to-dos", 1, 2, "audit", "To audit", "tnd_winnotice");
		config("pur", "Purchase to-dos", 1, 3, "confirm", "To confirm", "pur_order");
		config("scp", "Supply to-dos", 2, 1, "stock", "Stock low", "pur_iminventory");
		config("scp", "Supply to-dos", 2, 2, "ship", "To ship", "scp_delivery");
		bill("pur_order", 101L, "audit", "PO-001", 20);
		bill("pur_order", 102L, "audit", "PO-002", 10);
		bill("pur_order", 103L, "confirm", "PO-003", 3);
		// Status "closed" matches no configured tab status, so bill 109 never shows.
		bill("pur_order", 109L, "closed", "PO-009", 3);
		row("tnd_winnotice", "id", 201L, "billstatus", "audit", "org.name", "Org A", "publisher", 9L, "senddate", daysAgo(4),
				"project.billno", "PRJ-01");
		row("pur_iminventory", "id", 301L, "billstatus", "stock", "recorg.name", "Org B", "updatetime", daysAgo(1),
				"material.number", "MAT-01");
		// { months ago, amount }; 13 months ago is out of the default range
		for (int[] order : new int[][] { { 0, 100 }, { 1, 250 }, { 1, 50 }, { 3, 1234 }, { 10, 80 }, { 13, 999 } }) {
			// The amount also serves as the id, so the five supplier-1 orders get distinct ids.
			row("scp_order", "id", (long)order[1], "supplier", 1L, "auditdate", DateUtil.addMonth(new Date(), -order[0]),
					"sumtaxamount", new BigDecimal(order[1]));
		}
		// Supplier 2 fails the order filter (supplier = 1), so this order stays out of the chart.
		row("scp_order", "id", 2L, "supplier", 2L, "auditdate", new Date(), "sumtaxamount", new BigDecimal(7));
		// Only notices 1 and 2 have both supplier 1 and status "C", which gives the notice card's
		// count of 2.
		row("quo_notice", "id", 1L, "supplier", 1L, "billstatus", "C");
		row("quo_notice", "id", 2L, "supplier", 1L, "billstatus", "C");
		row("quo_notice", "id", 3L, "supplier", 1L, "billstatus", "A");
		row("quo_notice", "id", 4L, "supplier", 2L, "billstatus", "C");

		DispatchServiceHelper.register("quo", "IQuoFilterService", "getNoticeListFilter",
				p -> filters(new QFilter("supplier", "=", 1L), new QFilter("billstatus", "=", "C")));
		DispatchServiceHelper.register("scp", "IScpStagingListService", "getOrderFilter", p -> filters(new QFilter("supplier", "=", 1L)));
		// p holds the call's arguments. From queryTodoData, p[0] is the entity number and p[1] the
		// tab status, so each tab filters on billstatus equal to its status.
		DispatchServiceHelper.register("pur", "IPurTodoService", "getTodoFilter", p -> filters(new QFilter("billstatus", "=", p[1])));
		DispatchServiceHelper.register("scp", "IScpTodoService", "getTodoFilter", p -> filters(new QFilter("billstatus", "=", p[1])));
	}

	public static void bill(String entity, long id, String status, String billno, int daysAgo) {
		// Every bill has the same org, creator 7 and auditor 8. Only the id, status, number and
		// audit date vary.
		row(entity, "id", id, "billstatus", status, "org.name", "Org A", "billno", billno, "creator", 7L, "auditor", 8L, "auditdate",
				daysAgo(daysAgo));
	}

	private static void config(String number, String name, int cardseq, int seq, String status, String statusName, String entity) {
		// The service class depends on the card number: scp cards use IScpTodoService, and all
		// others use IPurTodoService.
		row("pbd_todoconfig", "number", number, "name", name, "icon", "/icons/" + number + ".png", "icon_selected",
				"/icons/" + number + "_selected.png", "cardseq", cardseq, "group", number, "enable", "1", "entryentity.seq", seq,
				"entryentity.tabstatus.number", status, "entryentity.tabstatus.name", statusName, "entryentity.entity.id", entity,
				"entryentity.entity.number", entity, "entryentity.classname", "scp".equals(number) ? "IScpTodoService" : "IPurTodoService");
	}

	private static void row(String entity, Object... nameValues) {
		Map<String, Object> row = new HashMap<>();
		// Arguments alternate name and value. An odd count throws on the last read, and a repeated
		// name keeps the later value.
		for (int i = 0; i < nameValues.length; i += 2) {
			row.put((String)nameValues[i], nameValues[i + 1]);
		}
		QueryServiceHelper.add(entity, row);
	}

	private static List<QFilter> filters(QFilter... filters) {
		// The list is copied into an ArrayList because Arrays.asList has a fixed size, so callers
		// can still add filters.
		return new ArrayList<>(Arrays.asList(filters));
	}

	private static Date daysAgo(int days) {
		// The multiplication is done in long arithmetic. For example, 4 days gives 345600000 ms
		// back from now.
		return new Date(System.currentTimeMillis() - days * 86400000L);
	}

	public static <T> T last(List<T> list) {
		// An empty list throws IndexOutOfBoundsException.
		return list.get(list.size() - 1);
	}

	private static void printTodo(FormView todo) {
		System.out.println("  total_number: " + ((Label)todo.getControl("total_number")).getText() + ", pur_number: "
				+ ((Label)todo.getControl("pur_number")).getText() + ", scp_number: " + ((Label)todo.getControl("scp_number")).getText()
				+ ", cards built: " + ((Container)todo.getControl("felx_card_container")).getItems().size());
		System.out.println("  selected card: " + todo.getModel().getValue("radiogroupfield") + ", pur_label1 colour: "
				+ todo.getControlMetadata("pur_label1").get("fc") + ", scp_label1 colour: " + todo.getControlMetadata("scp_label1").get("fc"));
		// Only tab pages 1 to 6 are checked, and hidden ones are skipped.
		for (int i = 1; i <= 6; i++) {
			if (todo.isVisible("tabpageap" + i)) {
				System.out.println("  tab " + i + ": " + ((TabPage)todo.getControl("tabpageap" + i)).getText());
			}
		}
		printRows(todo);
	}

	private static void printRows(FormView todo) {
		FormView entry = todo.getChildView("sw_todoentry");
		System.out.println("  sw_todoentry in " + entry.getFormShowParameter().getOpenStyle().getTargetKey() + ":");
		for (DynamicObject row : ((AbstractFormDataModel)entry.getModel()).getEntryEntity("entryentity")) {
			System.out.println("    " + row.getString("entity") + " #" + row.getLong("pkid") + " " + row.getString("title")
					+ ", creator " + row.getLong("creator"));
		}
	}

	private static void printShown(FormShowParameter shown) {
		System.out.println("  opened " + shown.getFormId() + " as " + shown.getOpenStyle().getShowType() + " with "
				+ shown.getCustomParams());
	}

	private static void printChart(FormView view) {
		CustomChart chart = view.getControl("customchartap");
		System.out.println("  months: " + Arrays.toString(last(chart.getXAxes()).getCategorys()));
		// i = 2 and then 1 picks the second-to-last and the last series and y axes, which belong
		// to the most recent draw, since a redraw adds axes rather than replacing them.
		for (int i = 2; i > 0; i--) {
			Series series = chart.getSeries().get(chart.getSeries().size() - i);
			Axis yAxis = chart.getYAxes().get(chart.getYAxes().size() - i);
			System.out.println("  " + series.getName() + " on y axis " + series.getYAxisIndex() + ": " + Arrays.toString(series.getData()));
			System.out.println("  y axis " + yAxis.getName() + ": 0.." + yAxis.getMax() + " step " + yAxis.getInterval());
		}
	}
}
