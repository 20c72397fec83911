/*
 * Carries four strings of one sub-item through accessors; because it is Serializable, the whole
 * object can be put into an Intent or Bundle extra.
 */
package com.taldevia.model;

import java.io.Serializable;

/**
 * 服务大厅 子项：事项编号、名称、类型及所属服务名称（mainName），在界面间以 Serializable 传递
 */
public class ServiceHallSubItemBean implements Serializable {
	/**
	 * Kept fixed so copies serialized before a compatible field change still deserialize; changing
	 * it makes those copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String type;
	private String mainName;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMainName() {
		return mainName;
	}
	public void setMainName(String mainName) {
		this.mainName = mainName;
	}
}
