/*
 * Top-level multi-game configuration, parsed by Gson both from the server reply and from the saved
 * MultiGame.conf.
 */
package wyd.mg;

import java.io.Serializable;
import java.util.List;

public class Multigameconf implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String pakageName;
	private String versionCode;
	/**
	 * When this is false, MultiGame.init stops before downloading anything.
	 */
	private Boolean mgflag;
	/**
	 * Serialized under this field name, and MultiGame.getMGConf reads the saved entries back by
	 * that key.
	 */
	private List<MGConfItem> gConfItems;
	/**
	 * Sent to the server as "ver" in each update request, so the server can tell which
	 * configuration is already stored.
	 */
	private Integer verConf;
	public Multigameconf() {
		super();
	}
	/**
	 * Leaves id unset.
	 */
	public Multigameconf(String pakageName, String versionCode, Boolean mgflag,
			List<MGConfItem> gConfItems, Integer verConf) {
		super();
		this.pakageName = pakageName;
		this.versionCode = versionCode;
		this.mgflag = mgflag;
		this.gConfItems = gConfItems;
		this.verConf = verConf;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPakageName() {
		return pakageName;
	}
	public void setPakageName(String pakageName) {
		this.pakageName = pakageName;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public Boolean getMgflag() {
		return mgflag;
	}
	public void setMgflag(Boolean mgflag) {
		this.mgflag = mgflag;
	}
	public Integer getVerConf() {
		return verConf;
	}
	public void setVerConf(Integer verConf) {
		this.verConf = verConf;
	}
	public List<MGConfItem> getgConfItems() {
		return gConfItems;
	}
	public void setgConfItems(List<MGConfItem> gConfItems) {
		this.gConfItems = gConfItems;
	}
	
}
