/*
 * Serializable record of one employee's pension contribution for one month, whose natural order
 * puts later contribution months first.
 */
package com.taldevia.model;

import java.io.Serializable;

/**
 * 养老金，月实体
 */
public class PensionAllMonthPayModel implements Serializable,Comparable {
    /**
     * 职工编号 zgbh
     */
    private String zgbh;
    /**
     * 姓名 xm
     */
    private String xm;
    /**
     * 缴费月份 jfny
     */
    private String jfny;
    /**
     * 个人缴费额 grjfe
     */
    private String grjfe;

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

    public String getJfny() {
        return jfny;
    }

    public void setJfny(String jfny) {
        this.jfny = jfny;
    }

    public String getGrjfe() {
        return grjfe;
    }

    public void setGrjfe(String grjfe) {
        this.grjfe = grjfe;
    }

    @Override
    public int compareTo(Object another) {
        //按照可缴费月份倒序排列
        String my = this.jfny;
        // Raw Comparable, so a non-PensionAllMonthPayModel argument throws ClassCastException
        // here.
        String another_jfny = ((PensionAllMonthPayModel) another).jfny;
        // Comparing other against this reverses the order: this '05' and other '06' give
        // '06'.compareTo('05') > 0, so '06' sorts first. A null jfny on either side throws
        // NullPointerException.
        return another_jfny.compareTo(my);  /*倒序排列*/
    }

}
