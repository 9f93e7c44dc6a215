/*
 * Passes the selected spinner position unchanged to the crop view as its guidelines setting, so
 * the item order must match the values setGuidelines expects; clearing the selection changes
 * nothing.
 */
package com.lanrono.driver.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanrono.cropper.CropImageView;

class GuidelinesItemListener implements AdapterView.OnItemSelectedListener
{
  final MyImageView activity;
  private final CropImageView cropImageView;
  
  GuidelinesItemListener(MyImageView activity, CropImageView cropImageView)
  {
    this.activity = activity;
    this.cropImageView = cropImageView;
  }
  
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.cropImageView.setGuidelines(position);
  }
  
  public void onNothingSelected(AdapterView<?> parent) {}
}
