package com.taldevia.http.request;

import com.taldevia.http.BaseRequest;

/**
 * Request for "user.getWeather" with no body; convertToJSON returns null rather than an empty
 * string.
 */
public class WeatherRequest extends BaseRequest {

    public  WeatherRequest(){
        this.requestName = "user.getWeather";
    }

    @Override
    public String convertToJSON() {
        return null;
    }
}
