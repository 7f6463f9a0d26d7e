// Stand-in for the host's field changed event.
package kd.bos.entity.datamodel.events;

public class PropertyChangedArgs {

	private final Property property;
	private final ChangeData[] changeSet;

	/**
	 * One change only; the host lists each changed row.
	 */
	public PropertyChangedArgs(String name, Object oldValue, Object newValue) {
		this.property = new Property(name);
		this.changeSet = new ChangeData[] { new ChangeData(oldValue, newValue) };
	}

	public Property getProperty() {
		return property;
	}

	public ChangeData[] getChangeSet() {
		return changeSet;
	}

	public static class Property {

		private final String name;

		Property(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
