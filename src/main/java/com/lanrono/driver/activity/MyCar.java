/*
 * Vehicle verification screen. initData sets the layout and context, initView binds the views and
 * the PhotoPickDialog, and initListener calls loadCarInfo. The loaded CarInfo comes back through
 * this class's own JSONObserver callbacks, and showCarInfo fills the fields and locks or unlocks
 * editing according to its status. Each field is edited in a child activity started for result
 * under codes 14, 15, 21, 22 and 23, and the photos arrive through codes 7, 0, 1000 and 1001, with
 * picType telling the car photo apart from the registration certificate. submitCarInfo checks five
 * text fields and posts them, with the car photo file if one is set, to "restrealcar";
 * CarAuthObserver handles the reply.
 */
package com.lanrono.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.Entity.CarInfo;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.carinfo.CarInfoSelect;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.customview.PhotoPickDialog;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.AppContextDelegate;
import com.lanrono.driver.util.ImageLoader;
import com.lanrono.driver.util.ImageUtils;
import com.lanrono.driver.util.PreferenceUtils;
import com.alibaba.fastjson.JSON;
import com.example.lanrono_driver.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

/**
 * 车辆认证
 *
 */
public class MyCar extends BaseActivity implements View.OnClickListener ,JSONObserver {

	/**
	 * Supplies getPhotoFile and getCaptureUri for the camera, gallery and crop results handled in
	 * onActivityResult.
	 */
	private PhotoPickDialog photoDialog;
	/**
	 * 座位数选择
	 */
	private LinearLayout carNumLayout;
	/**
	 * 车辆类型选择
	 */
	private LinearLayout carTypeLayout;
	/**
	 * 车色
	 */
	private LinearLayout carColorLayout;
	/**
	 * 提交
	 */
	Button submitButton;

	/**
	 * 车牌号
	 */
	private TextView carNumText;
	/**
	 * 车辆品牌
	 */
	private TextView carBrandText;

	/**
	 * 车辆颜色
	 */
	private TextView carColorText;
	/**
	 * 车辆类型
	 *
	 */
	private TextView carTypeText;

	/**
	 * 人数数量
	 */
	private TextView peopleNumText;

	/**
	 * 错误信息显示View
	 */
	private TextView errorText;
	/**
	 * 车辆认证状态
	 */
	TextView authStateText;
	/**
	 * 认证状态图标
	 */
	ImageView authStateImage;
	/**
	 * 拨打电话Area
	 */
	private RelativeLayout phoneArea;
	/**
	 * 车辆型号Area
	 */
	private RelativeLayout typeArea;
	/**
	 * 车辆图片
	 */
	private ImageView carImage;
	/**
	 * 车辆登记证
	 */
	private ImageView cardImage;
	/**
	 * 车辆图片附件Layout
	 */
	private LinearLayout carImgLayout;
	/**
	 * 加载图片
	 */
	ImageLoader imageHolder;
	/**
	 * 上下文
	 */
	Context context;

	private Dialog dialog;
	/**
	 * 车辆信息实体类
	 */
	private CarInfo carInfo;
	/**
	 * 图片缓存文件路径
	 */
	private final String imageDir = Environment.getExternalStorageDirectory() + "/pinche/image/";

	/**
	 * Local paths of the chosen images, with an empty string meaning none. carImagePath is
	 * attached to the submit request, and cardImagePath feeds the certificate preview.
	 */
	private String carImagePath = "";
	private String cardImagePath = "";
	/**
	 * 图片类型
	 */
	private int picType = 0;

	/**
	 * 车辆信息界面给值
	 *
	 * @param info
	 *            车辆信息实体类
	 */
	private void showCarInfo(CarInfo info) {
		// Any exception, for example a null info, is printed, and the remaining view updates are
		// skipped.
		try {
			carNumText.setText(info.getCarNumber());
			carBrandText.setText(info.getCar());
			carColorText.setText(info.getCarColor());
			carTypeText.setText(info.getCarType());
			loadImage(carImage, info.getCarPic());
			// Adding "" makes this a String, so the CharSequence setText is called instead of the
			// resource-id int overload.
			peopleNumText.setText(info.getSeatNum() + "");

			// Status 0 locks editing and hides the submit controls. Status 1 unlocks editing and
			// shows the cause. Status 2 locks editing with the success icon. Any other status
			// leaves the views as they were.
			if (info.getStatus() == 0) {
				setEditable(false);
				authStateText.setText("");
				authStateImage.setBackgroundResource(R.drawable.authentication_auditing);
				submitButton.setVisibility(View.GONE);
				errorText.setVisibility(View.GONE);
				findViewById(R.id.titlebar_rigth_tv).setVisibility(View.GONE);
			} else if (info.getStatus() == 1) {
				setEditable(true);
				authStateText.setText("");
				errorText.setVisibility(View.VISIBLE);
				authStateImage.setBackgroundResource(R.drawable.authentication_warmred);
				errorText.setText(info.getCause());
				// Passes this activity as the listener; onClick sends titlebar_rigth_tv to
				// submitCarInfo, just like the submit button.
				setTitleBar("", "", this);
			} else if (info.getStatus() == 2) {
				setEditable(false);
				errorText.setVisibility(View.GONE);
				authStateText.setText("");
				authStateImage.setBackgroundResource(R.drawable.authentication_suc);
				findViewById(R.id.titlebar_rigth_tv).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * cardImage and phoneArea are not toggled here, so they stay clickable whatever the status.
	 */
	void setEditable(boolean editable) {
		carNumLayout.setEnabled(editable);
		carColorLayout.setEnabled(editable);
		carTypeLayout.setEnabled(editable);
		submitButton.setEnabled(editable);
		carNumText.setEnabled(editable);
		typeArea.setEnabled(editable);
		carImage.setEnabled(editable);
		carImgLayout.setEnabled(editable);
	}

	/**
	 * 实现照片的展示
	 */
	private void onPhotoPicked() {
		// A null file does nothing and a missing file shows a toast. Otherwise picType chooses the
		// target: 1 for the car photo and 2 for the certificate, each scaled to 600x450.
		if (photoDialog.getPhotoFile() != null) {
			if (photoDialog.getPhotoFile().exists()) {
				if (picType == 1) {
					Bitmap bitmap = ImageUtils.loadScaledBitmap(photoDialog.getPhotoFile().toString(), 600, 450);
					carImagePath = photoDialog.getPhotoFile().toString();
					carImage.setImageBitmap(bitmap);
				} else if (picType == 2) {
					Bitmap bitmap = ImageUtils.loadScaledBitmap(photoDialog.getPhotoFile().toString(), 600, 450);
					cardImagePath = photoDialog.getPhotoFile().toString();
					cardImage.setImageBitmap(bitmap);
				}
			} else {
				AppContext.showToast(context, "");
			}
		}
	}

	/**
	 * 提交车辆信息，为空判断
	 */
	private void submitCarInfo() {
		final String carNum = carNumText.getText().toString();
		final String carBrand = carBrandText.getText().toString();
		final String peopleNum = peopleNumText.getText().toString();
		final String carType = carTypeText.getText().toString();
		final String carColor = carColorText.getText().toString();
		// The first empty field, checked in the order number, brand, seats, type, colour, shows a
		// toast and stops the submit. Because getText().toString() never returns null, only the
		// empty checks matter.
		if (carNum == null || carNum.equals("")) {
			AppContext.showToast(context, "");
		} else if (carBrand == null || carBrand.equals("")) {
			AppContext.showToast(context, "");
		} else if (peopleNum == null || peopleNum.equals("")) {
			AppContext.showToast(context, "");
		} else if (carType == null || carType.equals("")) {
			AppContext.showToast(context, "");
		} else if (carColor == null || carColor.equals("")) {
			AppContext.showToast(context, "");
		} else {
			ApiRequestParams requestParams = new ApiRequestParams();
			String json = RequestBuilder.buildCarRequest(AppContext.getUserKey(),
					AppContext.getDriverId(),
					carNum, carBrand, peopleNum, carType, carColor);
			// The car photo is attached as a file part and Volley mode is switched on. If the file
			// is gone, the exception is printed and the request is sent without it.
			if (carImagePath != null && !carImagePath.equals("")) {
				try {
					requestParams.put("", new File(carImagePath));
					requestParams.setVolleyEnabled(true);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			requestParams.postRequest(this, "restrealcar", json,
					new CarAuthObserver(this));
		}
	}

	@Override
	public void initData() {
		// initView depends on this layout and on context, because it calls findViewById and builds
		// PhotoPickDialog(context).
		setContentView(R.layout.mycar);
		setPageName("Mycar");
		context = this;
	}

	/**
	 * 显示图片
	 */
	public void loadImage(ImageView imageView, String filePath) {
		// imageHolder is created lazily under the lock. The tag records the requested path, and
		// the default drawable is set at once, so a null or empty path leaves it showing.
		synchronized (this) {
			if (imageHolder == null) {
				imageHolder = new ImageLoader();
			}
			imageView.setTag(filePath);
			imageView.setImageResource(R.drawable.carpic);
			if (filePath != null && !filePath.equals("")) {
				// Picasso resizes to 180x100 dp, centre-crops and decodes as RGB_565 to halve
				// memory per pixel.
				Picasso.with(pageContext).load(filePath)
						.placeholder(R.drawable.carpic)
						.error(R.drawable.carpic)
						.resize(CommonUtils.dpToPx(180.0F, pageContext),
								CommonUtils.dpToPx(100.0F, pageContext))
						.centerCrop().config(Bitmap.Config.RGB_565)
						.into(imageView);
			}
		}
	}

	@Override
	public void initView() {
		photoDialog = new PhotoPickDialog(context);
		carNumText = (TextView) findViewById(R.id.car_num);
		carBrandText = (TextView) findViewById(R.id.car_type);
		carNumLayout = (LinearLayout) findViewById(R.id.user_car_num_ly);
		peopleNumText = (TextView) findViewById(R.id.user_car_people_num);
		carTypeLayout = (LinearLayout) findViewById(R.id.user_car_type_ly);
		carTypeText = (TextView) findViewById(R.id.user_car_type_tv);
		carColorLayout = (LinearLayout) findViewById(R.id.user_car_color_ly);
		carColorText = (TextView) findViewById(R.id.user_car_color_tv);
		submitButton = (Button) findViewById(R.id.user_authentication_sure_btn);
		phoneArea = (RelativeLayout) findViewById(R.id.phonenum_area);
		errorText = (TextView) findViewById(R.id.user_authentication_errormessage_tv);
		authStateText = (TextView) findViewById(R.id.user_authentication_sate_tv);
		authStateImage = (ImageView) findViewById(R.id.user_authentication_sate_img);
		typeArea = (RelativeLayout) findViewById(R.id.type_area);
		carImgLayout = (LinearLayout) findViewById(R.id.user_car_img_ry);
		carImage = (ImageView) findViewById(R.id.user_car_img_tv);
		cardImage = (ImageView) findViewById(R.id.user_card_img_tv);
		carImage.setOnClickListener(this);
		cardImage.setOnClickListener(this);
		typeArea.setOnClickListener(this);
		phoneArea.setOnClickListener(this);
		carNumLayout.setOnClickListener(this);
		carColorLayout.setOnClickListener(this);
		carTypeLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		carNumText.setOnClickListener(this);
		setTitleBar("", null, null);
	}

	@Override
	public void initListener() {
		loadCarInfo();// 去服务端加载车基本信息
	}

	/**
	 * 车辆认证基本信息加载
	 */
	public void loadCarInfo() {
		ApiRequestParams requestParams = new ApiRequestParams();
		String json = RequestBuilder.buildUserRequest(PreferenceUtils.getString(
				getApplicationContext(), "mUserKey", null),
				PreferenceUtils.getInt(
						getApplicationContext(), "mUserId", 0));
		// The reply goes back to this activity's onstart, success and failure callbacks.
		requestParams.postRequest(this, "", json, this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Selection results are applied whatever the resultCode, but only when data is present.
		switch (requestCode) {
			case 23:
				if (data != null) {
					peopleNumText.setText(data.getStringExtra("select"));
				}
				break;
			case 14:
				if (data != null) {
					carBrandText.setText(data.getStringExtra("name"));
				}
				break;
			case 15:
				if (data != null) {
					carNumText.setText(data.getStringExtra("name"));
					if (carInfo != null) {
						// Keeps carInfo in step so that reopening GetCarCard pre-fills the new
						// plate.
						carInfo.setCarNumber(data.getStringExtra("name"));
					}
				}
				break;
			case 21:
				if (data != null) {
					carTypeText.setText(data.getStringExtra("select"));
				}
				break;
			case 22:
				if (data != null) {
					carColorText.setText(data.getStringExtra("select"));
				}
				break;
			default:
				break;
		}

		try {
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Every photo flow below needs RESULT_OK; a cancelled pick or capture stops here.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
			case 7:
				Cursor cursor = null;
				try {
					final String[] filePathColumn = {MediaStore.Images.Media.DATA};
					// Gallery pick: the content URI is resolved to a file path through the
					// MediaStore DATA column and then cropped. A null data, a null cursor or an
					// empty cursor all land in the catch and show a toast, and the cursor is
					// closed in every case.
					cursor = context.getContentResolver().query(
							data.getData(), filePathColumn, null, null, null);
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					photoDialog.startCrop(Uri.fromFile(new File(cursor.getString(columnIndex))));
				} catch (Exception e) {
					AppContext.showToast(context, "");
				} finally {
					if (cursor != null)
						cursor.close();
				}
				break;
			case 0:
				// The crop result is read back from photoDialog's file, not from the intent.
				onPhotoPicked();
				break;
			case 1000:
				// A camera capture is cropped from the URI the dialog captured to.
				photoDialog.startCrop(photoDialog.getCaptureUri());
				break;
			case 1001:
				// PhotoListActivity returns the chosen path in "path". picType 2 sends it to the
				// certificate view; any other value sends it to the car photo.
				if (data != null && picType == 2) {
					cardImagePath = data.getStringExtra("path");
					cardImage.setImageBitmap(ImageUtils.loadScaledBitmap(cardImagePath, 600, 450));
				} else if (data != null) {
					carImagePath = data.getStringExtra("path");
					Bitmap bitmap = ImageUtils.loadScaledBitmap(carImagePath, 600, 450);
					carImage.setImageBitmap(bitmap);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.type_area:
				Intent brandIntent = new Intent(context, CarInfoSelect.class);
				startActivityForResult(brandIntent, 14);
				break;
			case R.id.car_num:
				Intent plateIntent = new Intent();
				plateIntent.setClass(context, GetCarCard.class);
				if (carInfo != null) {
					if (!carInfo.getCarNumber().equals("")) {
						plateIntent.putExtra("num", carInfo.getCarNumber());
					}
				}
				startActivityForResult(plateIntent, 15);
				break;
			case R.id.user_car_num_ly:
				Intent seatIntent = new Intent();
				seatIntent.setClass(context, RegisterList.class);
				seatIntent.putExtra("selectType", 23);
				seatIntent.putExtra("section", peopleNumText.getText().toString().trim());
				startActivityForResult(seatIntent, 23);
				break;
			case R.id.titlebar_rigth_tv:
			case R.id.user_authentication_sure_btn:
				submitCarInfo();
				break;
			case R.id.user_car_type_ly:
				Intent typeIntent = new Intent();
				typeIntent.setClass(context, RegisterList.class);
				typeIntent.putExtra("selectType", 21);
				typeIntent.putExtra("section", carTypeText.getText().toString().trim());
				startActivityForResult(typeIntent, 21);
				break;
			case R.id.user_car_color_ly:
				Intent colorIntent = new Intent();
				colorIntent.setClass(context, RegisterList.class);
				colorIntent.putExtra("selectType", 22);
				colorIntent.putExtra("section", carColorText.getText().toString().trim());
				startActivityForResult(colorIntent, 22);
				break;
			case R.id.user_car_img_tv:
				Intent photoIntent = new Intent();
				photoIntent.setClass(context, PhotoListActivity.class);
				photoIntent.putExtra("type", 2);
				startActivityForResult(photoIntent, 1001);
				// Set after the launch call, but the result arrives later on the main thread, so
				// onActivityResult already sees 1.
				picType = 1;
				break;
			case R.id.user_card_img_tv:
				// The certificate goes through photoDialog's capture, pick and crop flow rather
				// than PhotoListActivity.
				photoDialog.setMode(2);
				photoDialog.show();
				picType = 2;
				break;
			case R.id.phonenum_area:
				try {
					Intent intent = new Intent();
					// A missing dialer throws, which the catch turns into a toast.
					intent.setAction("android.intent.action.DIAL");
					intent.setData(Uri.parse(""));
					startActivity(intent);
				} catch (Exception e) {
					AppContext.showToast(context, "请检查电话功能");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onstart() {
		// Shows the loading dialog when the car-info request starts; both success callbacks and
		// failure dismiss it.
		showLoading(context, "");
	}

	@Override
	public void success(String data) {
		AppContext.showToast(context, "");
		dismissLoading();
	}

	@Override
	public void failure(String msg) {
		dismissLoading();
		AppContextDelegate.showMessage(context, msg);
	}

	@Override
	public void success(JSONObject json) {
		dismissLoading();
		// The data field is parsed into CarInfo with fastjson and then shown. A false success flag
		// shows the server message instead.
		ReturnMode returnMode = MessageBuilder.parseObject(json.toString(), ReturnMode.class);
		if (returnMode.getSuccess()) {
			carInfo = JSON.parseObject(
					returnMode.getData().toString().trim(), CarInfo.class);
			AppConfig.logError("", returnMode.toString());
			showCarInfo(carInfo);
		} else {
			AppContextDelegate.showToast(getApplicationContext(), returnMode.getMsg());
		}
	}
}
