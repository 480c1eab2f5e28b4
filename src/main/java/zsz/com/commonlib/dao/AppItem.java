/*
 * A plain holder for one catalogue app: its logo resource, apk file name, title, description, page
 * address and download address. The id, contact and publish flag have setters but no getters, so
 * nothing outside the class can read them back. No setter checks its value.
 */
package zsz.com.commonlib.dao;

/**
 * One app of the catalogue in AppItemDAO.
 */
public class AppItem {
	private int appID;
	/**
	 * A drawable resource id, which AppListActivity passes to setImageResource.
	 */
	private int appLogoID;
	/**
	 * AppListActivity uses this as the saved file name, so it decides where a download ends up.
	 */
	private String appApkName;
	private String appTitle;
	private String appDesc;
	private String appContact;
	private String appBrowseUrl;
	private String appDownUrl;
	private boolean isPublish;

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public int getAppLogoID() {
		return appLogoID;
	}

	public void setAppLogoID(int appLogoID) {
		this.appLogoID = appLogoID;
	}

	public String getAppApkName() {
		return appApkName;
	}

	public void setAppApkName(String appApkName) {
		this.appApkName = appApkName;
	}

	public String getAppTitle() {
		return appTitle;
	}

	public void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public void setAppContact(String appContact) {
		this.appContact = appContact;
	}

	public String getAppBrowseUrl() {
		return appBrowseUrl;
	}

	public void setAppBrowseUrl(String appBrowseUrl) {
		this.appBrowseUrl = appBrowseUrl;
	}

	public String getAppDownUrl() {
		return appDownUrl;
	}

	public void setAppDownUrl(String appDownUrl) {
		this.appDownUrl = appDownUrl;
	}

	public void setIsPublish(boolean isPublish) {
		this.isPublish = isPublish;
	}
}
