/*
 * Holds one medical insurance settlement record, with the time and every amount kept as a String,
 * and gives records a natural order by settlement time. The order compares the settlementtime
 * strings as text, so it follows time order only while all records share one fixed-width format.
 */
package com.taldevia.model;

/**
 * 医疗保险实体
 */
public class MedicalHoustonPayModel implements Comparable {
	/**
	 * 时间
	 */
	private String settlementtime;
	/**
	 * 就诊类型
	 */
	private String treatmenttype;
	/**
	 * 就诊医院
	 */
	private String treatmenthospital;
	/**
	 * 就诊费用
	 */
	private String treatmentfee;
	/**
	 * 统筹基金支付
	 */
	private String tcjjzf;
	/**
	 * 大额医共基金支付
	 */
	private String debxjzf;
	/**
	 * 补充保险支付
	 */
	private String bcbxzf;
	/**
	 * 个人账户余额
	 */
	private String syjefh;
	/**
	 * 个人自费/自付
	 */
	private String tkjzjzfje;

	public String getSettlementtime() {
		return settlementtime;
	}

	public void setSettlementtime(String settlementtime) {
		this.settlementtime = settlementtime;
	}

	public String getTreatmenttype() {
		return treatmenttype;
	}

	public void setTreatmenttype(String treatmenttype) {
		this.treatmenttype = treatmenttype;
	}

	public String getTreatmenthospital() {
		return treatmenthospital;
	}

	public void setTreatmenthospital(String treatmenthospital) {
		this.treatmenthospital = treatmenthospital;
	}

	public String getTreatmentfee() {
		return treatmentfee;
	}

	public void setTreatmentfee(String treatmentfee) {
		this.treatmentfee = treatmentfee;
	}

	public String getTcjjzf() {
		return tcjjzf;
	}

	public void setTcjjzf(String tcjjzf) {
		this.tcjjzf = tcjjzf;
	}

	public String getDebxjzf() {
		return debxjzf;
	}

	public void setDebxjzf(String debxjzf) {
		this.debxjzf = debxjzf;
	}

	public String getBcbxzf() {
		return bcbxzf;
	}

	public void setBcbxzf(String bcbxzf) {
		this.bcbxzf = bcbxzf;
	}

	public String getSyjefh() {
		return syjefh;
	}

	public void setSyjefh(String syjefh) {
		this.syjefh = syjefh;
	}

	public String getTkjzjzfje() {
		return tkjzjzfje;
	}

	public void setTkjzjzfje(String tkjzjzfje) {
		this.tkjzjzfje = tkjzjzfje;
	}

	@Override
	public int compareTo(Object another) {
		String pre = this.settlementtime;
		String next = ((MedicalHoustonPayModel) another).settlementtime;
		// String order is character by character: for example '9' sorts after '10' because '9' >
		// '1', so unpadded values sort wrongly. A null settlementtime on either side throws
		// NullPointerException.
		return pre.compareTo(next);
	}
}
