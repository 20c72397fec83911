package com.taldevia.model;

/**
 * 服务大厅 准备资料的一项：内容与是否已勾选。Two items are equal when their content is: the screens compare
 * a fresh list from the server with the one shown, and the user's ticks must not count.
 */
public class ServiceHallDataItemBean {
	private boolean checked;
	private String content;

	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ServiceHallDataItemBean)) {
			return false;
		}
		String other = ((ServiceHallDataItemBean) o).content;
		return content == null ? other == null : content.equals(other);
	}

	@Override
	public int hashCode() {
		return content == null ? 0 : content.hashCode();
	}
}
