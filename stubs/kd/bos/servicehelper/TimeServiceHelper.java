// Stand-in for the host's time service: this machine's clock.
package kd.bos.servicehelper;

import java.util.Date;

public class TimeServiceHelper {

	public static long getTimeStamp() {
		return System.currentTimeMillis();
	}

	public static Date now() {
		return new Date();
	}
}
