package com.taldevia.model;

/**
 * Carries sign-in result strings: a status, two score values and the ifSecondSign switch, with
 * getters, setters and a toString that prints all four.
 */
public class SignModel {
	private String sign_status;
	private String score_one;
	private String score_count;
	/**
	 * 再签开关 Y-显示再签按钮 N-不显示
	 */
	private String ifSecondSign;

	/**
	 * Returns the raw value. Nothing here limits it to 'Y' or 'N', so callers must handle other
	 * values and null.
	 */
	public String getIfSecondSign() {
		return ifSecondSign;
	}
	public void setIfSecondSign(String ifSecondSign) {
		this.ifSecondSign = ifSecondSign;
	}
	public String getSign_status() {
		return sign_status;
	}
	public void setSign_status(String sign_status) {
		this.sign_status = sign_status;
	}
	
	@Override
	public String toString() {
		// Prints unset fields as 'null' through string concatenation.
		return "SignModel [sign_status=" + sign_status + ", score_one=" + score_one + ", score_count=" + score_count + ", ifSecondSign=" + ifSecondSign + "]";
	}
	public String getScore_one() {
		return score_one;
	}
	public void setScore_one(String score_one) {
		this.score_one = score_one;
	}
	public String getScore_count() {
		return score_count;
	}
	public void setScore_count(String score_count) {
		this.score_count = score_count;
	}

}
