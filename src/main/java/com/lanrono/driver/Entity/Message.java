/*
 * Represents one notification for a user as a plain bean of content, creation time, a read flag
 * and an int type, with only getters and setters.
 */
package com.lanrono.driver.Entity;

public class Message {
	// 信息ID
	private int ID;
	// 用户ID
	private int UserId;
	// 信息类型 0乘客 1司机
	private int Type;
	// 信息内容
	private String Content;
	// 是否已读
	private boolean IsRead;
	// 信息创建时间
	private String CreateTime;

	public String getContent() {
		return Content;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public int getID() {
		return ID;
	}

	public int getType() {
		return Type;
	}

	public int getUserId() {
		return UserId;
	}

	/**
	 * The read flag follows the "is" plus field-name pattern, so its getter is isIsRead.
	 */
	public boolean isIsRead() {
		return IsRead;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setIsRead(boolean isRead) {
		IsRead = isRead;
	}

	public void setType(int type) {
		Type = type;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

}
