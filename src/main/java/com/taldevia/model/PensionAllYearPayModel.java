/*
 * Holds one employee's pension contribution totals for one year, such as the base, months paid and
 * cumulative amount, all as Strings. Its natural order puts later years first.
 */
package com.taldevia.model;

/**
 * 养老金，年实体
 */
public class PensionAllYearPayModel implements Comparable<PensionAllYearPayModel>{
    /**
     * 职工编号 zgbh
     */
    private String zgbh;
    /**
     * 姓名 xm
     */
    private String xm;
    /**
     * 缴费年度 jfnd
     */
    private String jfnd;
    /**
     * 缴费基数 jfjs
     */
    private String jfjs;
    /**
     * 个人缴费月数 grjfys
     */
    private String grjfys;
    /**
     * 个人累计缴费额 grjfe
     */
    private String grjfe;
    /**
     * 单位缴费月数 dwjfys
     */
    private String dwjfys;

    public String getDwjfys() {
        return dwjfys;
    }

    public void setDwjfys(String dwjfys) {
        this.dwjfys = dwjfys;
    }

    public String getJfjs() {
        return jfjs;
    }

    public void setJfjs(String jfjs) {
        this.jfjs = jfjs;
    }

    public String getJfnd() {
        return jfnd;
    }

    public void setJfnd(String jfnd) {
        this.jfnd = jfnd;
    }

    public String getZgbh() {
        return zgbh;
    }

    public void setZgbh(String zgbh) {
        this.zgbh = zgbh;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getGrjfe() {
        return grjfe;
    }

    public void setGrjfe(String grjfe) {
        this.grjfe = grjfe;
    }

    public String getGrjfys() {
        return grjfys;
    }

    public void setGrjfys(String grjfys) {
        this.grjfys = grjfys;
    }

    @Override
    public int compareTo(PensionAllYearPayModel another) {
        //可缴费年度按照倒序排列
        String my = this.jfnd;
        // The generic Comparable gives a typed argument, so no cast is needed; a null argument
        // throws NullPointerException here.
        String sec = another.jfnd;
        // The receiver and argument are swapped to sort descending. The strings are compared as
        // text, so values only order numerically when they are the same length: '10' vs '9' gives
        // '9'.compareTo('10') > 0, so '9' wrongly sorts before '10'.
        return sec.compareTo(my); /*倒序排列*/
    }
}
