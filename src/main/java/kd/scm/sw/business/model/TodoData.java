/*
 * Holds a card's query result: primary keys grouped by status name, then by entity number, plus
 * per-status detail rows. Counts are derived from the key sets.
 */
package kd.scm.sw.business.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 卡片待办数据：状态 - 单据实体 - 待办主键，以及各状态的待办明细
 */
public class TodoData {

	// 按插入顺序保存，即Tab页顺序
	private Map<String, Map<String, Set<Long>>> status_entityIdMap = new LinkedHashMap<>(16);

	/**
	 * Keyed by the same status names as status_entityIdMap. Rows are appended by addEntryData.
	 */
	private Map<String, List<TodoEntryData>> entryDataMap = new LinkedHashMap<>(16);

	/**
	 * 卡片待办总数
	 */
	public int getTotalNumber() {
		// Sums each status in insertion order. For example, statuses with 3 and 1 keys give 4.
		int res = 0;
		for (String status : status_entityIdMap.keySet()) {
			res += getStatusTotalNumber(status);
		}
		return res;
	}

	/**
	 * 某一状态下的待办数
	 */
	public int getStatusTotalNumber(String status) {
		int res = 0;
		// An unknown status falls back to an empty map and yields 0. Keys are counted per entity
		// set, so a key is counted once per entity.
		for (Set<Long> pks : status_entityIdMap.getOrDefault(status, new LinkedHashMap<>()).values()) {
			res += pks.size();
		}
		return res;
	}

	/**
	 * 追加某一状态下的待办明细
	 */
	public void addEntryData(String status, List<TodoEntryData> datas) {
		// Appends without removing duplicates. Calling it twice with the same list doubles that
		// status's rows.
		entryDataMap.computeIfAbsent(status, s -> new ArrayList<>()).addAll(datas);
	}

	public Map<String, Map<String, Set<Long>>> getStatus_entityIdMap() {
		return status_entityIdMap;
	}

	public void setStatus_entityIdMap(Map<String, Map<String, Set<Long>>> status_entityIdMap) {
		this.status_entityIdMap = status_entityIdMap;
	}

	public Map<String, List<TodoEntryData>> getEntryDataMap() {
		return entryDataMap;
	}

	public void setEntryDataMap(Map<String, List<TodoEntryData>> entryDataMap) {
		this.entryDataMap = entryDataMap;
	}
}
