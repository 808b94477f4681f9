/*
 * Carries one user's profile record, each value with a plain getter and setter. It extends
 * CBaseResult, so each instance also carries whatever members that base declares. Every value
 * except user_wealth is a String, so numeric-looking entries such as age, height or weight reach
 * callers unparsed.
 */
package com.privalio.ui.data.json.entity;

public class CUserInfoVO extends CBaseResult {
    private static final long serialVersionUID = 299500379427562550L;
    /**
     * Text, not a number; a caller doing arithmetic must parse it and handle null or non-numeric
     * input.
     */
    private String user_age;//年龄
    private String user_id; //用户id
    private String user_name;
    private String user_sex;
    private String user_height;
    private String user_weight;
    private String user_income;
    private String user_marriage;
    private String user_live_place;
    private String user_referee;
    private String user_degree;
    private String user_occupation;
    private String user_last_time;
    private String user_apt_msg;//择偶标准

    /**
     * Free text stored as given; no length or format is checked here or in the setter.
     */
    public String getUser_apt_msg() {
        return user_apt_msg;
    }

    public void setUser_apt_msg(String user_apt_msg) {
        this.user_apt_msg = user_apt_msg;
    }

    /**
     * A primitive int, so it can never be null: an absent value and a real zero both read as 0.
     */
    private int user_wealth;//资产

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_height() {
        return user_height;
    }

    public void setUser_height(String user_height) {
        this.user_height = user_height;
    }

    public String getUser_weight() {
        return user_weight;
    }

    public void setUser_weight(String user_weight) {
        this.user_weight = user_weight;
    }

    public String getUser_income() {
        return user_income;
    }

    public void setUser_income(String user_income) {
        this.user_income = user_income;
    }

    public String getUser_marriage() {
        return user_marriage;
    }

    public void setUser_marriage(String user_marriage) {
        this.user_marriage = user_marriage;
    }

    public String getUser_live_place() {
        return user_live_place;
    }

    public void setUser_live_place(String user_live_place) {
        this.user_live_place = user_live_place;
    }

    public String getUser_referee() {
        return user_referee;
    }

    public void setUser_referee(String user_referee) {
        this.user_referee = user_referee;
    }

    /**
     * Returns 0 when setUser_wealth was never called.
     */
    public int getUser_wealth() {
        return user_wealth;
    }

    public void setUser_wealth(int user_wealth) {
        this.user_wealth = user_wealth;
    }

    public String getUser_degree() {
        return user_degree;
    }

    public void setUser_degree(String user_degree) {
        this.user_degree = user_degree;
    }

    public String getUser_occupation() {
        return user_occupation;
    }

    public void setUser_occupation(String user_occupation) {
        this.user_occupation = user_occupation;
    }

    public String getUser_last_time() {
        return user_last_time;
    }

    public void setUser_last_time(String user_last_time) {
        this.user_last_time = user_last_time;
    }

}
