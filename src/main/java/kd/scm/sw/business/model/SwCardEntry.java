/*
 * Bean for one card entry: the entity queried, the service that supplies its filter, and the
 * status whose tab it belongs to.
 */
package kd.scm.sw.business.model;

/**
 * 待办卡片分录：一个状态下的一个单据实体及其待办服务
 */
public class SwCardEntry {

	private String entityId;

	private String entityNumber;

	private String serviceName;

	/**
	 * Sent to the filter service as its status argument. Entries that share tabStatusName are
	 * merged into one tab.
	 */
	private String tabStatus;

	private String tabStatusName;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getEntityNumber() {
		return entityNumber;
	}

	public void setEntityNumber(String entityNumber) {
		this.entityNumber = entityNumber;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getTabStatus() {
		return tabStatus;
	}

	public void setTabStatus(String tabStatus) {
		this.tabStatus = tabStatus;
	}

	public String getTabStatusName() {
		return tabStatusName;
	}

	public void setTabStatusName(String tabStatusName) {
		this.tabStatusName = tabStatusName;
	}
}
