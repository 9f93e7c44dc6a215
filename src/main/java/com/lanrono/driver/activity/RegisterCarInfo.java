/*
 * Collects vehicle details for the registration record. The plate region and letter, model, body
 * type, colour, seat count and company are each picked on a separate screen started for a result,
 * while the plate digits are typed. onActivityResult writes each returned choice into both the
 * on-screen text and the record, then re-runs checkInput. checkInput enables the next button only
 * when the digits are exactly five characters and colour, company and seat count are filled in.
 * Next joins region, letter and digits into the plate number and hands the record to
 * RegisterPassword. initData sets the layout, so the view lookups in initView depend on it running
 * first.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.Entity.RegisterDriverInfo;
import com.lanrono.driver.carinfo.CarInfoSelect;
import com.example.lanrono_driver.R;

/**
 * 填写车辆信息
 */
public class RegisterCarInfo extends BaseActivity implements View.OnClickListener
{
	private RelativeLayout cityArea;
	private RelativeLayout charArea;
	private Button nextButton;
	private TextView carStyleText;
	private TextView cityText;
	private TextView charText;
	private TextView carTypeText;
	EditText carNumEdit;
	private TextView carColorText;
	private TextView seatText;
	private RegisterDriverInfo info;
	private RelativeLayout carTypeArea;
	private RelativeLayout carColorArea;
	private RelativeLayout seatArea;
	private RelativeLayout companyArea;
	/**
	 * Request codes for the two SelectCarcity pickers; they must stay distinct from the literal
	 * codes 12, 21, 22, 23 and 120 used for the other pickers.
	 */
	private int cityRequestCode = 3;
	private int charRequestCode = 4;
	private TextView companyNameText;

	/**
	 * Body type, model, region and letter are not part of this check. For example, digits "A1234"
	 * with colour, company and seats chosen enable the button, while "A123" keeps it grey.
	 */
	final void checkInput()
	{
		if (carNumEdit.getText().toString().length() == 5 && !carNumEdit.getText().toString().equals("")
				&& !carColorText.getText().toString().equals("") && !companyNameText.getText().toString().equals("") && !seatText.getText().toString().equals(""))
		{
			nextButton.setEnabled(true);
			nextButton.setBackgroundResource(R.drawable.red_button);
		} else
		{
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.color.gray);
		}
	}

	@Override
	public void initData()
	{
		setContentView(R.layout.register_car_info);
		setPageName("RegisterCarInfo");

	}

	@Override
	public void initView()
	{
		companyNameText = (TextView) findViewById(R.id.companyName);
		companyArea = (RelativeLayout) findViewById(R.id.company);
		carTypeArea = (RelativeLayout) findViewById(R.id.car_type_area);
		carColorArea = (RelativeLayout) findViewById(R.id.car_color_area);
		seatArea = (RelativeLayout) findViewById(R.id.car_zuowei_area);
		cityArea = (RelativeLayout) findViewById(R.id.carCity_area);
		carTypeText = (TextView) findViewById(R.id.car_type);
		carColorText = (TextView) findViewById(R.id.car_color);
		seatText = (TextView) findViewById(R.id.car_zuowei);

		carTypeArea.setOnClickListener(this);
		cityArea.setOnClickListener(this);
		carColorArea.setOnClickListener(this);
		seatArea.setOnClickListener(this);
		companyArea.setOnClickListener(this);
		info = (RegisterDriverInfo) getIntent().getSerializableExtra("info");
		// Default body type, the first entry of RegisterList's type list, so the record has a
		// value even if that picker is never opened.
		info.setCarType("豪华");
		nextButton = (Button) findViewById(R.id.next_btn_3);
		nextButton.setOnClickListener(this);

		carStyleText = (TextView) findViewById(R.id.carStyle);
		carStyleText.setOnClickListener(this);
		carStyleText.addTextChangedListener(new CarStyleWatcher(RegisterCarInfo.this));

		cityText = (TextView) findViewById(R.id.carCity);
		charText = (TextView) findViewById(R.id.char_tv);

		cityArea = (RelativeLayout) findViewById(R.id.carCity_area);

		cityArea.setOnClickListener(this);

		charArea = (RelativeLayout) findViewById(R.id.char_area);
		charArea.setOnClickListener(this);

		carNumEdit = (EditText) findViewById(R.id.carNum);
		carNumEdit.addTextChangedListener(new CarNumWatcher(RegisterCarInfo.this));
	}

	@Override
	public void initListener()
	{}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results with no data are ignored entirely, including the checkInput refresh.
		if (data != null)
		{
			if (requestCode == cityRequestCode && resultCode == RESULT_OK)
			{
				cityText.setText(data.getStringExtra("city"));
			} else if (requestCode == 12)
			{
				if (data != null)
				{
					carStyleText.setText(data.getStringExtra("name"));
				}
			} else if (requestCode == charRequestCode && resultCode == RESULT_OK)
			{
				charText.setText(data.getStringExtra("city"));
			} else if (resultCode == -5)
			{
				String select = data.getStringExtra("select");
				switch (requestCode)
				{
				case 21:
					info.setCarType(select);
					carTypeText.setText(select);
					break;
				case 22:
					info.setCarColor(select);
					carColorText.setText(select);
					break;
				case 23:
					// parseInt relies on the pick coming from RegisterList's seat list, whose
					// entries are all integers such as "7".
					info.setSeatNum(Integer.parseInt(select));
					seatText.setText(select);
					break;
				default:
					break;
				}
			} else if (requestCode == 120)
			{
				// A fixed default company id is used when the "id" extra is missing.
				info.setCompanyID(data.getIntExtra("id", 30214021));
				companyNameText.setText(data.getStringExtra("name"));
			}
			checkInput();
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.company:
			startActivityForResult(new Intent(pageContext, SelectCompany.class), 120);
			break;
		case R.id.carCity_area:
			intent.putExtra("city", cityText.getText().toString());
			intent.setClass(getApplicationContext(), SelectCarcity.class);
			startActivityForResult(intent, cityRequestCode);
			break;
		case R.id.next_btn_3:
			info.setCarModel(carStyleText.getText().toString());
			// Plate parts are joined without separators: region "X", letter "B" and digits "12345"
			// give "XB12345".
			info.setCarNumber(cityText.getText().toString() + charText.getText().toString() + carNumEdit.getText().toString());

			// Only the record travels on; nothing from this screen waits for a result from
			// RegisterPassword.
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			intent.putExtras(bundle);
			intent.setClass(getApplicationContext(), RegisterPassword.class);
			startActivity(intent);
			break;
		case R.id.carStyle:
			// The model picker receives the currently shown region text under "city".
			intent.putExtra("city", cityText.getText().toString());
			intent.setClass(getApplicationContext(), CarInfoSelect.class);
			startActivityForResult(intent, 12);
			break;
		case R.id.char_area:
			// "type" 1 switches SelectCarcity to letter mode; without it this area would behave
			// like the region picker.
			intent.putExtra("type", 1);
			intent.putExtra("city", charText.getText().toString());
			intent.setClass(getApplicationContext(), SelectCarcity.class);
			startActivityForResult(intent, charRequestCode);
			break;
		case R.id.car_type_area:
			// The selectType and the request code are the same number, so RegisterList's switch
			// and this screen's result switch agree; "section" lets the list highlight the current
			// value.
			intent.putExtra("selectType", 21);
			intent.putExtra("section", carTypeText.getText().toString());
			intent.setClass(getApplicationContext(), RegisterList.class);
			startActivityForResult(intent, 21);
			break;
		case R.id.car_color_area:
			intent.putExtra("selectType", 22);
			intent.putExtra("section", carColorText.getText().toString());
			intent.setClass(getApplicationContext(), RegisterList.class);
			startActivityForResult(intent, 22);
			break;
		case R.id.car_zuowei_area:
			intent.putExtra("selectType", 23);
			intent.putExtra("section", seatText.getText().toString());
			intent.setClass(getApplicationContext(), RegisterList.class);
			startActivityForResult(intent, 23);
			break;
		default:
			break;
		}
		// Applied after every click, including the next button.
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
