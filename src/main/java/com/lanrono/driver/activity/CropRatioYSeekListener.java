/*
 * Seek bar listener that sets the vertical part of a CropImageView aspect ratio from the bar
 * position and echoes the number in a label. MyImageView.aspectRatioY is the value it shares with
 * CropRatioXSeekListener, so each side can change while the other side is read back from
 * imageView.
 */
package com.lanrono.driver.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrono.cropper.CropImageView;

class CropRatioYSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final MyImageView imageView;
	private final CropImageView cropView;
	private final TextView valueText;
	
	CropRatioYSeekListener (MyImageView imageView
			, CropImageView cropImageView, TextView valueText) {
		this.imageView = imageView;
		this.cropView = cropImageView;
		this.valueText = valueText;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) 
	{
		try {
			// aspectRatioY is stored before the call, so if cropView.a throws
			// IllegalArgumentException, the field keeps the new value while the label keeps the
			// old one.
			imageView.aspectRatioY = progress;
			// The current X comes from imageView, so the ratio becomes aspectRatioX:progress; with
			// X 16 and progress 9 the crop box is set to 16:9. Whatever setAspectRatio rejects
			// with IllegalArgumentException is dropped silently by the empty catch.
			cropView.setAspectRatio(imageView.aspectRatioX, progress);
			valueText.setText(" " + progress);
			
		} catch (IllegalArgumentException e) {
			
		}
		
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
	
	}
}
