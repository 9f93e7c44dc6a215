/*
 * Describes one photo by an integer id, a file path, a long time value and a selected flag, and it
 * is Serializable with a fixed serialVersionUID.
 */
package com.lanrono.driver.bean;

import java.io.Serializable;

public class PhotoItem implements Serializable{
	private static final long serialVersionUID = 8682674788506891598L;
	private int photoID;
	private boolean select;

	private String path;


	private long time;


	/**
	 * Sets select to false explicitly, so a photo built from a path always starts unselected.
	 */
	public PhotoItem(int drawableid, String path,long time) {
		super();
		photoID = drawableid;
		select = false;
		this.path=path;
		this.time=time;
	}

	/**
	 * This form leaves path null and time 0.
	 */
	public PhotoItem(int drawableid, boolean select) {
		super();
		photoID = drawableid;
		this.select = select;
	}

	public String getPath() {
		return path;
	}

	public int getPhotoID() {
		return photoID;
	}

	public long getTime() {
		return time;
	}

	public boolean isSelect() {
		return select;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPhotoID(int photoID) {
		this.photoID = photoID;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * The text leaves out time.
	 */
	@Override
	public String toString() {
		return "PhotoItem [photoID=" + photoID + ", select=" + select
				+ ", path=" + path + "]";
	}

}
