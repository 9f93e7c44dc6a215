/*
 * Runs the personal profile editor. onCreate reads the user model from the "user" extra, binds the
 * views and fills the form. Taps on rows open list pickers, a date picker or the photo list, and
 * their results come back through onActivityResult into the row texts or photoPath. saveProfile
 * reads those texts, the gender flags and the email, validates the email and hands everything to
 * ProfileUpdater, which is built with this activity as its UserTokenView. maleSelected and
 * femaleSelected are the shared gender state: fillForm sets at most one of them, and each click
 * listener sets one and clears the other.
 */
package com.lanrono.driver.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.adapter.DatePickerDialogHelper;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.UserInfoModel;
import com.lanrono.driver.customview.PhotoPickDialog;
import com.lanrono.driver.presenter.ProfileUpdater;
import com.lanrono.driver.util.ImageCacheCleaner;
import com.lanrono.driver.util.ImageLoader;
import com.lanrono.driver.util.ImageUtils;
import com.lanrono.driver.util.MemoryCacheHolder;
import com.lanrono.driver.util.RoundAngleImageView;
import com.lanrono.driver.view.UserTokenView;
import com.example.lanrono_driver.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//  个人资料
public class UserInfo extends BaseActivity implements OnClickListener,
        UserTokenView {


    /**
     * Read from the "user" intent extra in onCreate; fillForm uses it once.
     */
    private UserInfoModel userInfo;
    private RelativeLayout occupationLayout, educationLayout, birthdayLayout,
            emotionLayout;

    // 昵称
    private EditText emailEdit, nameEdit;
    private TextView occupationText, educationText, birthdayText, emotionText,
            saveButton, phoneText, addressText;


    private PhotoPickDialog photoDialog;
    private Context context;
    RoundAngleImageView headImage;
    Bitmap bitmap;
    private RelativeLayout manArea, womenArea;
    TextView manText, womenText;
    private MemoryCacheHolder memoryCache;
    private ImageCacheCleaner cacheCleaner;
    /**
     * Both flags start false; if neither is set, saveProfile sends the undisclosed value.
     */
    boolean maleSelected;
    boolean femaleSelected;
    ImageLoader imageLoader;

    private final int maleCode = 1;
    private final int femaleCode = 2;

    /**
     * Request codes for the three UserInfoList pickers and the birthday; onActivityResult matches
     * them to copy the returned "name" extra into the matching row.
     */
    private final int occupationRequest = 101;
    private final int educationRequest = 102;
    private final int birthdayRequest = 103;
    private final int emotionRequest = 104;

    /**
     * Empty until the photo list returns a path; saveProfile always builds a File from it, even
     * when it is empty.
     */
    private String photoPath = "";

    private ProfileUpdater profileService;

    /**
     * Birth date parts for the date picker. birthMonth is zero-based, as DatePickerDialog expects,
     * so May is stored as 4.
     */
    int birthYear, birthMonth, birthDay;
    /**
     * Date text handed to DatePickerDialogHelper. It is rebuilt from birthdayText on each birthday
     * tap when that text is non-empty, and otherwise keeps its previous value.
     */
    private String birthdayDate = "";

    private boolean isValidEmail(String email) {
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * The rows and the photo views send their clicks to this activity's onClick, while the two
     * gender areas use their own listeners.
     */
    private void bindViews() {
        headImage = (RoundAngleImageView) findViewById(R.id.headImage);
        nameEdit = (EditText) findViewById(R.id.userName);
        phoneText = (TextView) findViewById(R.id.phoneNum);
        saveButton = (TextView) findViewById(R.id.save_info);
        addressText = (TextView) findViewById(R.id.head_address);
        headImage.setOnClickListener(this);
        addressText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        manText = (TextView) findViewById(R.id.man);
        womenText = (TextView) findViewById(R.id.women);
        occupationLayout = (RelativeLayout) findViewById(R.id.user_info_occupation_ry);
        educationLayout = (RelativeLayout) findViewById(R.id.user_info_education_ry);
        birthdayLayout = (RelativeLayout) findViewById(R.id.user_info_birthday_ry);
        emotionLayout = (RelativeLayout) findViewById(R.id.user_info_emotion_ry);
        occupationText = (TextView) findViewById(R.id.user_info_occupation_connent_tv);
        educationText = (TextView) findViewById(R.id.usetinfo_education_con_tv);
        birthdayText = (TextView) findViewById(R.id.usetinfo_birthday_con_tv);
        emotionText = (TextView) findViewById(R.id.usetinfo_emotion_con_tv);
        emailEdit = (EditText) findViewById(R.id.user_info_email_ed);
        headImage = (RoundAngleImageView) findViewById(R.id.headImage);
        occupationLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        emotionLayout.setOnClickListener(this);
        manArea = (RelativeLayout) findViewById(R.id.man_area);
        manArea.setOnClickListener(manClickListener);
        womenArea = (RelativeLayout) findViewById(R.id.women_area);
        womenArea.setOnClickListener(womenClickListener);
    }

    /**
     * Selecting a gender highlights its own label, clears the other label's background, and sets
     * the flags so that exactly one of them is true.
     */
    OnClickListener manClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            manText.setBackgroundResource(R.drawable.man);
            maleSelected = true;
            femaleSelected = false;
            womenText.setBackgroundColor(Color.TRANSPARENT);
        }
    };
    OnClickListener womenClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            manText.setBackgroundColor(Color.TRANSPARENT);
            femaleSelected = true;
            maleSelected = false;
            womenText.setBackgroundResource(R.drawable.women);
        }
    };

    /**
     * Adds 1 to the zero-based month for display, so year 1990, month 4, day 3 shows as "1990-5-3"
     * followed by a space.
     */
    final void updateBirthdayText() {
        birthdayText.setText("" + birthYear + "-" + (birthMonth + 1) + "-" + birthDay + " ");

    }

    /**
     * 填充资料
     */
    private void fillForm() {
        // A null sex or head counts as unset, so the fields after them are still filled.
        try {
            nameEdit.setText(userInfo.getName());
            phoneText.setText(userInfo.getMobile());

            // Any sex value other than the two literals leaves both flags false and neither label
            // highlighted.
            if ("男".equals(userInfo.getSex())) {
                maleSelected = true;
                manText.setBackgroundResource(R.drawable.man);
            } else if ("女".equals(userInfo.getSex())) {
                femaleSelected = true;
                womenText.setBackgroundResource(R.drawable.women);
            }
            loadHeadImage(headImage, userInfo.getHead());
            occupationText.setText(userInfo.getOccupation());
            educationText.setText(userInfo.getEducation());
            birthdayText.setText(userInfo.getBirthday());
            emailEdit.setText(userInfo.getEmail());
            emotionText.setText(userInfo.getEmotionalStatus());
            // The birthday text is parsed only when it is non-empty; "1990-5-3" gives year 1990,
            // month 4 and day 3. A value that does not split into three numbers is caught here,
            // and any parts not yet assigned keep their earlier values.
            if (!userInfo.getBirthday().equals("")) {
                try {
                    String[] birth = userInfo.getBirthday().split("-");
                    birthYear = Integer.valueOf(birth[0]);
                    birthMonth = Integer.valueOf(birth[1]) - 1;
                    birthDay = Integer.valueOf(birth[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存信息
     */
    private void saveProfile() {


        // Defaults to the undisclosed value; if both flags were ever set, female would win because
        // it is checked last.
        String sex = "保密";
        if (maleSelected) {
            sex = "男";
        }
        if (femaleSelected) {
            sex = "女";
        }
        String email = emailEdit.getText().toString().trim();
        // Email is optional. A non-empty one must match the pattern and be at most 31 characters,
        // otherwise a toast is shown and nothing is sent.
        if (!"".equals(email)) {
            if (!isValidEmail(email)) {
                setMessage("邮箱地址格式不对");
                return;
            } else if (email.length() > 31) {
                setMessage("邮箱地址格式不对");
                return;
            }
        }
        // Picker values are read back from the row texts, so whatever onActivityResult or the date
        // picker wrote there is what gets saved.
        String occupation = occupationText.getText().toString().trim();
        String education = educationText.getText().toString().trim();
        String birthday = birthdayText.getText().toString().trim();
        String emotion = emotionText.getText().toString().trim();
        File headfile = new File(photoPath);
        // The name is not passed here; it is exposed through getName on the view interface
        // instead.
        profileService.updateInfo(pageContext, sex, email,
                occupation, education, birthday, emotion, headfile);

    }


    @Override
    public void initData() {

    }

    /**
     * Resets headImage to the default drawable and tags it with the id; a null or empty id stops
     * there. Otherwise Picasso loads the id into iv, using the default drawable as placeholder and
     * as error image. The image is resized to 100 dp square with a center crop and decoded as
     * RGB_565, which uses two bytes per pixel instead of four.
     */
    public void loadHeadImage(ImageView iv, String pid) {
        synchronized (this) {
            if (imageLoader == null) {
                imageLoader = new ImageLoader();
            }

            headImage.setTag(pid);
            headImage.setImageResource(R.drawable.driverhead);
            if (pid != null && !pid.equals("")) {
                Picasso.with(pageContext).load(pid)
                        .placeholder(R.drawable.driverhead)
                        .error(R.drawable.driverhead)
                        .resize(CommonUtils.dpToPx(100.0F, pageContext),
                                CommonUtils.dpToPx(100.0F, pageContext)).centerCrop()
                        .config(Config.RGB_565).into(iv);

            }


        }
    }

    /**
     * Shows a loading dialog with the message when show is true, and dismisses it otherwise.
     */
    @Override
    public void showState(boolean show, String msg) {
        if (show) {
            showLoading(context, msg);
        } else {
            dismissLoading();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setMessage(String message) {
        AppContext.showToast(context, message);
    }

    private Handler avatarHandler = new UserInfoAvatarHandler(UserInfo.this);

    @Override
    public void back(View view) {
        finish();
    }


    /**
     * 展示拍照图片
     */
    public void showCapturedPhoto() {
        // Decodes the camera file scaled to 200 by 200; a missing file shows a toast, and a null
        // file reference does nothing.
        if (photoDialog.getPhotoFile() != null) {
            if (photoDialog.getPhotoFile().exists()) {
                Bitmap bitmap = ImageUtils.loadScaledBitmap(photoDialog.getPhotoFile().toString(), 200, 200);
                headImage.setImageBitmap(bitmap);
            } else {
                AppContext.showToast(context, "头像不存在");
            }
        }
    }

    /**
     * Listener for the date dialog that onCreateDialog builds for id 0.
     */
    private OnDateSetListener dateListener = new BirthdayDateListener(this);

    @Override
    public String getName() {
        return nameEdit.getText().toString().trim();
    }


    /**
     * Refreshing this view closes the screen.
     */
    @Override
    public void refresh() {
        finish();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                showCapturedPhoto();
                break;
            // Code 1 crops the camera capture; a failure is only logged.
            case 1:
                try {
                    photoDialog.startCrop(photoDialog.getCaptureUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Gallery pick: resolves the returned URI to a file path through the MediaStore DATA
            // column and crops that file. Failures are only logged, and the cursor is always
            // closed.
            case 7:
                Cursor cursor = null;
                try {

                    String[] proj = {MediaStore.Images.Media.DATA};

                    cursor = context.getContentResolver().query(data.getData(), proj, null, null, null);

                    int cr = cursor.getColumnIndexOrThrow(proj[0]);

                    cursor.moveToFirst();

                    photoDialog.startCrop(Uri.fromFile(new File(cursor.getString(cr))));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null)
                        cursor.close();
                }

                break;
            // Each picker returns its choice in the "name" extra; a null intent leaves the row
            // unchanged.
            case occupationRequest:
                if (data != null) {
                    occupationText.setText(data.getStringExtra("name"));
                }

                break;
            case educationRequest:
                if (data != null) {
                    educationText.setText(data.getStringExtra("name"));
                }
                break;
            case birthdayRequest:
                if (data != null) {
                    birthdayText.setText(data.getStringExtra("name"));
                }
                break;
            case emotionRequest:
                if (data != null) {
                    emotionText.setText(data.getStringExtra("name"));
                }
                break;
            // The photo list returns a file path in "path"; it becomes photoPath for the next save
            // and is previewed at 200 by 200.
            case 1001:
                if (data != null) {
                    photoPath = data.getStringExtra("path");
                    Bitmap bitmap = ImageUtils.loadScaledBitmap(photoPath, 200, 200);
                    headImage.setImageBitmap(bitmap);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is built for every click, and the transition at the end runs for every
        // view, including those that match no case.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.head_address:
            case R.id.headImage:
                intent.setClass(context, PhotoListActivity.class);
                startActivityForResult(intent, 1001);
                break;
            // The three list pickers share UserInfoList and differ by title, by type 0, 1 or 2,
            // and by the current value passed as "msg".
            case R.id.user_info_occupation_ry:
                intent = new Intent(context, UserInfoList.class);
                intent.putExtra("title", "选择职业");
                intent.putExtra("type", 0);
                intent.putExtra("msg", occupationText.getText().toString().trim());
                startActivityForResult(intent, occupationRequest);
                break;
            case R.id.user_info_education_ry:
                intent = new Intent(context, UserInfoList.class);
                intent.putExtra("title", "选择学历");
                intent.putExtra("type", 1);
                intent.putExtra("msg", educationText.getText().toString().trim());
                startActivityForResult(intent, educationRequest);
                break;
            // Converts "1990-5-3" into the picker's format: appending the day sign and replacing
            // the first two dashes gives "1990年5月3日". An empty text keeps the previous
            // birthdayDate.
            case R.id.user_info_birthday_ry:
                if (!"".equals(birthdayText.getText().toString())) {
                    birthdayDate = birthdayText.getText().toString() + "日";
                    birthdayDate = birthdayDate.replaceFirst("-", "年");
                    birthdayDate = birthdayDate.replaceFirst("-", "月");
                }
                DatePickerDialogHelper dateHelper = new DatePickerDialogHelper(this, birthdayDate);
                dateHelper.show(birthdayText);
                break;

            case R.id.user_info_emotion_ry:
                intent = new Intent(context, UserInfoList.class);
                intent.putExtra("title", "情感状态");
                intent.putExtra("type", 2);
                intent.putExtra("msg", emotionText.getText().toString().trim());
                startActivityForResult(intent, emotionRequest);
                break;
            case R.id.save_info:
                saveProfile();
                break;
            default:
                break;
        }
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden so the name field does not open it on entry.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.user_info);
        setPageName("UserInfo");

        this.context = this;
        memoryCache = new MemoryCacheHolder(this);
        cacheCleaner = new ImageCacheCleaner();
        profileService = new ProfileUpdater(this);
        // userInfo and photoDialog must exist before fillForm and the result handlers use them.
        this.userInfo = (UserInfoModel) this.getIntent().getSerializableExtra("user");
        photoDialog = new PhotoPickDialog(context);
        bindViews();
        fillForm();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Only id 0 yields a dialog, a date picker seeded with the parsed birthday; any other id
        // returns null.
        switch (id) {
            case 0:
                dialog = new DatePickerDialog(this,
                        dateListener,
                        birthYear,
                        birthMonth, // 注意:使用DatePickerDialog里边的常量代表月份的时候,记得要+1
                        birthDay);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

}
