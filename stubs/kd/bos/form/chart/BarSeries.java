// Stand-in for the host's bar chart series.
package kd.bos.form.chart;

public class BarSeries extends Series {

	private String barWidth;

	public BarSeries(String name) {
		super(name);
	}

	public void setBarWidth(String barWidth) {
		this.barWidth = barWidth;
	}
}
