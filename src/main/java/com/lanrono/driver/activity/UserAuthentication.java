/*
 * Runs the identity verification screen. It reads the user model from the launching intent and
 * shows the name, driver photo, company and ID number, then locks or unlocks the form according to
 * the verification status. Status 0 (under review) and status 2 (passed) make the form read-only
 * and hide the submit button. Status 1 (failed) shows the rejection cause and reopens editing. A
 * tap on the card area opens the photo picker, and its results come back through onActivityResult,
 * which stores the image path that submit later attaches to the "restrealinfo" request along with
 * the name and ID.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.UserInfoModel;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.customview.PhotoPickDialog;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.ImageLoader;
import com.lanrono.driver.util.ImageUtils;
import com.example.lanrono_driver.R;

import java.io.File;
import java.io.FileNotFoundException;

//  身份验证
public class UserAuthentication extends BaseActivity {


    /**
     * Set from the "user" intent extra in onCreate before fillData reads it; nothing here
     * refreshes it afterwards.
     */
    private UserInfoModel userInfo;
    RelativeLayout cardImageLayout;


    /**
     * Created in initViews with mode 3, switched to mode 7 on each tap of the card area, and
     * dismissed in onDestroy if still showing.
     */
    private PhotoPickDialog photoDialog;
    TextView stateText, stateLabel;
    EditText nameEdit, idEdit;
    ImageView stateImage;

    Button submitButton;

    Context context;

    private ImageView headImage;

    private TextView companyText, errorText;

    ImageLoader imageLoader;

    /**
     * Stays null until a 1001 result delivers a path; submit sends the file only when this is
     * non-empty.
     */
    String imagePath;//证件图片

    /**
     * Every step runs inside one outer try, so an exception at any point, such as a null field on
     * the model, stops the rest of the filling and leaves later views at their layout defaults.
     */
    private void fillData() {
        try {
            nameEdit.setText(userInfo.getName());
            loadHeadImage(headImage, userInfo.getDriverPic());
            companyText.setText(userInfo.getCompany());
            // For status 0 or 2, an ID of at least 17 characters is masked: the first three and
            // last three characters stay and each middle character becomes '*', so an 18-character
            // number shows 3 characters, 12 stars and 3 characters. Shorter numbers, and numbers
            // under any other status, are shown in full.
            if (userInfo.getStatus() == 0 || userInfo.getStatus() == 2) {
                try {
                    if (userInfo != null && !userInfo.getCard().equals("")) {
                        int size = userInfo.getCard().length();
                        if (size >= 17) {
                            String preString = userInfo.getCard().substring(0, 3);
                            String lastString = userInfo.getCard().substring(size - 3, size);
                            StringBuffer star = new StringBuffer();
                            star.append(preString);
                            for (int i = 0; i < size - 6; i++) {
                                star.append("*");
                            }
                            star.append(lastString);
                            idEdit.setText(star.toString());
                        } else {
                            if (userInfo != null
                                    && !userInfo.getCard().equals("")) {
                                idEdit.setText(userInfo.getCard() + "");
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (userInfo != null && !userInfo.getCard().equals("")) {
                    idEdit.setText(userInfo.getCard() + "");
                }
            }
            // The status picks the label and the badge; only status 1 reveals errorText and fills
            // it with the rejection cause from the model.
            if (userInfo.getStatus() == 0) {
                stateLabel.setText("快速审核中");
                stateImage.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.authentication_auditing));

            } else if (userInfo.getStatus() == 1) {
                stateLabel.setText("认证失败");
                errorText.setVisibility(View.VISIBLE);
                stateImage.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.authentication_warmred));
                errorText.setText(userInfo.getCause());

            } else if (userInfo.getStatus() == 2) {
                stateLabel.setText("已通过审核");
                stateImage.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.authentication_suc));
            }
            // Status 0 and status 2 freeze the name, the ID and the card picker and hide submit;
            // status 1 re-enables them. Any other status leaves the views as the layout set them.
            if (userInfo.getStatus() == 2) {
                idEdit.setEnabled(false);
                nameEdit.setEnabled(false);
                cardImageLayout.setEnabled(false);
                submitButton.setVisibility(View.GONE);

            } else if (userInfo.getStatus() == 1) {
                idEdit.setEnabled(true);
                nameEdit.setEnabled(true);
                cardImageLayout.setEnabled(true);
                submitButton.setVisibility(View.VISIBLE);

            } else if (userInfo.getStatus() == 0) {
                idEdit.setEnabled(false);
                nameEdit.setEnabled(false);
                cardImageLayout.setEnabled(false);
                submitButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * photoDialog is built from context, so onCreate must assign context before calling this.
     * stateText and stateLabel are looked up by the same view id, so both refer to one TextView.
     */
    private void initViews() {
        photoDialog = new PhotoPickDialog(context);
        photoDialog.setMode(3);
        stateText = (TextView) findViewById(R.id.user_authentication_sate_tv);
        nameEdit = (EditText) findViewById(R.id.usetinfo_name_con_ed);
        idEdit = (EditText) findViewById(R.id.usetinfo_id_con_tv);
        submitButton = (Button) findViewById(R.id.user_authentication_sure_btn);
        headImage = (ImageView) findViewById(R.id.uset_info_authentication_img);
        companyText = (TextView) findViewById(R.id.uset_info_authentication_hui_ed);
        cardImageLayout = (RelativeLayout) findViewById(R.id.user_info_cardimg_ry);
        errorText = (TextView) findViewById(R.id.user_authentication_errormessage_tv);
        stateLabel = (TextView) findViewById(R.id.user_authentication_sate_tv);
        stateImage = (ImageView) findViewById(R.id.user_authentication_sate_img);
        submitButton.setOnClickListener(submitClickListener);
        cardImageLayout.setOnClickListener(cardClickListener);
    }


    /**
     * Validates the input, then builds and posts the request; every validation failure shows a
     * toast and returns before anything is sent.
     */
    final void submit() {
        AuthenticationObserver observer = new AuthenticationObserver(
                UserAuthentication.this);

        ApiRequestParams ar = new ApiRequestParams();
        String name = nameEdit.getText().toString().trim();
        String id = idEdit.getText().toString().trim();
        // Uppercasing makes a lower-case letter in the number go out the same as its upper-case
        // form.
        id = id.toUpperCase();
        if (name.length() < 2) {
            AppContext.showToast(context, "请输入完整姓名");
            return;
        }

        // IDs shorter than 15 characters are rejected. A masked value from fillData still holds
        // '*', so submitting it without retyping clears the field and asks for an edit; the check
        // looks for a '*' at any position after the first character.
        if (id.length() < 15) {
            AppContext.showToast(context, "请输入完整身份证");
            return;
        } else {
            if (id.indexOf("*") > 0) {
                idEdit.setText("");
                AppContext.showToast(context, "请修改身份证信息");
                return;
            }
        }

        // The card image is optional: with no picked path, or a file that cannot be opened, the
        // request is still posted with only the name and ID.
        if (imagePath != null && !imagePath.equals("")) {
            try {
                ar.put("driverImage", new File(imagePath));
                ar.setVolleyEnabled(true);
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            }

        }
        // The body carries the stored user key and driver id with the typed name and ID;
        // AuthenticationObserver receives the reply.
        String contentString = RequestBuilder.buildNameCardRequest(AppContext.getUserKey(),
                AppContext.getDriverId(), name, id);
        ar.postRequest(context, "restrealinfo", contentString, observer);
    }

    OnClickListener submitClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            submit();
        }
    };
    /**
     * Mode 7 is set again on every tap because initViews left the dialog in mode 3.
     */
    OnClickListener cardClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            photoDialog.setMode(7);
            photoDialog.show();
        }
    };

    @Override
    public void initData() {

    }

    /**
     * Runs under the activity's lock and creates the shared ImageLoader on first use. The view is
     * tagged with the photo id and given the default head drawable before display starts, so the
     * default shows while the loader fetches the photo at 100 by 100 and reports to
     * AuthImageLoadCallback.
     */
    public void loadHeadImage(ImageView iv, String pid) {
        synchronized (this) {
            if (imageLoader == null) {
                imageLoader = new ImageLoader();
            }

            iv.setTag(pid);
            iv.setImageResource(R.drawable.driverhead);
            imageLoader.display(pid, iv, "/pinche/drvierpic/", context,
                    new AuthImageLoadCallback(this), 100, 100);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }



    /**
     * 展示拍照图片
     */
    public void showCapturedPhoto() {
        // A null photo file does nothing, and a file that does not exist shows a toast; an
        // existing file is decoded scaled to 300 by 200 before it goes into headImage.
        if (photoDialog.getPhotoFile() != null) {
            if (photoDialog.getPhotoFile().exists()) {
                Bitmap bitmap = ImageUtils.loadScaledBitmap(photoDialog.getPhotoFile().toString(), 300, 200);
                headImage.setImageBitmap(bitmap);

            } else {
                AppContext.showToast(context, "头像不存在");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                showCapturedPhoto();
                break;
            // Code 1000 crops the camera capture URI held by the dialog.
            case 1000:
                photoDialog.startCrop(photoDialog.getCaptureUri());
                break;
            // Code 7 is a gallery pick: the returned content URI is resolved to a file path
            // through the MediaStore DATA column, and that file is then cropped. Any failure here,
            // such as null data, an empty cursor or a missing column, only shows a load-failure
            // toast, and the cursor is closed in every case.
            case 7:
                Cursor cursor = null;
                try {

                    String[] proj = {MediaStore.Images.Media.DATA};

                    cursor = context.getContentResolver().query(data.getData(), proj, null, null, null);

                    int cr = cursor.getColumnIndexOrThrow(proj[0]);

                    cursor.moveToFirst();

                    photoDialog.startCrop(Uri.fromFile(new File(cursor.getString(cr))));
                } catch (Exception e) {

                    AppContext.showToast(context, "图片载入失败");
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
                break;
            // Code 1001 carries the final image path in the "path" extra; it is kept in imagePath
            // for submit and previewed at 600 by 450 in headImage.
            case 1001:
                if (data != null) {
                    imagePath = data.getStringExtra("path");
                    Bitmap bitmap = ImageUtils.loadScaledBitmap(imagePath, 600, 450);
                    headImage.setImageBitmap(bitmap);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context must be assigned before initViews builds the dialog, and userInfo must be read
        // before fillData uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_authentication);
        setPageName("UserAuthentication");
        context = this;
        userInfo = (UserInfoModel) this.getIntent().getSerializableExtra("user");
        initViews();
        fillData();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before the superclass teardown.
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
        super.onDestroy();
    }

}
