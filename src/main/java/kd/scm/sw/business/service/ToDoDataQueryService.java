package kd.scm.sw.business.service;

import java.util.List;
import java.util.Set;

import kd.scm.sw.business.model.SwCard;
import kd.scm.sw.business.model.TodoData;
import kd.scm.sw.business.model.TodoEntryData;

/**
 * 待办数据查询服务
 */
public interface ToDoDataQueryService {

	/**
	 * 按卡片分录查询各状态、各单据实体的待办主键
	 */
	TodoData queryTodoData(SwCard card);

	/**
	 * 按主键查询单据实体的待办明细
	 */
	List<TodoEntryData> queryTodoEntryDatasByPks(String entityNumber, Set<Long> pks, String selectFields);
}
