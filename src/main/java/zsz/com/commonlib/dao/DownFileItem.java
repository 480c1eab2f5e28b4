/*
 * A mutable holder that the screens fill and FileDownLoad reads. Nothing is checked when a value
 * is set, so the caller must fill the URL, folder and file name before calling downLoad.
 */
package zsz.com.commonlib.dao;

/**
 * What FileDownLoad fetches: the dialog's title and message, the address, and the folder and file
 * name it is saved under.
 */
public class DownFileItem {
	private String downTitle;
	private String downFileName;
	private String downMsg;
	/**
	 * A folder path that FileDownLoad creates if it is missing and joins with downFileName through
	 * File, so a trailing slash is optional.
	 */
	private String downPath;
	private String downUrl;

	public String getDownTitle() {
		return downTitle;
	}

	public void setDownTitle(String downTitle) {
		this.downTitle = downTitle;
	}

	public String getDownFileName() {
		return downFileName;
	}

	public void setDownFileName(String downFileName) {
		this.downFileName = downFileName;
	}

	public String getDownMsg() {
		return downMsg;
	}

	public void setDownMsg(String downMsg) {
		this.downMsg = downMsg;
	}

	public String getDownPath() {
		return downPath;
	}

	public void setDownPath(String downPath) {
		this.downPath = downPath;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
