// Stand-in for the host's chart control: keeps the series, axes and properties it is given.
package kd.bos.form.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.form.control.Control;

public class CustomChart extends Control {

	private boolean showTitle;
	private boolean showTooltip;
	private final List<Series> series = new ArrayList<>();
	private final List<Axis> xAxes = new ArrayList<>();
	private final List<Axis> yAxes = new ArrayList<>();
	private final Map<String, Object> properties = new HashMap<>();

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public void setShowTooltip(boolean showTooltip) {
		this.showTooltip = showTooltip;
	}

	public LineSeries createLineSeries(String name) {
		LineSeries res = new LineSeries(name);
		series.add(res);
		return res;
	}

	public BarSeries createBarSeries(String name) {
		BarSeries res = new BarSeries(name);
		series.add(res);
		return res;
	}

	public List<Series> getSeries() {
		return series;
	}

	public Axis createXAxis(String name, AxisType type) {
		Axis res = new Axis(name, type);
		xAxes.add(res);
		return res;
	}

	public List<Axis> getXAxes() {
		return xAxes;
	}

	public Axis createYAxis(String name, AxisType type) {
		Axis res = new Axis(name, type);
		yAxes.add(res);
		return res;
	}

	public List<Axis> getYAxes() {
		return yAxes;
	}

	public void addProperty(String name, Object value) {
		properties.put(name, value);
	}

	public void bindData(Object data) {
	}
}
