// Stand-in for the host's query filter: property, comparison and value, joined with AND.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Evaluates filters in memory against rows and handles only =, >=, < and in, throwing on any other
 * comparison, unlike the host's QFilter, which becomes part of a database query and accepts more,
 * such as > and like.
 */
public class QFilter {

	private static final Pattern EXPRESSION = Pattern.compile("\\s*(\\S+)\\s*(>=|<|=)\\s*'?(.*?)'?\\s*");

	private final String property;
	private final String cp;
	private final Object value;
	private final List<QFilter> ands = new ArrayList<>();

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public static QFilter of(String expression) {
		Matcher matcher = EXPRESSION.matcher(expression);
		if (!matcher.matches()) {
			throw new IllegalArgumentException(expression);
		}
		return new QFilter(matcher.group(1), matcher.group(2), matcher.group(3));
	}

	public QFilter and(QFilter filter) {
		ands.add(filter);
		return this;
	}

	public boolean test(DynamicObject row) {
		Object actual = row.get(property);
		boolean res;
		switch (cp) {
			case "=":
				res = compare(actual, value) == 0;
				break;
			case ">=":
				res = actual != null && compare(actual, value) >= 0;
				break;
			case "<":
				res = actual != null && compare(actual, value) < 0;
				break;
			case "in":
				Collection<?> values = value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value;
				res = values.stream().anyMatch(v -> compare(actual, v) == 0);
				break;
			default:
				throw new IllegalArgumentException(cp);
		}
		return res && ands.stream().allMatch(f -> f.test(row));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : 1;
		}
		if (a instanceof Number && b instanceof Number) {
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		}
		if (a.getClass() != b.getClass()) {
			return a.toString().compareTo(b.toString());
		}
		return ((Comparable) a).compareTo(b);
	}

	@Override
	public String toString() {
		return property + " " + cp + " " + value + (ands.isEmpty() ? "" : " and " + ands);
	}
}
