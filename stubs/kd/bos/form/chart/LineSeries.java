// Stand-in for the host's line chart series.
package kd.bos.form.chart;

public class LineSeries extends Series {

	public LineSeries(String name) {
		super(name);
	}
}
