package security.Setting.data;

/** One avatar of the avatar choice list. */
public class AvatarItem {
	private int resId;
	private boolean selected;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
