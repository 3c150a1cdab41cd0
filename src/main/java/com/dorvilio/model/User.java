package com.dorvilio.model;

import java.io.Serializable;

public class User implements Serializable{

    private String email;
    
    private String phone;

    private String avatar;
    
    private String accountId;
    
    private String token;
    
    private boolean loggedIn;


    public User() {
    }


    public void setEmail(String email) {
		this.email = email;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	
    public boolean isLoggedIn() {
		return loggedIn;
	}


	public String getEmail() {
        return email;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public String getAvatar() {
        return this.avatar;
    }

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

}
