// Stand-in for the host's padding metadata.
package kd.bos.metadata.form;

public class Padding {

	private String top;
	private String left;
	private String right;

	public void setTop(String top) {
		this.top = top;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public void setRight(String right) {
		this.right = right;
	}
}
