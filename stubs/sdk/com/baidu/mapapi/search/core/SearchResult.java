// Stand-in for the Baidu Map SDK's SearchResult: the base of every search answer, with its error state.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public ERRORNO error = ERRORNO.NO_ERROR;

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, ST_EN_TOO_NEAR
	}
}
