/*
 * Read-only holder of the logged-in user and company, with no setters and no getter for userno.
 * toString renders the bean as JSON through JSONFactory, the same shape BaseActivity.setLogin
 * accepts in BaseActivityTest.
 */
package com.garvalia.sf_hynet.bean;

import com.garvalia.lib_network_rx_retrofit.location.factory.JSONFactory;

public class LoginBean {
    private String userno;
    private String username;
    private String corpno;
    private String corpname;
    private String corptype;

    public String getUsername() {
        return username;
    }

    public String getCorpno() {
        return corpno;
    }

    public String getCorpname() {
        return corpname;
    }

    public String getCorptype() {
        return corptype;
    }

    @Override
    public String toString() {
        return JSONFactory.toJson(this);
    }
}
