/*
 * Serializable wrapper around a list of TxItem; the constructor keeps the given list reference,
 * which is also a public field.
 */
package com.dorvilio.model;

import java.io.Serializable;
import java.util.List;

/**
 * 交易路径
 */
public class TxPaths implements Serializable{
	public List<TxItem> items;

	public TxPaths(List<TxItem> items) {
		this.items = items;
	}

	public List<TxItem> getItems() {
		return items;
	}

}
