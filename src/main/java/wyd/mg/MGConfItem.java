/*
 * Holds one game entry of the multi-game configuration, filled by Gson from JSON and written back
 * to disk. Its 1-based position in the list serves as the game's index.
 */
package wyd.mg;

public class MGConfItem {
	private String gameName;
	private String dlPath;
	/**
	 * Expected as width*height. For example, "800*480" is split at '*' by MultiGame.getConfFile
	 * into width 800 and height 480.
	 */
	private String resolution;
	/**
	 * True requests landscape and false requests portrait when this game is selected.
	 */
	private Boolean vh;
	/**
	 * Starts false and is set true only after the game's zip has been unpacked.
	 */
	private Boolean isDownloaded = false;
	private Boolean isIconShow = false;
	private String iconName;

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getDlPath() {
		return dlPath;
	}

	public void setDlPath(String dlPath) {
		this.dlPath = dlPath;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public Boolean getVh() {
		return vh;
	}

	public void setVh(Boolean vh) {
		this.vh = vh;
	}

	public Boolean getIsDownloaded() {
		return isDownloaded;
	}

	public void setIsDownloaded(Boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public Boolean getIsIconShow() {
		return isIconShow;
	}

	public void setIsIconShow(Boolean isIconShow) {
		this.isIconShow = isIconShow;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

}
