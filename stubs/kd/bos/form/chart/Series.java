// Stand-in for the host's chart series: keeps what it is given.
package kd.bos.form.chart;

public class Series {

	private final String name;
	private ChartType type;
	private int yAxisIndex;
	private Number[] data;

	public Series(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(ChartType type) {
		this.type = type;
	}

	public int getYAxisIndex() {
		return yAxisIndex;
	}

	public void setYAxisIndex(int yAxisIndex) {
		this.yAxisIndex = yAxisIndex;
	}

	public Number[] getData() {
		return data;
	}

	public void setData(Number[] data) {
		this.data = data;
	}
}
