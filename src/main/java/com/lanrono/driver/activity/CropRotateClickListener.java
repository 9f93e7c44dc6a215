package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.cropper.CropImageView;

/**
 * Click handler that rotates the image in the crop view. The MyImageView reference is stored but
 * not read here.
 */
class CropRotateClickListener implements View.OnClickListener {
	
	final MyImageView imageView;
	private final CropImageView cropView;
	
	CropRotateClickListener (MyImageView imageView, CropImageView cropImageView) {
		this.imageView = imageView;
		this.cropView = cropImageView;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Each click calls cropView.rotateImage with 90.
		cropView.rotateImage(90);
	}
}
