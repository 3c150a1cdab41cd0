/*
 * Holds one transaction path entry: a name, an amount kept as a formatted string, and a JSON
 * object.
 */
package com.dorvilio.model;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class TxItem {
	private String amount;
	private String name;
	private JSONObject json;

	public JSONObject getJson() {
		return json;
	}

	/**
	 * Parses the text as a double, rounds half-up to six decimals and formats it with grouping;
	 * "1234.5" becomes "1,234.500000". Non-numeric text throws NumberFormatException and leaves
	 * the previous amount in place.
	 */
	public void setAmount(String amount) {
		double tmpamount = Double.parseDouble(amount);
		BigDecimal big = new BigDecimal(tmpamount);
		big = big.setScale(6, BigDecimal.ROUND_HALF_UP);
	    double val = big.doubleValue();

		final DecimalFormat format = new DecimalFormat("#,##0.000000");
		this.amount = format.format(val);
	}

	public void setJson(JSONObject json) {
		this.json = json;

	}

	public String getAmount() {
		return amount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
