/*
 * Shows a combined chart of orders by month for a chosen date range: a bar series for the summed
 * tax-inclusive amount and a line series for the order count. On a new form, afterCreateNewData
 * fills the date fields with a default range and draws the chart. The query button validates the
 * range and redraws it. refreshData gets its per-month arrays from getXYAxisDataMap, which queries
 * scp_order, groups the rows by audit year-month and places each group in the slot of its month
 * label. monthsBetween sets both the number of slots and the 6-to-12-month limit checked on query.
 */
package kd.scm.sw.formplugin;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import kd.bos.algo.Algo;
import kd.bos.algo.AlgoContext;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.MapFunction;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.chart.Axis;
import kd.bos.form.chart.AxisType;
import kd.bos.form.chart.BarSeries;
import kd.bos.form.chart.ChartType;
import kd.bos.form.chart.CustomChart;
import kd.bos.form.chart.LineSeries;
import kd.bos.form.control.Control;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.login.utils.DateUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.portal.pluginnew.GridCardPlugin;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.scm.common.util.DateUtil;
import kd.scm.common.util.ExceptionUtil;

/**
 * 近1年订单明细列表，按月统计订单合计金额
 */
public class SwOrderAnalysisPlugin extends GridCardPlugin {

    /**
     * Used only to record, at info level, exceptions thrown while the chart is built.
     */
    private static Log log = LogFactory.getLog(SwOrderAnalysisPlugin.class);

    /** 自定义图表控件标识 **/
    public static final String CUSTOMCHARTAP = "customchartap";
    // 日期查询范围跨度最大支持12个月
    public static final int MAX_MONTHSDURATION = 12;
    // 日期查询范围跨度最小支持6个月
    public static final int MIN_MONTHSDURATION = 6;
    // y轴刻度分区份数
    public static final int DEFAULT_PART = 5;
    /**
     * AMOUNTDATAS, QTYDATAS and XAXISDATA are keys of the map built by getXYAxisDataMap and read
     * by refreshData; QUERYFROM and QUERYTO are the model fields holding the range.
     */
    public static final String AMOUNTDATAS = "amountDatas";
    public static final String QTYDATAS = "qtyDatas";
    public static final String QUERYFROM = "queryfrom";
    public static final String XAXISDATA = "xAxisData";
    public static final String QUERYTO = "queryto";

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Without this registration, click is not called for the query button.
        this.addClickListeners("query");
    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);

        // 准备日期数据
        setDefaultDateRange();

        // The range is read back from the model, so the first chart uses exactly what the date
        // fields hold.
        refreshData((Date) getModel().getValue(QUERYFROM), (Date) getModel().getValue(QUERYTO));
    }

    /**
     * Builds both series and both y axes on the custom chart control; nothing is drawn if the
     * control is not a CustomChart.
     */
    private void refreshData(Date fromDate, Date toDate) {

        try {
            getView().showLoading(
                    new LocaleString(ResManager.loadKDString("加载中", "SwOrderAnalysisPlugin_3", "scm-sw-formplugin")));

            // 1.获取图表控件
            Control customChart = getView().getControl(SwOrderAnalysisPlugin.CUSTOMCHARTAP);
            if (customChart instanceof CustomChart) {
                CustomChart chart = (CustomChart) customChart;
                Map<String, Object> xyAxisDataMap = getXYAxisDataMap(fromDate, toDate);
                chart.setShowTitle(false);
                // 2.创建订单数量图例
                String qtyString = ResManager.loadKDString("订单数量", "SwOrderAnalysisPlugin_0", "scm-sw-formplugin");
                String amtString = ResManager.loadKDString("订单金额", "SwOrderAnalysisPlugin_1", "scm-sw-formplugin");
                // 折线图
                LineSeries lineSerial = chart.createLineSeries(qtyString);
                lineSerial.setType(ChartType.line);
                // Index 1 is the second y axis created, the quantity axis from the second
                // creatYAxis call; the bar series stays on the first, amount axis.
                lineSerial.setYAxisIndex(1);

                // 柱状图
                BarSeries barSerial = chart.createBarSeries(amtString);
                barSerial.setType(ChartType.bar);

                // x轴
                Axis axis = chart.createXAxis("", AxisType.category);
                // 日期
                String[] cat = (String[])xyAxisDataMap.get(XAXISDATA);
                // 订单金额
                Number[] amtDatas = (Number[])xyAxisDataMap.get(AMOUNTDATAS);
                // 订单数量
                Number[] qtyDatas = (Number[])xyAxisDataMap.get(QTYDATAS);

                axis.setCategorys(cat);

                // The call order fixes the axis indexes, amount first and quantity second, which
                // setYAxisIndex(1) above relies on.
                creatYAxis(chart, amtDatas, amtString);

                creatYAxis(chart, qtyDatas, qtyString);

                barSerial.setData(amtDatas);
                barSerial.setBarWidth("40px");
                lineSerial.setData(qtyDatas);

                Map<String, Object> param = new HashMap<>(4);
                param.put("containLabel", Boolean.TRUE);
                chart.addProperty("grid", param);
                chart.setShowTooltip(true);
                chart.bindData(null);
            }
        } catch (Exception e) {
            // Any failure is only logged; the finally block still hides the loading mask.
            log.info(ExceptionUtil.getStackTrace(e));
        } finally {
            getView().hideLoading();
        }
    }

    /**
     * Sets a y axis from 0 with five equal steps that reach at least the largest value. For
     * example, a largest value of 1234.5 gives 1234.5 / 5 = 246.9, rounded up to an interval of
     * 247 and a max of 1235.
     */
    private void creatYAxis(CustomChart chart, Number[] datas, String name) {
        // Values are compared by their int part. get() needs a non-empty array, which holds
        // because monthsBetween returns at least 1.
        Number maxValue = Stream.of(datas).max(Comparator.comparingInt(Number::intValue)).get();

        // When all values are zero or below, the axis still runs from 0 to 100 in steps of 20.
        maxValue = maxValue.doubleValue() > 0 ? maxValue : 100;

        double interval = Math.ceil(maxValue.doubleValue() / DEFAULT_PART);

        Axis yAxis = chart.createYAxis(name, AxisType.value);

        yAxis.setInterval(interval);

        yAxis.setMax(interval * DEFAULT_PART);

        yAxis.setMin(0);
    }

    @Override
    public void click(EventObject e) {
        super.click(e);
        String clickKey = ((Control) e.getSource()).getKey();
        // Clicks on any other control fall through with no action.
        if (StringUtils.isNotBlank(clickKey) && StringUtils.equals("query", clickKey)) {
            // 比较日期范围是否合理
            Date fromDate = (Date) this.getModel().getValue(QUERYFROM);
            Date toDate = (Date) this.getModel().getValue(QUERYTO);
            if (Objects.isNull(fromDate) || Objects.isNull(toDate)) {
                this.getView().showTipNotification(ResManager.loadKDString("日期查询范围为空或不完整，请检查。",
                        "SwOrderAnalysisPlugin_4", "scm-sw-formplugin"));
                return;
            }

            int gapMonths = monthsBetween(fromDate, toDate);

            // Both limits are inclusive, so a span of 6 or 12 months passes and a span of 5 or 13
            // is rejected.
            if (gapMonths < MIN_MONTHSDURATION || gapMonths > MAX_MONTHSDURATION) {
                this.getView().showTipNotification(
                        ResManager.loadKDString("日期查询范围跨度最大支持12个月，最小6个月，请调整查询范围。", "SwOrderAnalysisPlugin_2",
                                "scm-sw-formplugin"));
                return;
            }
            refreshData(fromDate, toDate);
        }
    }

    /**
     * 根据日期组合成数组
     */
    private Map<String, Object> getXYAxisDataMap(Date fromDate, Date toDate) {
        // Returns one slot per month from fromDate's month through toDate's month. Every slot
        // starts at 0, so months without orders show zero.
        Map<String, Object> resultMap = new HashMap<>(8);
        // 日期
        int months = monthsBetween(fromDate, toDate);
        String[] cat = new String[months];
        // 订单金额
        Number[] amountDatas = new Number[months];
        // 订单数量
        Number[] qtyDatas = new Number[months];
        Map<String, Integer> indexMap = new HashMap<>(12);
        String s;
        // 初始化cat数组
        for (int i = 0; i < months; i++) {
            // The "yyyy-MM" labels double as keys in indexMap, which is how grouped query rows
            // find their slot.
            s = DateUtils.formatDate(DateUtil.addMonth(fromDate, i), "yyyy-MM");
            cat[i] = s;
            amountDatas[i] = 0;
            qtyDatas[i] = 0;
            indexMap.put(s, i);
        }
        resultMap.put(XAXISDATA, cat);
        // The base order filters come from the scp business service, and the audit-date bounds are
        // appended to that list.
        List<QFilter> filterList =
                (List<QFilter>)DispatchServiceHelper.invokeBizService("scm", "scp", "IScpStagingListService", "getOrderFilter");
        // The upper bound is one month after toDate. Rows that fall past the last label's month
        // get labels with no slot and are skipped below.
        filterList.add(new QFilter("auditdate", ">=", fromDate));
        // 不含临界日期当天
        filterList.add(new QFilter("auditdate", "<", DateUtil.addMonth(toDate, 1)));
        if (!CollectionUtils.isEmpty(filterList)) {
            QFilter[] qFilters = filterList.toArray(new QFilter[0]);
            // Both the algo context and the dataset are closed when the block exits, including on
            // an exception.
            try (AlgoContext algoContext = Algo.newContext();
                    DataSet originDataSet = QueryServiceHelper.queryDataSet(this.getClass().getName(), "scp_order",
                            "id,auditdate,sumtaxamount", qFilters, "auditdate");) {
                // 数据源 -> 映射年月 -> 按年月分组统计订单数量与金额
                DataSet orderDataSet =
                        originDataSet
                                .map(new MapFunction() {
                                    @Override
                                    public Object[] map(Row row) {
                                        // A null audit date yields an empty label, which matches
                                        // no slot.
                                        String yearAndMonth = "";
                                        if (row.getDate("auditdate") != null) {
                                            yearAndMonth = DateUtils.formatDate(row.getDate("auditdate"), "yyyy-MM");
                                        }
                                        return new Object[] {yearAndMonth, row.get("id"), row.getBigDecimal("sumtaxamount")};
                                    }

                                    @Override
                                    public RowMeta getResultRowMeta() {
                                        return new RowMeta(new String[] {"yearandmonth", "id", "sumtaxamount"},
                                                new DataType[] {DataType.StringType, DataType.LongType, DataType.BigDecimalType});
                                    }
                                }).groupBy(new String[] {"yearandmonth"}).count("id").sum("sumtaxamount", "num").finish();
                // After groupBy, the "id" column holds the order count per month and "num" holds
                // the summed sumtaxamount.
                Integer tempIndex;
                int i = 0;
                for (Row row : orderDataSet) {
                    // The loop reads at most as many grouped rows as there are slots, counting
                    // rows that match no slot as well.
                    if (i >= months) {
                        break;
                    }
                    tempIndex = indexMap.get(row.getString("yearandmonth"));
                    // A label with no slot leaves that month's zeros in place.
                    if (tempIndex != null && tempIndex >= 0) {
                        amountDatas[tempIndex] = row.getBigDecimal("num");
                        qtyDatas[tempIndex] = row.getInteger("id");
                    }
                    i++;
                }
            }
        }
        // The arrays are stored even when the query adds no rows, so refreshData always finds all
        // three keys.
        resultMap.put(AMOUNTDATAS, amountDatas);
        resultMap.put(QTYDATAS, qtyDatas);
        return resultMap;
    }

    private void setDefaultDateRange() {
        // The from date goes back MAX_MONTHSDURATION - 1 months because monthsBetween counts both
        // end months.
        this.getModel().setValue(QUERYTO, DateUtil.formatStartDate(TimeServiceHelper.now()));
        this.getModel().setValue(QUERYFROM, DateUtil.getPreviousSomeMonth(TimeServiceHelper.now(), MAX_MONTHSDURATION - 1));
    }

    /**
     * Counts months inclusive of the later date's month by adding one month to it. The result is the same
     * whichever date comes first. Both dates count from the first of their month, so the day of month
     * does not matter. For example, a date in one month to a date in the month eleven months later
     * gives 12.
     */
    public static int monthsBetween(Date firstDate, Date secDate) {
        // Equal dates count as in order. Swapping the dates lets the later one always get the
        // extra month.
        boolean inOrder = !firstDate.after(secDate);
        LocalDate localDate1 = (inOrder ? firstDate : secDate).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().withDayOfMonth(1);
        LocalDate localDate2 = DateUtil.addMonth(inOrder ? secDate : firstDate, 1).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().withDayOfMonth(1);
        // Month boundaries follow the JVM default time zone. The result is always at least 1; for
        // example, two dates in the same month give 1.
        return (int)localDate1.until(localDate2, ChronoUnit.MONTHS);
    }
}
