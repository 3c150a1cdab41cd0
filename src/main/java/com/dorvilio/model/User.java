/*
 * Serializable bean for a user's phone number and area code, name, account, verification type and
 * validated flag; it only stores and returns values, with no checks.
 */
package com.dorvilio.model;

import java.io.Serializable;

public class User implements Serializable{

    private String phoneNumber;
    
    private String verifyType;

    private String areaCode;
    
    private String name;
    
    private String account;
    
    /**
     * False until setValidated(true) is called.
     */
    private boolean validated;


    /**
     * Leaves every string field null and validated false, so callers fill the object through the
     * setters.
     */
    public User() {
    }


    public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setValidated(boolean validated) {
		this.validated = validated;
	}
	
    public boolean isValidated() {
		return validated;
	}


	public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    
    public String getAreaCode() {
        return this.areaCode;
    }

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}

	public void setVerifyType(String verifyType) {
		this.verifyType = verifyType;
	}

	public String getVerifyType() {
		return verifyType;
	}

}
