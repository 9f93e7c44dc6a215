/*
 * Collects the driver's name, ID number, ID photo and head photo, then verifies them with the
 * server before registration continues. The text watchers and every photo result call
 * updateNextButton, which enables next only when both fields and both image paths are non-empty.
 * submit checks the ID number locally and confirms both images are set. It then posts a
 * "checkcard" request whose reply goes to RegisterLicenseInfoObserver. The ID photo goes from
 * PhotoPickDialog (camera or gallery) through cropping to MyImageView, and the path MyImageView
 * returns is stored; the head photo path comes back from PhotoListActivity. onCreate also starts a
 * location request, which onDestroy releases.
 */
package com.lanrono.driver.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.Entity.RegisterDriverInfo;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.customview.PhotoPickDialog;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.AppContextDelegate;
import com.lanrono.driver.util.IdCardUtil;
import com.lanrono.driver.util.ImageUtils;
import com.amap.api.location.LocationManagerProxy;
import com.example.lanrono_driver.R;

import java.io.File;

/**
 * 输入驾驶证信息
 */
public class RegisterLicenseInfo extends BaseActivity implements View.OnClickListener
{
	LocationManagerProxy locationManager;
	RegisterDriverInfo driverInfo;
	Context context;
	private RelativeLayout photoArea;
	private ImageView photoImage;
	private TextView photoRegisterText;
	private EditText licenseEdit;
	private EditText nameEdit;
	private Button nextButton;
	private TextView companyNameText;
	private RelativeLayout companyArea;
	/**
	 * Shares the value 3 with no other result case here; the literal codes 0, 1, 7 and 1000 to
	 * 1002 must stay different from it.
	 */
	private final int companyRequestCode = 3;

	/**
	 * Package-visible so helper classes holding this activity can open the company picker.
	 */
	final void openCompanySelect()
	{
		Intent intent = new Intent(context, SelectCompany.class);
		startActivityForResult(intent, companyRequestCode);
	}

	private PhotoPickDialog photoPicker;

	/**
	 * 提交数据
	 */
	private void submit()
	{
		driverInfo.setName(nameEdit.getText().toString());
		driverInfo.setDriverNumber(licenseEdit.getText().toString());
		// An empty message means the number passed. It is upper-cased first so a lowercase x check
		// character is judged like X, while the stored value keeps the user's casing.
		String message = IdCardUtil.checkIdCard(driverInfo.getDriverNumber().toUpperCase());
		if (message.length() == 0)
		{
			// The image checks run only after the ID number passes, so an invalid number is
			// reported first.
			if (driverInfo.getDriverImage().equals(""))
			{
				AppContextDelegate.showMessage(context, "请上传证件照！");
			} else if (driverInfo.getHead().equals(""))
			{
				AppContextDelegate.showMessage(context, "请上传头像！");
			} else
			{
				checkCard();
			}
		} else
		{
			AppContextDelegate.showMessage(context, "请输入正确的身份证号码！");
		}
	}

	/**
	 * 注册之前检查信息准确性
	 */
	private void checkCard()
	{
		RegisterLicenseInfoObserver observer = new RegisterLicenseInfoObserver(this);
		NetManager netManager = new NetManager();
		// Only the name and ID number are sent; RegisterLicenseInfoObserver, built with this
		// activity, handles the reply.
		String json = RequestBuilder.buildNameCardSimpleRequest(driverInfo.getName(), driverInfo.getDriverNumber());
		ApiRequestParams param = new ApiRequestParams();
		param.postRequest(context, "checkcard", json, observer);
	}

	/**
	 * 更新下一步按钮
	 */
	final void updateNextButton()
	{
		// photoPath and headPath start as "", so the button stays grey until both images have
		// arrived; the company choice is not required here.
		if (!licenseEdit.getText().toString().equals("") && !nameEdit.getText().toString().equals("") && !photoPath.toString().equals("") && !headPath.toString().equals(""))
		{
			nextButton.setBackgroundResource(R.drawable.red_button);
			nextButton.setEnabled(true);
		} else
		{
			nextButton.setBackgroundResource(R.color.gray);
			nextButton.setEnabled(false);
		}
	}

	@Override
	public void initData()
	{

	}

	LoadingDialog verifyingDialog;

	Dialog checkingDialog;
	/**
	 * 创建对话框
	 */
	final void showCheckingDialog()
	{
		checkingDialog = new Dialog(this, R.style.check_Dialog);
		final View view = getLayoutInflater().inflate(R.layout.dialog_checking, null);
		// The countdown text view is re-bound to each new dialog so the countdown updates the
		// visible one.
		countdownText = (TextView) view.findViewById(R.id.daojishi);
		checkingDialog.setContentView(view);
		Window window = checkingDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// Not cancelable, so the user cannot dismiss it while the check runs.
		checkingDialog.setCancelable(false);
		checkingDialog.show();

		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = checkingDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		lp.width = (int) (display.getWidth() * 0.8); // 宽度
		checkingDialog.getWindow().setAttributes(lp);
		// A countdown thread starts only when none is running (countdown at or below 0), so
		// reopening the dialog does not start a second one.
		if (countdown <= 0)
		{
			new LicenseCountdownThread(this).start();
		}
	}

	/**
	 * 显示通过对话框
	 */
	final void showPassDialog()
	{
		passDialog = new Dialog(this, R.style.check_Dialog);
		final View view = getLayoutInflater().inflate(R.layout.dialog_check_pass, null);

		passDialog.setContentView(view);

		Window window = passDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		passDialog.setCancelable(false);
		passDialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = passDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		lp.width = (int) (display.getWidth() * 0.8); // 宽度
		passDialog.getWindow().setAttributes(lp);
		// Started after the dialog is shown and given this activity.
		new LicenseDelayThread(this).start();

	}

	/**
	 * Overwrites the context field, so later toasts and content queries use whichever context was
	 * passed here; cityCode is not read.
	 */
	public void startLocation(Context context, int cityCode)
	{
		this.context = context;
		locationManager = LocationManagerProxy.getInstance(this.context);
		locationManager.setGpsEnable(true);
		locationManager.requestLocationData("lbs", -1L, 15.0F, new RegisterLicenseLocationListener(this));
	}

	@Override
	public void initView()
	{

	}

	@Override
	public void initListener()
	{}

	/**
	 * 加载图片
	 */
	public void loadPhoto()
	{
		// Handles a camera shot that is not cropped: the file is decoded scaled to fit 200 by 200
		// and becomes the ID photo.
		try
		{
			if (photoPicker.getPhotoFile() != null)
			{
				if (photoPicker.getPhotoFile().exists())
				{
					try
					{
						photoBitmap = ImageUtils.loadScaledBitmap(photoPicker.getPhotoFile().toString(), 200, 200);
						photoImage.setImageBitmap(photoBitmap);
						photoPath = photoPicker.getPhotoFile().toString();
						driverInfo.setDriverImage(photoPicker.getPhotoFile().toString());
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					// Runs even when decoding failed; photoPath then keeps its earlier value.
					updateNextButton();
				} else
				{
					AppContext.showToast(context, "照片不存在");
				}
			}
		} catch (Exception e)
		{
			AppContext.showToast(context, "照片不存在");
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed results are ignored, so every earlier choice stays as it was.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case companyRequestCode:// 公司选择回调
				// A fixed default company id is used when the "id" extra is missing.
				driverInfo.setCompanyID(data.getIntExtra("id", 30214021));
				companyNameText.setText(data.getStringExtra("name"));
				updateNextButton();
				break;
			case 0:// 相机图片
				loadPhoto();
				break;
			case 1:// 图片裁剪


				Uri cameraUri = photoPicker.getCaptureUri();
				photoPicker.startCrop(cameraUri);
				break;
			case 7:
				// A gallery pick arrives as a content Uri; its DATA column gives a file path that
				// is wrapped in a file Uri for cropping.
				String[] columns = new String[] { MediaStore.Images.Media.DATA };
				Cursor cursor = null;

				try
				{
					cursor = context.getContentResolver().query(data.getData(), columns, null, null, null);
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					Uri imageUri = Uri.fromFile(new File(cursor.getString(columnIndex)));
					photoPicker.startCrop(imageUri);

				} catch (Exception e)
				{
					AppContext.showToast(context, "图片载入失败");
				} finally
				{
					if (cursor != null)
						cursor.close();
				}
				break;
			case 1000:

				// After cropping, the picker's output path goes to MyImageView, and its answer
				// comes back under request 1001.
				Intent licenseIntent = new Intent(this, MyImageView.class);
				licenseIntent.putExtra("image_path", photoPicker.getPhotoPath());
				licenseIntent.putExtra("type", 2);
				this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				startActivityForResult(licenseIntent, 1001);
				break;
			case 1001:
				if (data != null)
				{
					photoPath = data.getStringExtra("path");
					AppConfig.logInfo("Register", photoPath);
					// The ID photo preview is bounded to 600 by 450 and the head preview to 600 by
					// 600.
					Bitmap bitmap = ImageUtils.loadScaledBitmap(photoPath, 600, 450);
					photoImage.setImageBitmap(bitmap);
					driverInfo.setDriverImage(photoPath);
					updateNextButton();
				}

				break;
			case 1002:
				if (data != null)
				{
					headPath = data.getStringExtra("path");
					AppConfig.logInfo("Register", photoPath);
					Bitmap bitmap = ImageUtils.loadScaledBitmap(headPath, 600, 600);
					headImage.setImageBitmap(bitmap);
					driverInfo.setHead(headPath);
					updateNextButton();
				}

				break;

			default:
				break;
			}
		}
	}

	TextView countdownText;
	Dialog passDialog;
	Intent launchIntent;
	/**
	 * 0 means no countdown is running; showCheckingDialog reads it before starting a thread.
	 */
	int countdown = 0;
	/**
	 * Built with this activity; it is the handler for countdown updates.
	 */
	Handler countdownHandler = new LicenseCountdownHandler(this);

	/**
	 * "" until PhotoListActivity returns a path; updateNextButton treats "" as missing.
	 */
	String headPath = "";

	private ImageView headImage;

	public Bitmap photoBitmap;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.next_btn_4:
			submit();
			break;
		case R.id.thirdth:
			photoPicker.show();
			break;
		case R.id.head:
			Intent intent = new Intent();
			intent.setClass(context, PhotoListActivity.class);
			startActivityForResult(intent, 1002);
			break;
		default:
			break;
		}
	}

	private String photoPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_license_info);
		try
		{
			// If the extra cannot be cast, the exception is printed and driverInfo stays null.
			driverInfo = (RegisterDriverInfo) getIntent().getSerializableExtra("info");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		context = this;

		headImage = (ImageView) findViewById(R.id.head);
		photoImage = (ImageView) findViewById(R.id.photo);
		photoArea = (RelativeLayout) findViewById(R.id.thirdth);
		photoArea.setOnClickListener(this);
		headImage.setOnClickListener(this);
		photoRegisterText = (TextView) findViewById(R.id.photo_register);

		companyArea = (RelativeLayout) findViewById(R.id.company);

		photoPicker = new PhotoPickDialog(context);
		photoPicker.setMode(3);

		companyArea.setOnClickListener(new LicenseInfoClickListener(RegisterLicenseInfo.this));

		nextButton = (Button) findViewById(R.id.next_btn_4);
		companyNameText = (TextView) findViewById(R.id.companyName);

		licenseEdit = (EditText) findViewById(R.id.licenseCode);
		licenseEdit.addTextChangedListener(new LicenseCodeWatcher(RegisterLicenseInfo.this));

		nameEdit = (EditText) findViewById(R.id.name);
		nameEdit.addTextChangedListener(new NameWatcher(RegisterLicenseInfo.this));
		// Prefills the name carried from an earlier step.
		if (driverInfo != null && !driverInfo.equals(""))
		{
			nameEdit.setText(driverInfo.getName());
		}
		nextButton.setOnClickListener(this);
		// The location request begins as soon as the screen is created, using this activity as
		// context.
		startLocation(context, -1);
	}

	@Override
	protected void onDestroy()
	{
		// The single-fix request stays open until a fix comes, so it is released with the screen.
		locationManager.destroy();
		super.onDestroy();
	}
}
