/*
 * Builds the JSON body for user.saveUserRelation by putting six values into a fixed template of
 * $name$ placeholders. Either constructor stores the values, and convertToJSON fills the
 * placeholders one at a time with String.replace. Only the user name is passed through
 * HttpUtils.escape; the other values are inserted as given.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class AccountAssociatedRequest extends BaseRequest {

    private final static String REQ_JSON_PARAM =
        "{\"user_id\":\"$user_id$\",\"contact\":\"$contact$\",\"id_card_number\":\"$id_card_number$\",\"ss_no\":\"$ss_no$\",\"e_no\":\"$e_no$\",\"hc_pwd\":\"$hc_pwd$\"}";

    private String userName;  // 用户名
    private String contact;   // 联系电话
    private String idCardNumber; // 身份证号
    private String socialSecurityCardNumber; // 社保卡号
    private String employeeNumber; // 就业号
    private String medicarePwd; // 医保密码

    public AccountAssociatedRequest(String userName, String contact,
            String idCardNumber, String socialSecurityCardNumber,
            String employeeNumber, String medicarePwd) {

        requestName = "user.saveUserRelation";
        
        // Each null argument is stored as an empty string, so convertToJSON never hands a null
        // replacement to String.replace.
        this.userName = userName == null ? "" : userName;
        this.contact = contact == null ? "" : contact;
        this.idCardNumber = idCardNumber == null ? "" : idCardNumber;
        this.socialSecurityCardNumber = socialSecurityCardNumber == null ? "" : socialSecurityCardNumber;
        this.employeeNumber = employeeNumber == null ? "" : employeeNumber;
        this.medicarePwd = medicarePwd == null ? "" : medicarePwd;
        
    }
    
    /**
     * Arguments are stored with no null defaults, so callers must pass non-null values, or
     * String.replace in convertToJSON throws NullPointerException. Only contact is set to empty
     * here.
     */
    public AccountAssociatedRequest(String userName,
            String idCardNumber, String socialSecurityCardNumber,
            String employeeNumber, String medicarePwd) {

    	requestName = "user.saveUserRelation";
    	
    	this.userName = userName;
    	this.idCardNumber = idCardNumber;
    	this.socialSecurityCardNumber = socialSecurityCardNumber;
    	this.employeeNumber = employeeNumber;
    	this.medicarePwd = medicarePwd;
    	
        contact = "";
    }

    @Override
    public String convertToJSON() {

        String reqParam = REQ_JSON_PARAM;
        reqParam = reqParam.replace("$user_id$", HttpUtils.escape(userName));
        reqParam = reqParam.replace("$contact$", contact);
        reqParam = reqParam.replace("$id_card_number$", idCardNumber); 
        reqParam = reqParam.replace("$ss_no$", socialSecurityCardNumber);
        reqParam = reqParam.replace("$e_no$", employeeNumber); 
        // 日志中不输出医保密码
        Log.i("log", "convertToJSON=" + reqParam);
        // This substitution runs after the log call, so the logged string still shows the literal
        // $hc_pwd$ placeholder.
        reqParam = reqParam.replace("$hc_pwd$", medicarePwd);
        
        return reqParam;
    }

}
