package kd.scm.sw.business.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办卡片配置
 */
public class SwCard {

	private String cardKey;

	private String cardName;

	/**
	 * Passed as the app argument of DispatchServiceHelper.invokeBizService when the query service
	 * fetches each entry's to-do filter.
	 */
	private String cardAppId;

	private String cardIcon;

	private String cardSelectedIncon;

	private int cardSeq;

	private boolean defaultSelected;

	// 卡片背景不在配置中，取固定的默认与选中背景图
	private String cardDefaultBg = "/images/pc/cardbackground/sw_todocard_default_308_150.png";

	/**
	 * The to-do test compares a card container's background with new SwCard().getCardSelectedBg()
	 * and getCardDefaultBg(), so these initial values are what selected and unselected cards show.
	 */
	private String cardSelectedBg = "/images/pc/cardbackground/sw_todocard_selected_308_150.png";

	/**
	 * Insertion order matters: queryTodoData iterates it to create status keys, which fixes the
	 * tab order.
	 */
	private List<SwCardEntry> entries = new ArrayList<>(16);

	/**
	 * No null or duplicate check. A duplicate entry makes the query service run the same query
	 * again into the same key set.
	 */
	public void addEntry(SwCardEntry entry) {
		entries.add(entry);
	}

	public String getCardKey() {
		return cardKey;
	}

	public void setCardKey(String cardKey) {
		this.cardKey = cardKey;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardAppId() {
		return cardAppId;
	}

	public void setCardAppId(String cardAppId) {
		this.cardAppId = cardAppId;
	}

	public String getCardIcon() {
		return cardIcon;
	}

	public void setCardIcon(String cardIcon) {
		this.cardIcon = cardIcon;
	}

	public String getCardSelectedIncon() {
		return cardSelectedIncon;
	}

	public void setCardSelectedIncon(String cardSelectedIncon) {
		this.cardSelectedIncon = cardSelectedIncon;
	}

	public int getCardSeq() {
		return cardSeq;
	}

	public void setCardSeq(int cardSeq) {
		this.cardSeq = cardSeq;
	}

	public boolean isDefaultSelected() {
		return defaultSelected;
	}

	public void setDefaultSelected(boolean defaultSelected) {
		this.defaultSelected = defaultSelected;
	}

	public String getCardDefaultBg() {
		return cardDefaultBg;
	}

	public void setCardDefaultBg(String cardDefaultBg) {
		this.cardDefaultBg = cardDefaultBg;
	}

	public String getCardSelectedBg() {
		return cardSelectedBg;
	}

	public void setCardSelectedBg(String cardSelectedBg) {
		this.cardSelectedBg = cardSelectedBg;
	}

	public List<SwCardEntry> getEntries() {
		// Returns the live list, so changes made through it change the card.
		return entries;
	}

	public void setEntries(List<SwCardEntry> entries) {
		this.entries = entries;
	}
}
