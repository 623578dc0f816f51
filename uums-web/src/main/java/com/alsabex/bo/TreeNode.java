package com.alsabex.bo;

import java.util.HashMap;
import java.util.Map;

/**
 * One node of a tree page (organisations, users, posts). Lists of nodes are written to JSON for the
 * page: id and pid link a node to its parent; isexpand, showcheck and complete tell the page whether
 * the node is open, has a check box and has all its children loaded; attributes carry extra values.
 */
public class TreeNode {
	private String id;
	private String pid;
	private String text;
	private String value;
	private String imgPath;
	private String checkstate;
	private boolean isexpand;
	private boolean showcheck;
	private boolean complete;
	private Map<String, String> attributes = new HashMap<String, String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getCheckstate() {
		return checkstate;
	}

	public void setCheckstate(String checkstate) {
		this.checkstate = checkstate;
	}

	public boolean isIsexpand() {
		return isexpand;
	}

	public void setIsexpand(boolean isexpand) {
		this.isexpand = isexpand;
	}

	public boolean isShowcheck() {
		return showcheck;
	}

	public void setShowcheck(boolean showcheck) {
		this.showcheck = showcheck;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}
}
