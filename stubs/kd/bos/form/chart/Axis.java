// Stand-in for the host's chart axis: keeps what it is given.
package kd.bos.form.chart;

public class Axis {

	private final String name;
	private final AxisType type;
	private String[] categorys;
	private Number interval;
	private Number max;
	private Number min;

	public Axis(String name, AxisType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String[] getCategorys() {
		return categorys;
	}

	public void setCategorys(String[] categorys) {
		this.categorys = categorys;
	}

	public Number getInterval() {
		return interval;
	}

	public void setInterval(Number interval) {
		this.interval = interval;
	}

	public Number getMax() {
		return max;
	}

	public void setMax(Number max) {
		this.max = max;
	}

	public void setMin(Number min) {
		this.min = min;
	}
}
