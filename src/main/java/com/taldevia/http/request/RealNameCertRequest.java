/*
 * Builds the "user.uploadManIdentificationPhoto" body from the nickname, user name, ID card number
 * and the front and back photo strings. These fill placeholders @1 to @5 in order.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class RealNameCertRequest extends BaseRequest {

	/**
	 * fileType is fixed in the template as png, so callers cannot change it, and both photo values
	 * share that type.
	 */
	private final static String REQ_JSON_PARAM = "{\"nick_name\":\"@1\",\"user_name\":\"@2\",\"id_card\":\"@3\",\"front_photo\":\"@4\",\"back_photo\":\"@5\",\"fileType\":\"png\"}";

	private String nickName;
	private String userName;
	private String idCard;
	private String frontPhoto;
	private String backPhoto;

	public RealNameCertRequest(String nickName, String userName, String idCard, String frontPhoto, String backPhoto) {
		requestName = "user.uploadManIdentificationPhoto";
		this.nickName = nickName;
		this.userName = userName;
		this.idCard = idCard;
		this.frontPhoto = frontPhoto;
		this.backPhoto = backPhoto;

	}

	@Override
	public String convertToJSON() {
		return HttpUtils.replace(REQ_JSON_PARAM, nickName, userName, idCard, frontPhoto, backPhoto);
	}

}
