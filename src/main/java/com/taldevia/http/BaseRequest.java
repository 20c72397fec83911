package com.taldevia.http;

/**
 * One call of the backend: requestName is the method the server routes on, and convertToJSON
 * gives the data field that goes with it (sent as it is, not always valid JSON).
 */
public abstract class BaseRequest {

	protected String requestName;

	public abstract String convertToJSON();
}
