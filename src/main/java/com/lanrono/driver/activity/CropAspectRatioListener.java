package com.lanrono.driver.activity;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.lanrono.cropper.CropImageView;

/**
 * Toggles the crop view's fixed aspect ratio from a checkbox. The width and height seek bars are
 * enabled only while the ratio is fixed.
 */
class CropAspectRatioListener implements CompoundButton.OnCheckedChangeListener {
	
	final MyImageView imageView;
	private final CropImageView cropView;
	private final SeekBar widthBar;
	private final SeekBar heightBar;
	
	CropAspectRatioListener (MyImageView imageView
			, CropImageView cropImageView, SeekBar widthBar, SeekBar heightBar) {
		this.imageView = imageView;
		this.cropView = cropImageView;
		this.widthBar = widthBar;
		this.heightBar = heightBar;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// The seek bars follow isChecked, so they can be used only while a fixed ratio applies.
		cropView.setFixedAspectRatio(isChecked);
		if (isChecked) 
		{
			widthBar.setEnabled(true);
			heightBar.setEnabled(true);
		} 
		else 
		{
			widthBar.setEnabled(false);
			heightBar.setEnabled(false);
		}
	}
}
