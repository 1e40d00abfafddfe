/*
 * Carries a locally caught error's message, trice text and trice_id, and serializes them to a JSON
 * object in toString. Unlike ApiRequestError, the keys are literal strings equal to the field
 * names. Any null or empty field is left out.
 */
package com.brivazo.android.errorlog.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class LocalError {

    private String exception_msg;

    private String trice;

    private String trice_id;

    public String getException_msg() {
        return exception_msg;
    }

    public void setException_msg(String exception_msg) {
        this.exception_msg = exception_msg;
    }

    public String getTrice() {
        return trice;
    }

    public void setTrice(String trice) {
        this.trice = trice;
    }

    public String getTrice_id() {
        return trice_id;
    }

    public void setTrice_id(String trice_id) {
        this.trice_id = trice_id;
    }

    @Override
    public String toString() {
        // TextUtils.isEmpty treats null and "" alike, so an instance with only exception_msg set
        // serializes to an object holding just that key.
        JSONObject json = new JSONObject();
        // trice_id
        if (!TextUtils.isEmpty(trice_id)) {
            json.put("trice_id", trice_id);
        }

        // exception_msg
        if (!TextUtils.isEmpty(exception_msg)) {
            json.put("exception_msg", exception_msg);
        }

        // trice
        if (!TextUtils.isEmpty(trice)) {
            json.put("trice", trice);
        }

        return json.toString();
    }
}
