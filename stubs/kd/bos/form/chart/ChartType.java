// Stand-in for the host's chart series types.
package kd.bos.form.chart;

public enum ChartType {
	line, bar
}
