/*
 * Builds the layout metadata for one to-do card from a SwCard, as a tree of flex panels, labels
 * and one hidden field. createFlexCardByConfig is the only entry point: it makes the outer panel,
 * and that call cascades through the private builders to fill a clickable column with a top row
 * (icon and title), a bottom row (caption, count and unit) and an invisible selection field. Each
 * builder that registers a control appends its key to one of three lists as it runs, so the
 * getters return keys only after the build has run. The selected state of the config picks the
 * background, the icon and the text colours.
 */
package kd.scm.sw.formplugin.card;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Padding;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.scm.sw.business.model.SwCard;

/**
 * Description: 协同中心 --> 卡片元数据构造
 */
public class SwTodoCardMetaGenerator {

	// 卡片实体及是否为第一个卡片
	private SwCard cardConfig;
	/**
	 * Only controls whether the outer panel gets a negative left margin; every other setting is
	 * the same for all cards.
	 */
	private boolean isFirstCard;

	// 卡片中各控件的标识，均带有卡片的标识
	private List<String> flexCacheKeys;
	/**
	 * Keys are appended in build order, so for card key "po" this ends as [po_label1, po_label2,
	 * po_number, po_label3].
	 */
	private List<String> labelCacheKeys;
	/**
	 * Receives only the hidden selection field key, for example "po_select".
	 */
	private List<String> feildCacheKeys;

	/**
	 * 协同中心 --> 卡片构造器
	 * 
	 * @param cardConfig 卡片实体
	 * @param isFirstCard 是否为第一个卡片
	 */
	public SwTodoCardMetaGenerator(SwCard cardConfig, boolean isFirstCard) {
		this.cardConfig = cardConfig;
		this.isFirstCard = isFirstCard;

		// The lists start empty and are never cleared, so each call of createFlexCardByConfig on
		// the same instance appends a second copy of every key.
		flexCacheKeys = new ArrayList<>(16);
		labelCacheKeys = new ArrayList<>(16);
		feildCacheKeys = new ArrayList<>(16);
	}

	/**
	 * 卡片总元数据构造
	 *
	 * @return kd.bos.metadata.form.container.FlexPanelAp
	 */
	public FlexPanelAp createFlexCardByConfig() {
		// Fail before any key is recorded, because every id below is built from the card key.
		if (cardConfig == null) {
			throw new KDBizException("cardconfig is null,can not init card model");
		}
		FlexPanelAp res = new FlexPanelAp();
		// 卡片idkey设置
		String idKey = "flex_" + cardConfig.getCardKey();
		// For card key "po" the id is "flex_po"; nested ids such as "flex_po_click" and
		// "flex_po_click_top" extend it.
		flexCacheKeys.add(idKey);

		res.setId(idKey);
		res.setKey(idKey);
		// 卡片背景设置、默认为默认背景,如果选中为选中背景
		res.setBackgroundImg(cardConfig.isDefaultSelected() ? cardConfig.getCardSelectedBg() : cardConfig.getCardDefaultBg());
		// Grow and shrink are both 0, so the card keeps its fixed 308x150 size in the row instead
		// of stretching or squeezing.
		res.setGrow(0);
		res.setOverflow("visible");
		res.setShrink(0);
		res.setJustifyContent("center");
		res.setAlignItems("center");
		res.setName(new LocaleString(cardConfig.getCardName()));
		res.setHeight(new LocaleString("150px"));
		res.setWidth(new LocaleString("308px"));
		res.setWrap(false);

		// 不是第一个卡片，增加style
		if (!isFirstCard) {
			Style style = new Style();
			Margin margin = new Margin();
			// The negative margin pulls each later card 22px left so that it overlaps the card
			// before it; the first card keeps its normal position.
			margin.setLeft("-22px");
			style.setMargin(margin);
			res.setStyle(style);
		}

		// 创建卡片内部容器以点击事件
		res.getItems().add(createClickFlexAp(res));

		return res;
	}

	/**
	 * The getters return the live lists, not copies, and they stay empty until
	 * createFlexCardByConfig has run.
	 */
	public List<String> getFlexCacheKeys() {
		return flexCacheKeys;
	}

	public List<String> getLabelCacheKeys() {
		return labelCacheKeys;
	}

	public List<String> getFeildCacheKeys() {
		return feildCacheKeys;
	}

	// 构造卡片内部点击容器, 卡片内部设置为垂直布局，0：顶部容器,1：底部容器、2：选中字段
	private FlexPanelAp createClickFlexAp(FlexPanelAp parentFlex) {
		FlexPanelAp res = new FlexPanelAp();
		// The id is derived from the outer panel's id, so for "flex_po" it becomes
		// "flex_po_click".
		String idKey = parentFlex.getId() + "_click";
		flexCacheKeys.add(idKey);
		res.setWrap(false);
		res.setId(idKey);
		res.setKey(idKey);
		res.setParentId(parentFlex.getId());
		res.setClickable(true);
		res.setGrow(0);
		res.setHeight(new LocaleString("105px"));
		res.setWidth(new LocaleString("260px"));
		res.setJustifyContent("flex-start");
		res.setAlignItems("stretch");
		// A column direction stacks the children vertically, and align-items stretch makes the top
		// and bottom rows span the full 260px width.
		res.setDirection("column");

		FlexPanelAp topFlexAp = createClickTopFlexAp(res);
		FlexPanelAp bottomFlexAp = createClickBottomFlexAp(res);
		// All three children are built before any is added, and they are added in the order top,
		// bottom, select to match the indexes 0, 1 and 2 set on them.
		FieldAp selectAp = createSelectAp(res);

		res.getItems().add(topFlexAp);
		res.getItems().add(bottomFlexAp);
		res.getItems().add(selectAp);

		return res;
	}

	// 构造卡片顶部内容
	private FlexPanelAp createClickTopFlexAp(FlexPanelAp parentFlex) {
		// This id and the title panel id are not recorded in any cache list, unlike the icon
		// panel.
		String idKey = parentFlex.getId() + "_top";
		FlexPanelAp res = new FlexPanelAp();
		res.setId(idKey);
		res.setKey(idKey);
		res.setOverflow("visible");
		res.setAlignItems("center");
		res.setJustifyContent("flex-start");
		res.setHeight(new LocaleString("52px"));
		res.setWrap(false);
		res.setParentId(parentFlex.getId());

		// 内边距
		Style style = new Style();
		Padding padding = new Padding();
		padding.setTop("14px");
		padding.setLeft("24px");
		padding.setRight("24px");
		style.setPadding(padding);
		res.setStyle(style);

		// Both children receive the click panel, not this top panel, as their parentFlex argument,
		// so their parent id is the click panel's id.
		FlexPanelAp iconFlex = createIconFlexAp(parentFlex);
		FlexPanelAp titleFlex = createTitleFlexAp(parentFlex);

		// 设置图标加文字
		res.getItems().add(iconFlex);
		res.getItems().add(titleFlex);

		return res;
	}

	// 构造卡片底部内容
	private FlexPanelAp createClickBottomFlexAp(FlexPanelAp parentFlex) {
		// This id and both bottom side panels are not recorded in flexCacheKeys.
		String idKey = parentFlex.getId() + "_bottom";
		FlexPanelAp res = new FlexPanelAp();

		res.setId(idKey);
		res.setKey(idKey);
		res.setAlignItems("center");
		res.setIndex(1);
		// Space-between pushes the caption panel to the left edge and the count panel to the right
		// edge.
		res.setJustifyContent("space-between");
		res.setWrap(false);
		res.setParentId(parentFlex.getId());

		// 内边距
		Style style = new Style();
		Padding padding = new Padding();
		padding.setLeft("24px");
		padding.setRight("24px");
		style.setPadding(padding);
		res.setStyle(style);

		res.getItems().add(createBottomLeftFlexAp(res));
		res.getItems().add(createBottomRightFlexAp(res));

		return res;
	}

	/**
	 * 协同中心 --> 卡片构造,选中字段内容
	 * 
	 * @param parentFlex 父容器
	 * @return FieldAp
	 */
	private FieldAp createSelectAp(FlexPanelAp parentFlex) {
		FieldAp selectAp = new FieldAp();
		// The field fires update events but stays hidden, so it holds selection state without
		// being shown on the card.
		selectAp.setFireUpdEvt(true);
		selectAp.setInvisible(true);

		// Unlike the panels, this key has no "flex_" prefix: for card key "po" it is "po_select",
		// and the same string serves as key, id and field id.
		String idKey = cardConfig.getCardKey() + "_select";
		feildCacheKeys.add(idKey);
		selectAp.setKey(idKey);
		selectAp.setId(idKey);
		selectAp.setFieldId(idKey);
		selectAp.setIndex(2);
		selectAp.setParentId(parentFlex.getId());

		return selectAp;
	}

	// 构造卡片顶部图标部分
	private FlexPanelAp createIconFlexAp(FlexPanelAp parentFlex) {
		FlexPanelAp iconFlex = new FlexPanelAp();
		// This key is the only one from the top row that goes into flexCacheKeys.
		String idKey = cardConfig.getCardKey() + "_icon";
		flexCacheKeys.add(idKey);
		iconFlex.setId(idKey);
		iconFlex.setKey(idKey);
		// 图标默认为普通图标,如果选中为选中图标
		iconFlex.setBackgroundImg(cardConfig.isDefaultSelected() ? cardConfig.getCardSelectedIncon() : cardConfig.getCardIcon());
		iconFlex.setGrow(0);
		iconFlex.setShrink(0);
		iconFlex.setHeight(new LocaleString("34px"));
		iconFlex.setWidth(new LocaleString("34px"));
		iconFlex.setParentId(parentFlex.getId());
		return iconFlex;
	}

	// 构造卡片顶部标题部分
	private FlexPanelAp createTitleFlexAp(FlexPanelAp parentFlex) {
		FlexPanelAp titleFlex = new FlexPanelAp();
		String idKey = cardConfig.getCardKey() + "_title_flex";
		titleFlex.setId(idKey);
		titleFlex.setKey(idKey);
		titleFlex.setIndex(1);
		// 内边距
		Style style = new Style();
		Padding padding = new Padding();
		padding.setLeft("12px");
		style.setPadding(padding);
		titleFlex.setStyle(style);
		titleFlex.setParentId(parentFlex.getId());

		titleFlex.getItems().add(createTitleLabel(titleFlex));
		return titleFlex;
	}

	private LabelAp createTitleLabel(FlexPanelAp parentFlex) {
		LabelAp titleAp = new LabelAp();
		String idKey = cardConfig.getCardKey() + "_label1";
		labelCacheKeys.add(idKey);
		titleAp.setId(idKey);
		titleAp.setKey(idKey);
		titleAp.setClickable(true);
		titleAp.setLabelStyle("1");
		titleAp.setFontWeight("bold");
		// Only the selected state sets a colour here; an unselected title keeps the label's
		// default colour.
		if (cardConfig.isDefaultSelected()) {
			titleAp.setForeColor("#FFF");
		}
		titleAp.setName(new LocaleString(cardConfig.getCardName()));
		titleAp.setFontSize(18);
		titleAp.setParentId(parentFlex.getId());
		return titleAp;
	}

	// 构造卡片底部左侧内容
	private FlexPanelAp createBottomLeftFlexAp(FlexPanelAp parentFlex) {
		// These ids put "flex_" before the card key, giving "flex_po_bottom_left", unlike the
		// "_click"-derived ids of their parent rows.
		String idKey = "flex_" + cardConfig.getCardKey() + "_bottom_left";
		FlexPanelAp res = new FlexPanelAp();
		res.setId(idKey);
		res.setKey(idKey);
		res.setHeight(new LocaleString("100%"));
		res.setAlignItems("flex-end");
		res.setIndex(3);
		res.setJustifyContent("flex-start");
		res.setWrap(false);
		res.setParentId(parentFlex.getId());

		res.getItems().add(createLeftLabel(res));
		return res;
	}

	// 构造卡片底部右侧内容
	private FlexPanelAp createBottomRightFlexAp(FlexPanelAp parentFlex) {
		String idKey = "flex_" + cardConfig.getCardKey() + "_bottom_right";
		FlexPanelAp res = new FlexPanelAp();
		res.setId(idKey);
		res.setKey(idKey);
		res.setOverflow("visible");
		res.setHeight(new LocaleString("100%"));
		res.setAlignItems("flex-end");
		res.setIndex(4);
		res.setJustifyContent("flex-end");
		res.setWrap(false);
		res.setParentId(parentFlex.getId());
		// The count label is added before the unit label, so the unit follows the number on the
		// right.
		res.getItems().add(createNumberLabel(res));
		res.getItems().add(createRightLabel(res));
		return res;
	}

	private LabelAp createLeftLabel(FlexPanelAp parentFlex) {
		LabelAp labelAp = new LabelAp();
		String idKey = cardConfig.getCardKey() + "_label2";
		labelCacheKeys.add(idKey);
		labelAp.setId(idKey);
		labelAp.setKey(idKey);
		labelAp.setClickable(true);
		labelAp.setLabelStyle("1");
		if (cardConfig.isDefaultSelected()) {
			labelAp.setForeColor("#FFF");
		} else {
			labelAp.setForeColor("#999");
		}
		// The caption comes from the resource bundle, so its text depends on the current locale.
		labelAp.setName(new LocaleString(ResManager.loadKDString("待办数", "SwTodoCardMetaGenerator_0", "scm-sw-formplugin")));
		labelAp.setParentId(parentFlex.getId());

		// 下边距
		Style style = new Style();
		Margin margin = new Margin();
		margin.setBottom("16px");
		style.setMargin(margin);
		labelAp.setStyle(style);

		return labelAp;
	}

	private LabelAp createNumberLabel(FlexPanelAp parentFlex) {
		LabelAp labelAp = new LabelAp();
		// No name is set on this label here, unlike the other three labels.
		String idKey = cardConfig.getCardKey() + "_number";
		labelCacheKeys.add(idKey);
		labelAp.setId(idKey);
		labelAp.setKey(idKey);
		labelAp.setClickable(true);
		labelAp.setLabelStyle("1");
		if (cardConfig.isDefaultSelected()) {
			labelAp.setForeColor("#FFF");
		} else {
			labelAp.setForeColor("#666");
		}
		labelAp.setParentId(parentFlex.getId());
		// The 32px font and 10px bottom margin, against 16px on the neighbouring labels, place the
		// number about 6px lower relative to its own baseline block.
		labelAp.setFontSize(32);

		// 下边距
		Style style = new Style();
		Margin margin = new Margin();
		margin.setBottom("10px");
		style.setMargin(margin);
		labelAp.setStyle(style);

		return labelAp;
	}

	private LabelAp createRightLabel(FlexPanelAp parentFlex) {
		LabelAp labelAp = new LabelAp();
		String idKey = cardConfig.getCardKey() + "_label3";
		labelCacheKeys.add(idKey);
		labelAp.setId(idKey);
		labelAp.setKey(idKey);
		labelAp.setClickable(true);
		labelAp.setIndex(1);
		labelAp.setLabelStyle("1");
		if (cardConfig.isDefaultSelected()) {
			labelAp.setForeColor("#FFF");
		} else {
			labelAp.setForeColor("#999");
		}
		labelAp.setName(new LocaleString(ResManager.loadKDString("项", "SwTodoCardMetaGenerator_1", "scm-sw-formplugin")));
		labelAp.setParentId(parentFlex.getId());

		Style style = new Style();
		Margin margin = new Margin();
		// The 4px left margin separates the unit text from the number label before it.
		margin.setLeft("4px");
		margin.setBottom("16px");
		style.setMargin(margin);
		labelAp.setStyle(style);

		return labelAp;
	}

}
