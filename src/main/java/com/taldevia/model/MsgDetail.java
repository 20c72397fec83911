/*
 * Extends Message with a list-selection flag and builds copies of Message data: getMsgByMessage
 * returns a new MsgDetail and getMsg a new plain Message. Neither copy reads or changes the
 * instance it is called on.
 */
package com.taldevia.model;

import com.taldevia.db.dao.Message;

/**
 * 消息列表
 * 
 * 
 */
public class MsgDetail  extends Message { 

	/**
	 * 是否被选择
	 */
	private boolean mMsgIsSelect = false;

	public MsgDetail(){ 
	}
	
	public void setmMsgIsSelect(boolean flag) {
		mMsgIsSelect = flag;
	}

	public boolean getMsgIsSelect() {
		return mMsgIsSelect;
	}

	public MsgDetail getMsgByMessage(Message msg) {
		return cloneMsgDetailByMsg(msg);
	}
	
	public Message getMsg(Message message) {
		return cloneMsg(message);
	}
	
	/**
	 * Only the nine listed fields are copied. A field added to Message must be added here and in
	 * cloneMsgDetailByMsg, or copies silently lose it.
	 */
	private Message cloneMsg(Message msg) { 
		Message message = new Message();
		message.setId(msg.getId());
		message.setTitle(msg.getTitle());
		message.setContent(msg.getContent());
		message.setStatus(msg.getStatus());
		message.setReceiveTime(msg.getReceiveTime());
		message.setUrl(msg.getUrl()); 
		message.setAbstracts(msg.getAbstracts());
		message.setGuideImage(msg.getGuideImage());
		message.setSource(msg.getSource());
		return message;
	}
	
	/**
	 * The selection flag is not copied; the new MsgDetail always starts unselected.
	 */
	private MsgDetail cloneMsgDetailByMsg(Message msg) {
		MsgDetail message = new MsgDetail();
		message.setId(msg.getId());
		message.setTitle(msg.getTitle());
		message.setStatus(msg.getStatus());
		message.setContent(msg.getContent());
		message.setReceiveTime(msg.getReceiveTime());
		message.setUrl(msg.getUrl()); 
		message.setAbstracts(msg.getAbstracts());
		message.setGuideImage(msg.getGuideImage());
		message.setSource(msg.getSource());
		return message;
	}

}
