// Stand-in for the host's form view.
package kd.bos.form;

import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {

	IDataModel getModel();

	PageCache getPageCache();

	<T extends Control> T getControl(String key);

	FormShowParameter getFormShowParameter();

	IFormView getParentView();

	void showLoading(LocaleString text);

	void hideLoading();

	void setVisible(Boolean visible, String... keys);

	void updateView();

	void updateView(String key);

	void updateControlMetadata(String key, Map<String, Object> metadata);

	void showForm(FormShowParameter parameter);

	void showTipNotification(String message);

	void showErrorNotification(String message);

	void sendFormAction(IFormView view);
}
