/*
 * Builds the user.updateHandSignal body from the new and old gesture passwords given to the
 * constructor. It adds the current user's name and encrypted password, read from
 * TaldeViaApplication.userBean.
 */
package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;
import com.taldevia.ui.TaldeViaApplication;

/**
 * 修改手势密码
 *
 *
 */
public class GesturePwdRequest extends BaseRequest {

    private final static String REQ_JSON_PARAM =
    	"{\"username\":\"$username$\",\"pwd\":\"$pwd$\",\"handsignalpwd\":\"$handsignalpwd$\",\"oldhandsignalpwd\":\"$oldhandsignalpwd$\"}";

    private String handsignalpwd;   // 手势密码
    private String oldhandsignalpwd;   // 旧的手势密码
    
    public GesturePwdRequest(String handsignalpwd,
    		String oldhandsignalpwd) {
        requestName = "user.updateHandSignal";
        this.handsignalpwd = handsignalpwd;
        this.oldhandsignalpwd = oldhandsignalpwd;
    }
    
    @Override
    public String convertToJSON() {
    	
        String reqParam = REQ_JSON_PARAM;
        // userBean is read when convertToJSON runs, not when the request is built, so it must be
        // set by then. Only the user name is escaped.
        reqParam = reqParam.replace("$username$", HttpUtils.escape(TaldeViaApplication.userBean.getUserName()));
        reqParam = reqParam.replace("$pwd$", TaldeViaApplication.userBean.getEncryptPwd());
        reqParam = reqParam.replace("$handsignalpwd$", handsignalpwd);
        reqParam = reqParam.replace("$oldhandsignalpwd$", oldhandsignalpwd);
        
        return reqParam;
    }
}
