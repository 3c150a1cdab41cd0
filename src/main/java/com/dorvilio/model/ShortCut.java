package com.dorvilio.model;

import java.io.Serializable;

/**
 * 快捷入口
 */
public class ShortCut implements Serializable{
	private String label;
	private String action;

	private int order;

	private String path;
	
	public ShortCut(){
		
	}
	
	public ShortCut(String imageName){
		this.path = imageName;
	}
	public String getLabel() {
		return label;
	}

	public void setOrder(int order) {
		this.order = order;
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

	public int getOrder() {
		return order;
	}
	

	public String getPath() {
		return path;
	}
}
