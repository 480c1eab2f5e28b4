/*
 * A mutable record shared by the lists and screens: a numeric id, an icon resource, the shown
 * text, two file names and a show flag. It is serializable and travels between activities as an
 * Intent extra, as ItemContentActivityTest does.
 */
package zsz.com.commonlib.model;

import java.io.Serializable;

/**
 * One list entry: a chapter, a line of text or an audio file. Serializable, so it can be passed
 * in an Intent.
 */
public class BaseItem implements Serializable {
	/**
	 * The value is fixed, so the serialized form keeps the same version id when the class changes.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int iconId;
	private String content;
	/**
	 * ItemContentActivityTest fills this and prompt with two audio file names.
	 */
	private String picFilename;
	private String prompt;
	/**
	 * The field is boxed but starts as false; DownListAdapter reads it to choose between the
	 * delete pair and the download pair.
	 */
	private Boolean isShow = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicFilename() {
		return picFilename;
	}

	public void setPicFilename(String picFilename) {
		this.picFilename = picFilename;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public Boolean getIsShow() {
		return isShow;
	}

	public void setIsShow(Boolean isShow) {
		this.isShow = isShow;
	}
}
