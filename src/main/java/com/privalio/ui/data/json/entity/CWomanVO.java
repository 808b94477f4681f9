/*
 * Plain serializable holder of two Integer keys, id and uid, plus four String values, each used
 * only through its getter and setter. The Integer fields start as null, so unboxing one into an
 * int throws NullPointerException until it is set.
 */
package com.privalio.ui.data.json.entity;

import java.io.Serializable;

public class CWomanVO implements Serializable {
    /**
     * Changing this value stops earlier serialized instances from loading.
     */
    private static final long serialVersionUID = -2659312262405101307L;
    private Integer id;
    private Integer uid;
    private String profess;
    private String picture;
    private String charisma;
    private String verify;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getProfess() {
        return profess;
    }

    public void setProfess(String profess) {
        this.profess = profess;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCharisma() {
        return charisma;
    }

    public void setCharisma(String charisma) {
        this.charisma = charisma;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

}
