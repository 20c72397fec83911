package com.taldevia.model;

/**
 * 服务大厅 办事流程的一步：内容与是否已勾选。Two items are equal when their content is: the screens compare
 * a fresh list from the server with the one shown, and the user's ticks must not count.
 */
public class ServiceHallProcessItemBean {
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
		if (!(o instanceof ServiceHallProcessItemBean)) {
			return false;
		}
		String other = ((ServiceHallProcessItemBean) o).content;
		return content == null ? other == null : content.equals(other);
	}

	@Override
	public int hashCode() {
		return content == null ? 0 : content.hashCode();
	}
}
