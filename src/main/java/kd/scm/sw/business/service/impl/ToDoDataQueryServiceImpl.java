package kd.scm.sw.business.service.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.sw.business.model.SwCard;
import kd.scm.sw.business.model.SwCardEntry;
import kd.scm.sw.business.model.TodoData;
import kd.scm.sw.business.model.TodoEntryData;
import kd.scm.sw.business.service.ToDoDataQueryService;

public class ToDoDataQueryServiceImpl implements ToDoDataQueryService {

	@SuppressWarnings("unchecked")
	@Override
	public TodoData queryTodoData(SwCard card) {
		// Every entry creates its status and entity keys before querying. This is why a status
		// with no matches still shows a tab with a count of 0.
		TodoData data = new TodoData();
		for (SwCardEntry entry : card.getEntries()) {
			// 待办过滤条件由卡片所属应用的待办服务提供
			List<QFilter> filters = (List<QFilter>)DispatchServiceHelper.invokeBizService("scm", card.getCardAppId(),
					entry.getServiceName(), "getTodoFilter", entry.getEntityNumber(), entry.getTabStatus());
			// 没有待办的状态也保留其Tab，待办数为0
			Set<Long> pks = data.getStatus_entityIdMap().computeIfAbsent(entry.getTabStatusName(), s -> new LinkedHashMap<>())
					.computeIfAbsent(entry.getEntityNumber(), e -> new LinkedHashSet<>());
			// Only "id" is selected here. The result feeds the key set, so ids are deduplicated
			// within each status and entity pair.
			for (DynamicObject dyo : QueryServiceHelper.query(entry.getEntityNumber(), "id", filters.toArray(new QFilter[0]), null)) {
				pks.add(dyo.getLong("id"));
			}
		}
		return data;
	}

	@Override
	public List<TodoEntryData> queryTodoEntryDatasByPks(String entityNumber, Set<Long> pks, String selectFields) {
		List<TodoEntryData> res = new ArrayList<>(16);
		// A null or empty key set returns an empty list and skips the query.
		if (CollectionUtils.isEmpty(pks)) {
			return res;
		}
		// selectFields must include id, org.name, billno, creator and auditdate, because every row
		// reads them below.
		QFilter filter = new QFilter("id", "in", pks);
		for (DynamicObject dyo : QueryServiceHelper.query(entityNumber, selectFields, new QFilter[] { filter }, null)) {
			TodoEntryData data = new TodoEntryData();
			data.setEntityId(entityNumber);
			data.setPkId(dyo.getLong("id"));
			// The title joins org name and bill number with a space, for example "Org A PO-001".
			data.setTitle(dyo.getString("org.name") + " " + dyo.getString("billno"));
			data.setCreatorId(dyo.getLong("creator"));
			data.setDatetime(dyo.getDate("auditdate"));
			res.add(data);
		}
		return res;
	}
}
