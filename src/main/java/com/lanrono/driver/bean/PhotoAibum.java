/*
 * Plain holder for one folder of the photo picker, with count kept as text and bitmap settable
 * only. bitList starts as an empty list and is handed out by reference, so images are added to the
 * folder through getBitList().add.
 */
package com.lanrono.driver.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One image folder (MediaStore bucket) of the photo picker: its name, the number of images as
 * text, the id of its cover image, the path shown as cover and the images in it.
 */
public class PhotoAibum {
	private String name;
	private String count;
	private int bitmap;
	private String path;
	private List<PhotoItem> bitList = new ArrayList<PhotoItem>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setBitmap(int bitmap) {
		this.bitmap = bitmap;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public List<PhotoItem> getBitList() {
		return bitList;
	}
}
