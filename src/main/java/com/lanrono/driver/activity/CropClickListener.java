/*
 * Crops the image in MyImageView's crop view, saves it under AppConfig.imageDir, and returns its
 * thumbnail path to the caller before closing.
 */
package com.lanrono.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanrono.cropper.CropImageView;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.util.ImageUtils;

class CropClickListener implements View.OnClickListener
{
  final MyImageView activity;
  private final CropImageView cropImageView;
  
  CropClickListener(MyImageView activity, CropImageView cropImageView)
  {
    this.activity = activity;
    this.cropImageView = cropImageView;
  }
  
  public void onClick(View view)
  {
    try
    {
    	// The cropped bitmap is kept on the activity so that saveJpeg below can write it.
    	this.activity.sourceBitmap = this.cropImageView.getCroppedImage();

    }
    catch (OutOfMemoryError e)
    {
    	// Running out of memory while cropping closes the screen with no result set.
    	this.activity.finish();
    	return;
    }

    try
    {
      // The JPEG is written at quality 80 with the name from createCameraFileName(), and the
      // returned path is built from cameraFileName.
      ImageUtils.saveJpeg(AppConfig.imageDir, this.activity, activity.createCameraFileName().toString(), activity.sourceBitmap, 80);
      
      Intent intent = new Intent();
      intent.putExtra("path", activity.getThumbnailPath(AppConfig.imageDir + this.activity.cameraFileName));
      // The caller reads the file location from the "path" extra. On any
      // exception the activity stays open and no result is set.
      this.activity.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
