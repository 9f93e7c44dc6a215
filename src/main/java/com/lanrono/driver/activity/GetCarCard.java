/*
 * Lets the user build a licence-plate string from three parts: a province picked on SelectCarcity,
 * a letter picked on the same screen with type 1, and typed characters. An incoming "num" extra
 * pre-fills the first two parts. Picker results come back through onActivityResult, keyed by
 * request codes 3 and 4. The next button returns the joined text to the caller under "name" with
 * RESULT_OK.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lanrono_driver.R;

public class GetCarCard extends BaseActivity implements View.OnClickListener {


    private RelativeLayout cityArea;
    private RelativeLayout charArea;
    private TextView cityTv;
    private TextView charTv;
    private Button nextButton;
    EditText carNum;
    private String province = "";
    /**
     * These hold only what was parsed from the incoming extra. Later picks update the text views
     * directly, and the final result is read from the views.
     */
    private String plateLetter = "";

    private void initViews() {
        Intent intent = getIntent();
        String num = intent.getStringExtra("num");
        // A missing extra or a one-character value leaves both labels at their layout defaults.
        if (num != null) {
            if (num.length() >= 2) {
                // The first character is the province and the second is the letter; for "ab12"
                // that gives "a" and "b". If the second character is a space, as in "a b12", the
                // letter comes from index 2 instead, giving "b".
                province = num.substring(0, 1);
                plateLetter = num.substring(1, 2);
                if (plateLetter.equals(" ")) {
                    plateLetter = num.substring(2, 3);
                }
            }
        }
        cityArea = (RelativeLayout) findViewById(R.id.carCity_area);
        charArea = (RelativeLayout) findViewById(R.id.char_area);
        charArea.setOnClickListener(this);
        carNum = (EditText) findViewById(R.id.carNum);
        cityTv = (TextView) findViewById(R.id.carCity);
        // Only a non-empty parsed value overwrites a label, so the layout text stays when nothing
        // was passed in.
        if (!province.equals("")) {
            cityTv.setText(province);
        }
        charTv = (TextView) findViewById(R.id.char_tv);
        if (!plateLetter.equals("")) {
            charTv.setText(plateLetter);
        }
        nextButton = (Button) findViewById(R.id.next_btn_3);
        nextButton.setOnClickListener(this);
        cityArea.setOnClickListener(this);
        carNum.addTextChangedListener(new CarNumWatcher(this));

    }

    @Override
    public void initData() {
        setContentView(R.layout.setcarcard);
    }

    @Override
    public void initView() {
        initViews();
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 3 is the province picker and code 4 the letter picker, and both return their choice
        // under the "city" key. Any other code or result code changes nothing.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            cityTv.setText(data.getStringExtra("city"));
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            charTv.setText(data.getStringExtra("city"));

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // 点击下一步
            case R.id.next_btn_3:
                Intent intent = new Intent();
                // Joins the label texts and the typed number with no separators, so "a" + "b" +
                // "123" gives "ab123". Whatever the labels currently show is included.
                String num = cityTv.getText().toString()
                        + charTv.getText().toString() + carNum.getText().toString();
                setResult(RESULT_OK, intent.putExtra("name", num));
                finish();
                break;
            // 点击地区
            case R.id.carCity_area:
                Intent provinceIntent = new Intent();
                // The current value goes along under "city", the same key the picker's result is
                // read from.
                provinceIntent.putExtra("city", cityTv.getText().toString());
                provinceIntent.setClass(getApplicationContext(), SelectCarcity.class);
                startActivityForResult(provinceIntent, 3);
                break;
            // 字母选择
            case R.id.char_area:
                Intent letterIntent = new Intent();
                // Type 1 is what tells the letter request apart from the province request sent to
                // the same activity. Request code 4 routes the reply to charTv.
                letterIntent.putExtra("type", 1);
                letterIntent.putExtra("city", charTv.getText().toString());
                letterIntent.setClass(getApplicationContext(), SelectCarcity.class);
                startActivityForResult(letterIntent, 4);
                break;
            default:
                break;
        }

    }
}
