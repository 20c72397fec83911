/*
 * Orders MsgDetail items by status ascending and, within one status, by receive time descending,
 * after turning each receive time into a number through DateUtils.getDateValue.
 */
package com.taldevia.model;

import com.taldevia.utils.DateUtils;

import java.util.Comparator;

/**
 * 消息比较器
 * 
 */
public class MsgComparator implements Comparator<MsgDetail>{

	@Override
	public int compare(MsgDetail msgDetail0, MsgDetail msgDetail1) {
		int flag = 1;
		int status0 = msgDetail0.getStatus();
		int status1 = msgDetail1.getStatus();
		long time0 = DateUtils.getDateValue(msgDetail0.getReceiveTime());
		long time1 = DateUtils.getDateValue(msgDetail1.getReceiveTime());
		if(status0 > status1) {
			flag = 1;
		} else if(status0 < status1) {
			flag = -1;
		} else {
			// The later message returns -1, so it comes first within its status.
			if(time0 > time1) {
				flag = -1;
			} else if(time0 < time1){
				flag = 1;
			}else{
				flag = 0;
			}
		}
		return flag;
	}
}
