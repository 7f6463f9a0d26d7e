// Stand-in for the host's data set: rows in memory, with map and group-by.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSet implements Iterable<Row>, AutoCloseable {

	private final List<Row> rows;

	public DataSet(List<Row> rows) {
		this.rows = rows;
	}

	public DataSet map(MapFunction function) {
		String[] names = function.getResultRowMeta().getFieldNames();
		List<Row> res = new ArrayList<>(rows.size());
		for (Row row : rows) {
			Object[] values = function.map(row);
			Map<String, Object> mapped = new LinkedHashMap<>();
			for (int i = 0; i < names.length; i++) {
				mapped.put(names[i], values[i]);
			}
			res.add(new Row(mapped));
		}
		return new DataSet(res);
	}

	public GroupbyDataSet groupBy(String[] fields) {
		return new GroupbyDataSet(fields);
	}

	@Override
	public Iterator<Row> iterator() {
		return rows.iterator();
	}

	@Override
	public void close() {
	}

	public class GroupbyDataSet {

		private final Map<List<Object>, List<Row>> groups = new LinkedHashMap<>();

		private final Map<List<Object>, Map<String, Object>> results = new LinkedHashMap<>();

		GroupbyDataSet(String[] fields) {
			for (Row row : rows) {
				List<Object> key = new ArrayList<>();
				Map<String, Object> result = new LinkedHashMap<>();
				for (String field : fields) {
					key.add(row.get(field));
					result.put(field, row.get(field));
				}
				groups.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
				results.putIfAbsent(key, result);
			}
		}

		public GroupbyDataSet count(String alias) {
			for (Map.Entry<List<Object>, List<Row>> group : groups.entrySet()) {
				results.get(group.getKey()).put(alias, group.getValue().size());
			}
			return this;
		}

		public GroupbyDataSet sum(String field, String alias) {
			for (Map.Entry<List<Object>, List<Row>> group : groups.entrySet()) {
				BigDecimal sum = BigDecimal.ZERO;
				for (Row row : group.getValue()) {
					Object value = row.get(field);
					sum = value == null ? sum : sum.add(new BigDecimal(value.toString()));
				}
				results.get(group.getKey()).put(alias, sum);
			}
			return this;
		}

		public DataSet finish() {
			List<Row> res = new ArrayList<>();
			for (Map<String, Object> result : results.values()) {
				res.add(new Row(result));
			}
			return new DataSet(res);
		}
	}
}
