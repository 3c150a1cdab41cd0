/*
 * Serializable holder for a shortcut entry's label, action, icon number and id, where id can be
 * set only through a constructor.
 */
package com.dorvilio.model;

import java.io.Serializable;

/**
 * 快捷入口
 */
public class ShortCut implements Serializable{
	private String label;
	private String action;

	private int icon;

	private String id;
	
	public ShortCut(){
		
	}
	
	/**
	 * The no-argument constructor leaves id null; this is the only way to give an entry an id.
	 */
	public ShortCut(String id){
		this.id = id;
	}
	public String getLabel() {
		return label;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getIcon() {
		return icon;
	}
	

	public String getId() {
		return id;
	}
}
