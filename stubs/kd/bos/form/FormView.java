// Stand-in for the host's form view: opens a form by id from its definition and runs its plug-in.
package kd.bos.form;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.OnGetControlArgs;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.plugin.AbstractFormPlugin;

public class FormView implements IFormView {

	private final FormShowParameter parameter;
	private final FormView parentView;
	private final Properties definition;
	private final AbstractFormPlugin plugin;
	private final AbstractFormDataModel model;
	private final PageCache pageCache = new PageCache();
	private final Map<String, Control> controls = new HashMap<>();
	private final Map<String, Boolean> visible = new HashMap<>();
	private final Map<String, Map<String, Object>> controlMetadata = new HashMap<>();
	private final List<String> tips = new ArrayList<>();
	private final List<FormShowParameter> shownForms = new ArrayList<>();
	private final Map<String, FormView> childViews = new HashMap<>();

	private FormView(FormShowParameter parameter, FormView parentView, Properties definition) throws ReflectiveOperationException {
		this.parameter = parameter;
		this.parentView = parentView;
		this.definition = definition;
		this.plugin = (AbstractFormPlugin) Class.forName(definition.getProperty("plugin")).getDeclaredConstructor().newInstance();
		this.model = new AbstractFormDataModel(plugin::propertyChanged) {
		};
	}

	public static FormView open(String formId) {
		FormShowParameter parameter = new FormShowParameter();
		parameter.setFormId(formId);
		return open(parameter, null);
	}

	public static FormView open(FormShowParameter parameter, FormView parentView) {
		FormView view;
		try (InputStream in = FormView.class.getResourceAsStream("/forms/" + parameter.getFormId() + ".properties")) {
			if (in == null) {
				return null;
			}
			Properties definition = new Properties();
			definition.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			view = new FormView(parameter, parentView, definition);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// Only these four plug-in events fire, in this order; the host fires further events around
		// them, such as one before data binding.
		EventObject event = new EventObject(view);
		view.plugin.setView(view);
		view.plugin.initialize();
		view.plugin.registerListener(event);
		view.plugin.afterCreateNewData(event);
		view.plugin.afterBindData(event);
		return view;
	}

	@Override
	public IDataModel getModel() {
		return model;
	}

	@Override
	public PageCache getPageCache() {
		return pageCache;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Control> T getControl(String key) {
		Control control = controls.get(key);
		if (control == null) {
			String type = definition.getProperty(key);
			if (type != null) {
				try {
					control = (Control) Class.forName(type).getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				control.setKey(key);
				control.setView(this);
			} else {
				OnGetControlArgs args = new OnGetControlArgs(this, key);
				plugin.onGetControl(args);
				control = args.getControl();
			}
			if (control != null) {
				controls.put(key, control);
			}
		}
		return (T) control;
	}

	@Override
	public FormShowParameter getFormShowParameter() {
		return parameter;
	}

	@Override
	public IFormView getParentView() {
		return parentView;
	}

	/**
	 * Empty here, while the host shows a loading mask with the given text on the client page;
	 * hideLoading below is empty in the same way.
	 */
	@Override
	public void showLoading(LocaleString text) {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void setVisible(Boolean visible, String... keys) {
		for (String key : keys) {
			this.visible.put(key, visible);
		}
	}

	public boolean isVisible(String key) {
		return visible.getOrDefault(key, Boolean.TRUE);
	}

	/**
	 * Empty here, while the host sends the view's changed values and control states to the client.
	 */
	@Override
	public void updateView() {
	}

	@Override
	public void updateView(String key) {
	}

	@Override
	public void updateControlMetadata(String key, Map<String, Object> metadata) {
		controlMetadata.computeIfAbsent(key, k -> new HashMap<>()).putAll(metadata);
	}

	public Map<String, Object> getControlMetadata(String key) {
		return controlMetadata.getOrDefault(key, new HashMap<>());
	}

	@Override
	public void showForm(FormShowParameter parameter) {
		shownForms.add(parameter);
		FormView child = open(parameter, this);
		if (child != null) {
			childViews.put(parameter.getFormId(), child);
		}
	}

	public List<FormShowParameter> getShownForms() {
		return shownForms;
	}

	public FormView getChildView(String formId) {
		return childViews.get(formId);
	}

	@Override
	public void showTipNotification(String message) {
		tips.add(message);
	}

	@Override
	public void showErrorNotification(String message) {
		tips.add(message);
	}

	public List<String> getTips() {
		return tips;
	}

	@Override
	public void sendFormAction(IFormView view) {
	}

	/**
	 * Only the before-operation event fires; the operation itself never runs and no
	 * after-operation event follows, even when the plug-in leaves it uncanceled.
	 */
	public BeforeDoOperationEventArgs doOperation(String operateKey) {
		BeforeDoOperationEventArgs args = new BeforeDoOperationEventArgs(new AbstractOperate(operateKey) {
		});
		plugin.beforeDoOperation(args);
		return args;
	}

	public void closeForm(FormShowParameter shown) {
		CloseCallBack callBack = shown.getCloseCallBack();
		if (callBack != null && plugin.getClass().getName().equals(callBack.getClassName())) {
			plugin.closedCallBack(new ClosedCallBackEvent(this, callBack.getActionId()));
		}
	}
}
