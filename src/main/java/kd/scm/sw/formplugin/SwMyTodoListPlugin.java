package kd.scm.sw.formplugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.container.Container;
import kd.bos.form.container.Tab;
import kd.bos.form.container.TabPage;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.control.events.TabSelectEvent;
import kd.bos.form.control.events.TabSelectListener;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.OnGetControlArgs;
import kd.bos.form.field.RadioEdit;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.portal.pluginnew.GridCardPlugin;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.scm.common.util.ExceptionUtil;
import kd.scm.sw.business.model.SwCard;
import kd.scm.sw.business.model.SwCardEntry;
import kd.scm.sw.business.model.TodoData;
import kd.scm.sw.business.model.TodoEntryData;
import kd.scm.sw.business.service.ToDoDataQueryService;
import kd.scm.sw.business.service.impl.ToDoDataQueryServiceImpl;
import kd.scm.sw.formplugin.card.SwTodoCardMetaGenerator;

/**
 * @description 我的待办 - 卡片实现
 */
public class SwMyTodoListPlugin extends GridCardPlugin implements TabSelectListener {

	private static Log log = LogFactory.getLog(SwMyTodoListPlugin.class);
	
	/**
	 * Action id checked by closedCallBack; a child form closed with this id triggers
	 * refresh(false).
	 */
	private static final String CLOSE_PAGE = "close_page";
	
	/**
	 * Page cache key for the comma-joined "flex_" plus card key of every card created by the last
	 * refresh, so the next refresh can delete them before adding new ones.
	 */
	private static final String CARDSKEYCACHE = "cardsKeyCache";

	/**
	 * This key and the next two hold the comma-joined label, flex and radio field keys that
	 * onGetControl must recognise as dynamic controls.
	 */
	private static final String LABELCACHEKEYS = "labelCacheKeys";

	private static final String FLEXCACHEKEYS = "flexCacheKeys";

	private static final String FIELDCACHEKEYS = "fieldCacheKeys";

	/**
	 * Group id given to every dynamic RadioEdit so all card radios form one group.
	 */
	private static final String RADIOGROUPFIELDID = "cNfs9QSTMj";

	/**
	 * Number of "_label" controls per card recoloured on selection; changeBlock2Normal names the
	 * same three labels one by one.
	 */
	private static final int LABELSIZE = 3;

	/**
	 * Number of static tab pages, tabpageap1 to tabpageap6, which hideAllTabPage hides and
	 * createTabs reuses.
	 */
	private static final int TABSIZE = 6;

	private static final String TOTAL_NUMBER = "total_number";

	private static final String RADIOGROUPFIELD = "radiogroupfield";

	private static final String REFRESH = "refresh";

	@Override
	public void initialize() {
		super.initialize();
	}

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		// Both keys reach click, which acts only on REFRESH; clicks on card controls come from
		// listeners added in onGetControl.
		addClickListeners(REFRESH, "btn_more");
		Tab tab = this.getControl("tabap");
		tab.addTabSelectListener(this);
	}

	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
	}

	/**
	 * 新建数据后初始化待办卡片
	 */
	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		// isInit true makes the first configuration row the default card and stores its key as
		// default_cardkey.
		this.refresh(true);
	}
	
	private void hideAllTabPage() {
		for (int i = 0; i < TABSIZE; i++) {
			this.getView().setVisible(Boolean.FALSE, "tabpageap" + (i + 1));
		}
	}
	
	/**
	 * 初始化背景图
	 */
	private void initBackgroundImg() {
		Container flexpanelap5 = this.getControl("flexpanelap5");
		flexpanelap5.setBackgroundImg("/icons/pc/other/jdyxkqjb_ic_dbzl_20_20.png");
		
		Container flexpanelap2 = this.getControl("flexpanelap2");
		flexpanelap2.setBackgroundImg("/images/pc/cardbackground/jdyxkqjb_image_backbround_211_156.png");
	}

	/**
	 * 刷新待办卡片
	 */
	private void refresh(boolean isInit) {
		// Start time for the duration logged in the finally block, which runs on success or
		// failure.
		long start = TimeServiceHelper.getTimeStamp();
		try {
			this.getView().showLoading(new LocaleString(ResManager.loadKDString("加载中", "SwMyTodoListPlugin_0", "scm-sw-formplugin")));

			// 页面先隐藏Tab，选中卡片时再根据待办数key来生成对应Tab
			hideAllTabPage();

			// 1.初始时，从数据库读取配置，切换时直接从内存获取（页面缓存）
			Map<String, SwCard> cardConfigMap = loadSwCardConfigFromDB(isInit);

			// 2.先根据卡片配置createControl，动态创建所有卡片
			createAllCardByConfig(cardConfigMap);

			// 3.根据卡片参数生成待办数据 key - 卡片key（卡片number）、value - 待办数（待办数据结构map）
			Map<String, TodoData> todoDataMap = initTodoDatas(cardConfigMap);

			// 4.初始化背景图标
			initBackgroundImg();

			// 5.获取待办总数，填充各自待办数
			Label totalNumberLabel = this.getControl(TOTAL_NUMBER);
			// Sum over all cards, shown as the overall total.
			int totalNumber = getTotalNumber(todoDataMap);
			totalNumberLabel.setText(String.valueOf(totalNumber));
			for (Map.Entry<String, TodoData> entry : todoDataMap.entrySet()) {
				// Each card carries a label keyed card key plus "_number", created by the card
				// generator.
				Label label = this.getControl(entry.getKey() + "_number");
				label.setText(String.valueOf(entry.getValue().getTotalNumber()));
			}

			// 6.根据单选框获取当前选中的卡片（每次刷新丢恢复到刷新前的卡片）
			Object val = this.getModel().getValue(RADIOGROUPFIELD);
			// Keeps the current selection across refreshes; default_cardkey applies only while the
			// model has no value.
			String cardkey = null != val ? (String)val : (String)this.getPageCache().get("default_cardkey");
			// Writing the key back leaves the fallback in the model, where click and tabSelected
			// read the selected card.
			this.getModel().setValue(RADIOGROUPFIELD, cardkey);
			
			// 7.将选中卡片渲染，创建Tab页并默认选中第一个Tab显示待办事项
			changeBlock2Selected(cardConfigMap.get(cardkey), todoDataMap.get(cardkey));
			this.getView().updateView();
		}catch (Exception e) {
			// Errors are logged and shown to the user; the finally block always hides the loading mask.
			log.error(ExceptionUtil.getStackTrace(e));
			this.getView().showErrorNotification(e.getMessage());
		}finally {
			long end = TimeServiceHelper.getTimeStamp();
			log.info("刷新待办耗时(ms)：" + (end - start));
			this.getView().hideLoading();
		}
	}
	
	/**
	 * Adds each card's total; an empty map gives 0, and cards with 3 and 5 to-dos give 8.
	 */
	private int getTotalNumber(Map<String, TodoData> todoDataMap) {
		int res = 0;
		for (Map.Entry<String, TodoData> entry : todoDataMap.entrySet()) {
			res += entry.getValue().getTotalNumber();
		}

		return res;
	}

	/**
	 * 根据卡片配置生成所有卡片UI
	 */
	private void createAllCardByConfig(Map<String, SwCard> cardConfig) {
		Container container = this.getControl("felx_card_container");
		// With no configuration nothing is created or deleted, and the cached key lists from
		// earlier keep their values.
		if (!CollectionUtils.isEmpty(cardConfig)) {
			boolean isFirstCard = true;
			List<String> cardKeyList = new ArrayList<String>(16);
			List<String> fieldKeyList = new ArrayList<String>(16);
			List<String> flexCacheKeys = new ArrayList<>(32);
			List<String> labelCacheKeys = new ArrayList<>(32);

			// 清空之前创建的卡片
			if (null != this.getPageCache().get(CARDSKEYCACHE)) {
				// Removes the cards of the previous refresh so repeated refreshes don't stack
				// duplicate cards in the container.
				container.deleteControls(this.getPageCache().get(CARDSKEYCACHE).split(","));
			}

			List<Map<String, Object>> attrControls = new ArrayList<>(cardConfig.size());
			for (Map.Entry<String, SwCard> entry : cardConfig.entrySet()) {
				// Key conventions that click, onGetControl and changeBlock2Selected depend on:
				// "flex_" plus the card key for the card container, and the card key plus
				// "_select" for its radio field.
				cardKeyList.add("flex_" + entry.getKey());
				fieldKeyList.add(entry.getKey() + "_select");

				// 根据卡片配置创建卡片控件元数据，首个卡片单独标记
				SwTodoCardMetaGenerator generator = new SwTodoCardMetaGenerator(entry.getValue(), isFirstCard);
				// The generator builds the card's control metadata and also reports the flex and
				// label keys that must later respond to clicks.
				attrControls.add(generator.createFlexCardByConfig().createControl());
				flexCacheKeys.addAll(generator.getFlexCacheKeys());
				labelCacheKeys.addAll(generator.getLabelCacheKeys());

				// Only the first entry, the lowest cardseq because the map keeps query order, is
				// built as the first card.
				isFirstCard = false;
			}
			container.addControls(attrControls);
			// The key lists are cached only after the controls are added, because onGetControl
			// relies on them on later requests.
			this.getPageCache().put(CARDSKEYCACHE, String.join(",", cardKeyList));
			this.getPageCache().put(FLEXCACHEKEYS, String.join(",", flexCacheKeys));
			this.getPageCache().put(LABELCACHEKEYS, String.join(",", labelCacheKeys));
			this.getPageCache().put(FIELDCACHEKEYS, String.join(",", fieldKeyList));
			this.getView().updateView("felx_card_container");
		}
	}

	/**
	 * 1.初始化待办数据，查询所有待办数据 2.根据待办Tab的不同，以及实体单据的不同创建不同的待办数据
	 */
	private Map<String, TodoData> initTodoDatas(Map<String, SwCard> cardConfig) {
		// 卡片key（卡片number）- 待办数据Model
		Map<String, TodoData> todoDataMap = new HashMap<>(cardConfig.size());
		// 查询待办数
		ToDoDataQueryServiceImpl impl = new ToDoDataQueryServiceImpl();

		// 待办数据暂存
		Map<String, String> cache = new HashMap<>(cardConfig.size());
		// Each card is queried once per refresh; the serialized result, cached under the bare card
		// key, is what propertyChanged and tabSelected read afterwards.
		for (Map.Entry<String, SwCard> entry : cardConfig.entrySet()) {
			TodoData data = impl.queryTodoData(entry.getValue());
			todoDataMap.put(entry.getKey(), data);
			// 序列化后以卡片key存入页面缓存
			cache.put(entry.getKey(), SerializationUtils.toJsonString(data));
		}

		this.getPageCache().put(cache);
		return todoDataMap;
	}

	@Override
	public void onGetControl(OnGetControlArgs e) {
		// The framework asks here for controls absent from static metadata; each match returns a
		// fresh control with this plugin as click listener, checking flex keys, then label keys,
		// then field keys, and the first match wins.
		String flexKeys = this.getView().getPageCache().get(FLEXCACHEKEYS);
		if(StringUtils.isNotBlank(flexKeys)) {
			String[] flexs = flexKeys.split(",");
			for (String clickEventKey : flexs) {
				if (e.getKey().equals(clickEventKey)) {
					Container needClickContainer = new Container();
					needClickContainer.setView(this.getView());
					needClickContainer.setKey(e.getKey());
					needClickContainer.addClickListener(this);
					e.setControl(needClickContainer);
					return;
				}
			}
		}

		String labelKeys = this.getView().getPageCache().get(LABELCACHEKEYS);
		if(StringUtils.isNotBlank(labelKeys)) {
			String[] labels = labelKeys.split(",");
			for (String labelKey : labels) {
				if (e.getKey().equals(labelKey)) {
					Label label = new Label();
					label.setView(this.getView());
					label.setKey(e.getKey());
					label.addClickListener(this);
					e.setControl(label);
					return;
				}
			}
		}
		
		String fieldKeys = this.getView().getPageCache().get(FIELDCACHEKEYS);
		if(StringUtils.isNotBlank(fieldKeys)) {
			String[] fieldKeyArr = fieldKeys.split(",");
			for (String fieldKey : fieldKeyArr) {
				if (e.getKey().equals(fieldKey)) {
					// For field key quo_select the radio item value is quo, the same key click and
					// propertyChanged use for the card.
					RadioEdit edit = new RadioEdit();
					edit.setFieldKey(fieldKey);
					edit.setView(this.getView());
					edit.setKey(fieldKey);
					edit.setFireEvtUp(true);
					edit.setGroup(RADIOGROUPFIELDID);
					// 所有卡片单选框同属一个分组，选项值取卡片key
					edit.setItems(fieldKey.split("_")[0]);
					e.setControl(edit);
					return;
				}
			}
		}
	}
	
	/**
	 * 读取表中数据生成待办配置
	 */
	private Map<String, SwCard> loadSwCardConfigFromDB(boolean isInit) {
		// Insertion order follows the query's cardseq sort, which fixes the card order on screen
		// and which card counts as first.
		Map<String, SwCard> cardConfig = new LinkedHashMap<>(16);
		final QFilter filter = QFilter.of("enable = '1'");
		// The query returns one row per entry line, repeating the card header on each row, hence
		// computeIfAbsent and the one-time header fill below.
		final DynamicObjectCollection dyos = QueryServiceHelper.query("pbd_todoconfig",
				"number,name,icon,icon_selected,cardseq,group,entryentity.tabstatus.number,entryentity.tabstatus.name,entryentity.entity.id,entryentity.entity.number,entryentity.classname",
				new QFilter[] { filter }, "cardseq,entryentity.seq ASC");

		Map<String, String> cache = new HashMap<>(cardConfig.size());
		for (int i = 0; i < dyos.size(); i++) {
			DynamicObject dyo = dyos.get(i);
			String number = dyo.getString("number");
			SwCard swCard = cardConfig.computeIfAbsent(number, c -> new SwCard());
			// Header fields are filled only from a card's first row; later rows just add entries.
			if (StringUtils.isBlank(swCard.getCardKey())) {
				swCard.setCardAppId(dyo.getString("group"));
				swCard.setCardIcon(dyo.getString("icon"));
				swCard.setCardSelectedIncon(dyo.getString("icon_selected"));
				swCard.setCardSeq(dyo.getInt("cardseq"));
				swCard.setCardKey(number);
				swCard.setCardName(dyo.getString("name"));
			}

			// 第一个卡片默认选中
			if (i == 0 && isInit) {
				swCard.setDefaultSelected(true);
				this.getPageCache().put("default_cardkey", number);
			}

			// Each row adds one entry: a tab status with its entity and service class.
			SwCardEntry entry = new SwCardEntry();
			entry.setEntityId(dyo.getString("entryentity.entity.id"));
			entry.setEntityNumber(dyo.getString("entryentity.entity.number"));
			entry.setServiceName(dyo.getString("entryentity.classname"));
			entry.setTabStatus(dyo.getString("entryentity.tabstatus.number"));
			entry.setTabStatusName(dyo.getString("entryentity.tabstatus.name"));
			// Because the card is serialized again after every row, the last write for a card
			// number holds all its entries.
			swCard.addEntry(entry);
			// 卡片配置序列化后存入页面缓存
			cache.put("config_" + number, SerializationUtils.toJsonString(swCard));
		}
		this.getPageCache().put(cache);
		return cardConfig;
	}

	@Override
	protected void refreshCard(Map<String, String> allConfigMap) {
		super.refreshCard(allConfigMap);
	}

	/**
	 * 点击单选框或者卡片触发
	 */
	@Override
	public void click(EventObject e) {
		super.click(e);
		String clickKey = ((Control)e.getSource()).getKey();
		// Matches the card container, its labels and its number label; the radio field itself
		// changes the model directly.
		if (StringUtils.isNotBlank(clickKey) && (clickKey.startsWith("flex_") || clickKey.contains("_label") || clickKey.contains("_number"))) {
			String[] split = clickKey.split("_");
			// Fallback when no segment names a cached card; for "flex_quo" the segments are flex
			// and quo, config_flex is absent and config_quo is present, so quo is used.
			String cardKey = "quo";
			for (String s : split) {
				if (null != this.getPageCache().get("config_" + s)) {
					cardKey = s;
					break;
				}
			}
			// 如果点击的是卡片或图标或字体，需要切换单选框和选中的卡片背景色、并打开Tab页
			this.getModel().setValue(RADIOGROUPFIELD, cardKey);
			this.getView().updateView();
		}
		// false keeps the current selection and leaves default_cardkey as it is.
		if(StringUtils.equals(REFRESH, clickKey)) {
			refresh(false);
		}
		
	}

	/**
	 * 选中卡片变化后，触发渲染背景框、Tab、跳转（待办、待评估、待处理）
	 */
	@Override
	public void propertyChanged(PropertyChangedArgs e) {
		String fieldKey = e.getProperty().getName();
		if (StringUtils.equals(fieldKey, RADIOGROUPFIELD)) {
			ChangeData[] changedData = e.getChangeSet();
			Object oldValue = changedData[0].getOldValue();
			Object newValue = changedData[0].getNewValue();
			// 卡片切换时才需要重新渲染背景、渲染tab，否则可能出现单选框切换后，需要隐藏的其他卡片的其他tab页被显示了的问题
			if (null != newValue && oldValue != newValue) {
				String cardKey = (String)newValue;
				// Both values come from the page cache, so they reflect the last refresh or tab
				// selection.
				TodoData todoData = getTodoDataFromCache(cardKey);
				SwCard cardConfig = getSwCardConfigFromCache(cardKey);
				// 新的卡片背景框变化与Tabs渲染
				changeBlock2Selected(cardConfig, todoData);
				
				// oldValue is null on the first selection, when no card needs restyling.
				if(null != oldValue) {
					// 原卡片非选中状态背景框恢复为默认状态
					changeBlock2Normal(getSwCardConfigFromCache((String)oldValue));
				}
			}
		}
	}

	/**
	 * 获取缓存中的待办数据
	 */
	private TodoData getTodoDataFromCache(String cardKey) {
		return SerializationUtils.fromJsonString(this.getPageCache().get(cardKey), TodoData.class);
	}

	private SwCard getSwCardConfigFromCache(String cardKey) {
		return SerializationUtils.fromJsonString(this.getPageCache().get("config_" + cardKey), SwCard.class);
	}

	/**
	 * 卡片选中时的样式渲染
	 */
	private void changeBlock2Selected(SwCard cardConfig, TodoData data) {
		// Every control key here is derived from the card key and must have been created by the
		// generator.
		String cardKey = cardConfig.getCardKey();
		Container flex = this.getControl("flex_" + cardKey);
		Container iconFlex = this.getControl(cardKey + "_icon");
		flex.setBackgroundImg(cardConfig.getCardSelectedBg());
		iconFlex.setBackgroundImg(cardConfig.getCardSelectedIncon());
		setLabelStyle(cardKey + "_number", "#FFF");
		for (int i = 0; i < LABELSIZE; i++) {
			setLabelStyle(cardKey + "_label" + (i + 1), "#FFF");
		}

		// 创建选中卡片的Tab页
		createTabs(data);
		Tab tab = this.getControl("tabap");
		tab.addTabSelectListener(this);
		// Page tabpageap1 holds the first status mapped by createTabs.
		tab.selectTab("tabpageap1");
		tab.activeTab("tabpageap1");
	}

	/**
	 * 卡片非选中状态下的样式渲染
	 */
	private void changeBlock2Normal(SwCard cardConfig) {
		String cardKey = cardConfig.getCardKey();
		Container flex = this.getControl("flex_" + cardKey);
		Container iconFlex = this.getControl(cardKey + "_icon");
		// Default styles restore the unselected background, icon and grey or black label colours.
		flex.setBackgroundImg(cardConfig.getCardDefaultBg());
		iconFlex.setBackgroundImg(cardConfig.getCardIcon());
		setLabelStyle(cardKey + "_number", "#666");
		setLabelStyle(cardKey + "_label1", "#000");
		setLabelStyle(cardKey + "_label2", "#999");
		setLabelStyle(cardKey + "_label3", "#999");
	}

	/**
	 * 4.动态创建Tabs
	 */
	private void createTabs(TodoData data) {
		// Hides every page first so tabs left from the previously selected card don't stay
		// visible.
		hideAllTabPage();
		// A card with no status map has no tabs; the exception reaches the user through refresh's
		// catch when called from there.
		if(CollectionUtils.isEmpty(data.getStatus_entityIdMap())) {
			throw new KDBizException(ResManager.loadKDString("卡片配置加载异常，请检查或刷新重试。", "SwMyTodoListPlugin_1", "scm-sw-formplugin"));
		}
		
		int index = 1;
		Map<String, String> cache = new HashMap<>(data.getStatus_entityIdMap().size());
		// Tabs are shown in the map's iteration order.
		for (Map.Entry<String, Map<String, Set<Long>>> entry : data.getStatus_entityIdMap().entrySet()) {
			String status = entry.getKey();
			// 重新显示Tab
			this.getView().setVisible(Boolean.TRUE, "tabpageap" + index);
			// Tab key to status mapping read by tabSelected, for example tabpageap2 to the card's
			// second status.
			cache.put("tabpageap" + index, status);
			TabPage tabPage = this.getControl("tabpageap" + index);
			// Only six tab pages exist, so further statuses get no tab.
			if (null == tabPage) {
				break;
			}
			// Tab title is the status plus its count, so status S with 4 to-dos reads S（4）.
			tabPage.setText(new LocaleString(status + "（" + data.getStatusTotalNumber(status) + "）"));
			index++;
		}
		this.getPageCache().put(cache);
	}

	/**
	 * 5.点击Tab时，展示待办事项表单
	 */
	private void showEntryInContainer(List<TodoEntryData> datas, String tapPage) {
		// The entry list is serialized into a custom parameter and shown in the tab page named by
		// tapPage.
		FormShowParameter fsp = new FormShowParameter();
		fsp.setFormId("sw_todoentry");
		fsp.getOpenStyle().setShowType(ShowType.InContainer);
		fsp.getOpenStyle().setTargetKey(tapPage);
		fsp.getCustomParams().put("todoentry_cache", SerializationUtils.toJsonString(datas));
		fsp.setAppId("sw");
		fsp.setHasRight(true);
		this.getView().showForm(fsp);
	}
	
	/**
	 * 设置Label文字颜色
	 */
	private void setLabelStyle(String labelKey, String color) {
		Map<String, Object> titleParam = new HashMap<>(4);
		// "fc" sets the label's font colour through the control metadata update.
		titleParam.put("fc", color);
		this.getView().updateControlMetadata(labelKey, titleParam);
	}

	@Override
	public void closedCallBack(ClosedCallBackEvent e) {
		super.closedCallBack(e);
		if (StringUtils.isNotBlank(e.getActionId()) && StringUtils.equals(e.getActionId(), CLOSE_PAGE)) {
			// 卡片待办关闭刷新当前卡片
			this.refresh(false);
		}
	}
	
	/**
	 *  切换Tab标签事件
	 */
	@Override
	public void tabSelected(TabSelectEvent e) {
		String tabKey = e.getTabKey();

		// 获取当前选中的卡片
		String cardKey = this.getModel().getDataEntity().getString(RADIOGROUPFIELD);
    	TodoData todoData = getTodoDataFromCache(cardKey);

		// Status that createTabs cached for this tab key.
		String status = this.getPageCache().get(tabKey);
		// status到该状态下的待办table清空，
		if (!CollectionUtils.isEmpty(todoData.getEntryDataMap()) && !CollectionUtils.isEmpty(todoData.getEntryDataMap().get(status))) {
			// Clearing first stops repeated selections of the same tab from adding the same
			// entries again.
			todoData.getEntryDataMap().get(status).clear();
		}

		// 根据Tab值和选中的卡片查询单据实体
		Map<String, Set<Long>> entityPksMap = todoData.getStatus_entityIdMap().get(status);
		ToDoDataQueryServiceImpl impl = new ToDoDataQueryServiceImpl();
		String selectFeilds = "id,org.name,creator,auditor,auditdate,billno";
		for (Map.Entry<String, Set<Long>> entry : entityPksMap.entrySet()) {
			// Reset on every entity so one entity's field override doesn't carry over to the next.
			selectFeilds = "id,org.name,creator,auditor,auditdate,billno";
			String entityNumber = entry.getKey();

			// 符合条件的单据，重新构建查询,表单字段和字段名称不同的时候（保证选出字段的顺序和数量一致），需要查询不同的字段
			if (entityNumber.startsWith("tnd")) {
				if (StringUtils.equals(entityNumber, "tnd_winnotice") || StringUtils.equals(entityNumber, "tnd_inviteletter")) {
					selectFeilds = "id,org.name,publisher as creator,publisher as auditor,senddate as auditdate,project.billno as billno";
				} else if (StringUtils.equals(entityNumber, "tnd_quotebill") || StringUtils.equals(entityNumber, "tnd_tenderbill")) {
					selectFeilds = "id,org.name,creator,auditor,createtime as auditdate,project.billno as billno";
				} else if(StringUtils.equals(entityNumber, "tnd_aptitude")) {
					selectFeilds = "id,org.name,creator,auditor,createtime as auditdate,project.billno as billno";
				}else {
					selectFeilds = "id,org.name,creator,auditor,auditdate,project.billno as billno";
				}
			}
			if(StringUtils.equals(entityNumber, "pur_iminventory")) {
				// Inventory rows have no creator or auditor, so constants fill those columns and
				// the material number stands in billno's column.
				selectFeilds = "id,recorg.name as org.name,0 as creator,0 as auditor,updatetime as auditdate,material.number as billno";
			}
			
			// 需要重新查询构造存入当前Tab中
			todoData.addEntryData(status, impl.queryTodoEntryDatasByPks(entry.getKey(), entry.getValue(), selectFeilds));
		}

		this.showEntryInContainer(todoData.getEntryDataMap().get(status), tabKey);
		this.getPageCache().put(cardKey, SerializationUtils.toJsonString(todoData));
	}
}
