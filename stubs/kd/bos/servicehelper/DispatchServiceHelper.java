// Stand-in for the host's service dispatch: calls what the host registered for app, service and method.
package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import kd.bos.exception.KDBizException;

/**
 * Runs only services added through register and ignores cloudId, unlike the host, which dispatches
 * the call to the service deployed for that cloud and app.
 */
public class DispatchServiceHelper {

	private static final Map<String, Function<Object[], Object>> SERVICES = new HashMap<>();

	public static void register(String appId, String serviceName, String methodName, Function<Object[], Object> service) {
		SERVICES.put(appId + "/" + serviceName + "/" + methodName, service);
	}

	public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
		Function<Object[], Object> service = SERVICES.get(appId + "/" + serviceName + "/" + methodName);
		if (service == null) {
			throw new KDBizException("no service " + appId + "/" + serviceName + "/" + methodName);
		}
		return service.apply(params);
	}
}
