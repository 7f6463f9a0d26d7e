// Stand-in for the host's resource texts: answers the given text.
package kd.bos.dataentity.resource;

public class ResManager {

	public static String loadKDString(String text, String resourceId, String projectName, Object... args) {
		return text;
	}
}
