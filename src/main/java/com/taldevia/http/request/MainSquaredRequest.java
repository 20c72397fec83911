/*
 * Builds the "user.getNewSquaredPic" body, whose single dpi_nun key takes the screen width given
 * at construction.
 */
package com.taldevia.http.request;

import android.util.Log;

import com.taldevia.http.BaseRequest;
import com.taldevia.utils.HttpUtils;

public class MainSquaredRequest extends BaseRequest {
	
	private static final String TAG = "MainSquaredRequest";

	private static final String REQ_JSON_PARAM = "{\"dpi_nun\":\"@1\"}";

	private String screenWidth;

	public MainSquaredRequest(String screenWidth) {
		requestName = "user.getNewSquaredPic";
		this.screenWidth = screenWidth;
		// Logs the class tag each time an instance is created. The body itself is built later, in
		// convertToJSON.
		Log.v(TAG, TAG);
	}

	@Override
	public String convertToJSON() {
		return HttpUtils.replace(REQ_JSON_PARAM, screenWidth);
	}

}
