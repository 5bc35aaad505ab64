/*
 * Read-only session token record; toString gives it as JSON through JSONFactory.
 */
package com.garvalia.sf_hynet.bean;

import com.garvalia.lib_network_rx_retrofit.location.factory.JSONFactory;

public class TokenBean {
    /**
     * Starts as the empty string, not null, so getToken().isEmpty() can be tested before a token
     * is stored.
     */
    private String token = "";
    private String tempflag;
    private String userno;

    public String getToken() {
        return token;
    }

    public String getTempflag() {
        return tempflag;
    }

    public String getUserno() {
        return userno;
    }

    @Override
    public String toString() {
        return JSONFactory.toJson(this);
    }
}
