// Stand-in for the host's form data model.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;

public interface IDataModel extends IEntryOperate {

	Object getValue(String name);

	void setValue(String name, Object value);

	DynamicObject getDataEntity();

	void beginInit();

	void endInit();

	void deleteEntryData(String entryKey);
}
