// Stand-in for the host's margin metadata.
package kd.bos.metadata.form;

public class Margin {

	private String left;
	private String bottom;

	public void setLeft(String left) {
		this.left = left;
	}

	public void setBottom(String bottom) {
		this.bottom = bottom;
	}
}
