package kd.scm.sw.business.model;

import java.util.Date;

/**
 * 待办明细行：单据实体、主键、标题、创建人与时间
 */
public class TodoEntryData {

	private String entityId;

	/**
	 * The record id, which the to-do test expects viewdetail to pass on as the bill page's "pkId".
	 */
	private Long pkId;

	private String title;

	private Long creatorId;

	/**
	 * Filled from the record's auditdate field.
	 */
	private Date datetime;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public Long getPkId() {
		return pkId;
	}

	public void setPkId(Long pkId) {
		this.pkId = pkId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	public Date getDatetime() {
		return datetime;
	}

	public void setDatetime(Date datetime) {
		this.datetime = datetime;
	}
}
