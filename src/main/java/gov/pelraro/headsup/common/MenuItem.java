package gov.pelraro.headsup.common;

/**
 * One entry of the action menu: a title, an optional enum type and its position in the menu.
 */
public class MenuItem {

	private final String title;
	private final Enum<?> type;
	/**
	 * The constructor does not set this. It stays 0 until setIndex gives the item its place in the
	 * menu.
	 */
	private int index;

	/**
	 * The type may be null for menus that select by index.
	 */
	public MenuItem(String title, Enum<?> type) {
		this.title = title;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public Enum<?> getType() {
		return type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
