// Stand-in for the host's portal card plug-in base.
package kd.bos.portal.pluginnew;

import java.util.Map;

import kd.bos.form.plugin.AbstractFormPlugin;

public class GridCardPlugin extends AbstractFormPlugin {

	protected void refreshCard(Map<String, String> allConfigMap) {
	}
}
