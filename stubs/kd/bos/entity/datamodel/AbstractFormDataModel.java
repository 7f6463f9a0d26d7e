// Stand-in for the host's form data model: head values and entry rows; a changed value fires propertyChanged.
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;

public abstract class AbstractFormDataModel implements IDataModel {

	private final DynamicObject dataEntity = new DynamicObject();
	private final Map<String, Integer> currentRows = new HashMap<>();
	private final Consumer<PropertyChangedArgs> listener;
	private boolean initializing;

	protected AbstractFormDataModel(Consumer<PropertyChangedArgs> listener) {
		this.listener = listener;
	}

	@Override
	public Object getValue(String name) {
		return dataEntity.get(name);
	}

	@Override
	public void setValue(String name, Object value) {
		Object oldValue = dataEntity.get(name);
		dataEntity.set(name, value);
		if (!initializing && !Objects.equals(oldValue, value)) {
			listener.accept(new PropertyChangedArgs(name, oldValue, value));
		}
	}

	@Override
	public DynamicObject getDataEntity() {
		return dataEntity;
	}

	@Override
	public void beginInit() {
		initializing = true;
	}

	@Override
	public void endInit() {
		initializing = false;
	}

	@Override
	public void deleteEntryData(String entryKey) {
		getEntryEntity(entryKey).clear();
	}

	public void batchCreateNewEntryRow(String entryKey, TableValueSetter valueSetter) {
		getEntryEntity(entryKey).addAll(valueSetter.rows);
	}

	public DynamicObjectCollection getEntryEntity(String entryKey) {
		if (dataEntity.get(entryKey) == null) {
			dataEntity.set(entryKey, new DynamicObjectCollection());
		}
		return (DynamicObjectCollection) dataEntity.get(entryKey);
	}

	@Override
	public int getEntryCurrentRowIndex(String entryKey) {
		return currentRows.getOrDefault(entryKey, 0);
	}

	public void setEntryCurrentRowIndex(String entryKey, int row) {
		currentRows.put(entryKey, row);
	}

	@Override
	public DynamicObject getEntryRowEntity(String entryKey, int row) {
		DynamicObjectCollection rows = getEntryEntity(entryKey);
		return row < 0 || row >= rows.size() ? null : rows.get(row);
	}
}
