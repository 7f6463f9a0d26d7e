// Stand-in for the host's query service: an in-memory store of rows per entity.
package kd.bos.servicehelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

/**
 * Rows come only from the in-memory store filled by add, and algoKey is ignored, unlike the host,
 * which queries the database.
 */
public class QueryServiceHelper {

	private static final Map<String, List<DynamicObject>> STORE = new HashMap<>();

	public static void add(String entityName, Map<String, Object> row) {
		STORE.computeIfAbsent(entityName, e -> new ArrayList<>()).add(new DynamicObject(row));
	}

	public static void clear() {
		STORE.clear();
	}

	public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBy) {
		DynamicObjectCollection res = new DynamicObjectCollection();
		for (Map<String, Object> values : select(entityName, selectFields, filters, orderBy)) {
			res.add(new DynamicObject(values));
		}
		return res;
	}

	public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBy) {
		List<Row> rows = new ArrayList<>();
		for (Map<String, Object> values : select(entityName, selectFields, filters, orderBy)) {
			rows.add(new Row(values));
		}
		return new DataSet(rows);
	}

	private static List<Map<String, Object>> select(String entityName, String selectFields, QFilter[] filters, String orderBy) {
		List<DynamicObject> rows = new ArrayList<>();
		for (DynamicObject row : STORE.getOrDefault(entityName, new ArrayList<>())) {
			boolean match = true;
			for (QFilter filter : filters == null ? new QFilter[0] : filters) {
				match &= filter == null || filter.test(row);
			}
			if (match) {
				rows.add(row);
			}
		}
		if (orderBy != null) {
			rows.sort(comparator(orderBy));
		}
		List<Map<String, Object>> res = new ArrayList<>();
		for (DynamicObject row : rows) {
			Map<String, Object> selected = new LinkedHashMap<>();
			for (String field : selectFields.split(",")) {
				String[] exprAlias = field.trim().split("\\s+as\\s+");
				String expr = exprAlias[0];
				// Only numeric literals and "as" aliases are handled; any other select expression
				// is looked up as a field name instead of being evaluated as the host would.
				selected.put(exprAlias[exprAlias.length - 1], expr.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(expr) : row.get(expr));
			}
			res.add(selected);
		}
		return res;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Comparator<DynamicObject> comparator(String orderBy) {
		Comparator<DynamicObject> res = (a, b) -> 0;
		for (String part : orderBy.split(",")) {
			String[] fieldDirection = part.trim().split("\\s+");
			Comparator<DynamicObject> byField = Comparator.comparing(row -> (Comparable) row.get(fieldDirection[0]),
					Comparator.nullsFirst(Comparator.naturalOrder()));
			res = res.thenComparing(fieldDirection.length > 1 && "DESC".equalsIgnoreCase(fieldDirection[1]) ? byField.reversed() : byField);
		}
		return res;
	}
}
