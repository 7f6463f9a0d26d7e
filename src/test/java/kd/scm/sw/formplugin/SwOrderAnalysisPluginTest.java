/*
 * Checks the order analysis chart over Example.fill's supplier-1 orders: the default twelve-month
 * view, the range checks on the query button, and the inclusive month count.
 */
package kd.scm.sw.formplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import kd.bos.form.FormView;
import kd.bos.form.chart.Axis;
import kd.bos.form.chart.CustomChart;
import kd.bos.form.chart.Series;
import kd.bos.login.utils.DateUtils;
import kd.scm.common.util.DateUtil;
import kd.scm.sw.Example;

public class SwOrderAnalysisPluginTest {

	private FormView view;

	@Before
	public void open() {
		Example.fill();
		view = FormView.open("sw_orderanalysis");
	}

	@Test
	public void opensWithTwelveMonthsOfOrders() {
		List<String> months = Arrays.asList(chart().getXAxes().get(0).getCategorys());
		assertEquals(12, months.size());
		// The last of the 12 categories is the current month.
		assertEquals(DateUtils.formatDate(new Date(), "yyyy-MM"), months.get(11));
		int threeMonthsAgo = months.indexOf(DateUtils.formatDate(DateUtil.addMonth(new Date(), -3), "yyyy-MM"));
		assertEquals(new BigDecimal(1234), series(1).getData()[threeMonthsAgo]);
		// Index 10 is last month, holding 250 + 50 = 300 from 2 orders. The order from 13 months
		// ago falls outside the range.
		assertEquals(new BigDecimal(300), series(1).getData()[10]);
		assertEquals(2, series(0).getData()[10]);
		assertEquals(0, series(0).getData()[0]);
		assertEquals(1, series(0).getYAxisIndex());
		// The amount axis is expected to top out at 1235 with step 247 for a largest value of
		// 1234. Here 1235 / 5 = 247. The count axis is expected at 5 for a largest count of 2.
		assertEquals(1235.0, yAxis(0).getMax());
		assertEquals(247.0, yAxis(0).getInterval());
		assertEquals(5.0, yAxis(1).getMax());
	}

	@Test
	public void queryChecksTheRangeThenRedraws() {
		view.getModel().setValue("queryto", null);
		view.getControl("query").click();
		view.getModel().setValue("queryto", DateUtil.addMonth(new Date(), -24));
		// From 37 to 24 months back spans 14 months inclusive.
		view.getModel().setValue("queryfrom", DateUtil.addMonth(new Date(), -37));
		view.getControl("query").click();
		assertEquals(2, view.getTips().size());
		// The empty end date and the 14-month span leave two tips in total, and the chart keeps
		// its two y axes, so neither query redraws it.
		assertEquals(2, chart().getYAxes().size());

		// From 29 to 24 months back is 6 months, so this query redraws without adding a tip.
		view.getModel().setValue("queryfrom", DateUtil.addMonth(new Date(), -29));
		view.getControl("query").click();
		assertEquals(2, view.getTips().size());
		assertEquals(6, Example.last(chart().getXAxes()).getCategorys().length);
		// No orders are that old, so every value is 0.
		assertArrayEquals(new Number[] { 0, 0, 0, 0, 0, 0 }, Example.last(chart().getSeries()).getData());
		// The redraw's amount axis is index 2, after the first draw's two axes. With all zeros it
		// is expected to run to 100 in steps of 20.
		assertEquals(100.0, yAxis(2).getMax());
		assertEquals(20.0, yAxis(2).getInterval());
	}

	@Test
	public void monthsBetweenCountsBothEndMonthsInEitherOrder() {
		Date from = date(2025, Calendar.NOVEMBER, 15);
		// Months five calendar months apart count as 6, in either order and whatever the day of
		// month.
		assertEquals(6, SwOrderAnalysisPlugin.monthsBetween(from, date(2026, Calendar.APRIL, 15)));
		assertEquals(6, SwOrderAnalysisPlugin.monthsBetween(date(2026, Calendar.APRIL, 15), from));
		assertEquals(6, SwOrderAnalysisPlugin.monthsBetween(from, date(2026, Calendar.APRIL, 14)));
	}

	private CustomChart chart() {
		return view.getControl("customchartap");
	}

	private Series series(int index) {
		return chart().getSeries().get(index);
	}

	private Axis yAxis(int index) {
		return chart().getYAxes().get(index);
	}

	private static Date date(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.set keeps the current time of day, so only the year, month and day are fixed.
		calendar.set(year, month, day);
		return calendar.getTime();
	}
}
