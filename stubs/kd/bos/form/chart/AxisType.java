// Stand-in for the host's chart axis types.
package kd.bos.form.chart;

public enum AxisType {
	category, value
}
