/*
 * Cancellation-reason screen for the order whose id arrives in the "orderid" extra. onClick makes
 * six check boxes act as a single choice and records the chosen label in selectedReason. The
 * confirm button and the web text share CancelReasonClickListener, while the radio group and the
 * text field each get their own listener.
 */
package com.lanrono.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrono.driver.net.NetManager;
import com.example.lanrono_driver.R;

public class CancelOrder extends BaseActivity implements View.OnClickListener {

	private View.OnClickListener clickListener;

	private TextView webTextView;
	private Button confirmButton;

	private RadioGroup reasonGroup;
	// 编辑内容
	EditText contentEdit;

	CheckBox zeroCheckBox;
	CheckBox oneCheckBox;
	CheckBox twoCheckBox;
	CheckBox threeCheckBox;
	CheckBox fourCheckBox;
	CheckBox fiveCheckBox;

	/**
	 * Package-private, like orderId and observer, so other classes in this package can reach it;
	 * it stays null until a check box is tapped.
	 */
	String selectedReason;

	String orderId;

	NetManager.JSONObserver observer;

	/**
	 * The listeners only keep a reference to this activity, so they can be built before any view
	 * exists; initView attaches them once the layout is inflated.
	 */
	public CancelOrder() {
		this.clickListener = new CancelReasonClickListener(this);

		this.observer = new CancelOrderObserver(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		this.setContentView(R.layout.cancel_order);

		this.orderId = this.getIntent().getStringExtra("orderid");

		this.zeroCheckBox = (CheckBox) findViewById(R.id.zer);
		this.webTextView = (TextView) findViewById(R.id.cancel_web_tv);
		this.contentEdit = (EditText) findViewById(R.id.cancel_order_connent_et);

		this.oneCheckBox = (CheckBox) findViewById(R.id.one);
		this.twoCheckBox = (CheckBox) findViewById(R.id.two);
		this.threeCheckBox = (CheckBox) findViewById(R.id.three);
		this.fourCheckBox = (CheckBox) findViewById(R.id.four);
		this.fiveCheckBox = (CheckBox) findViewById(R.id.five);

		this.reasonGroup = (RadioGroup) findViewById(R.id.order_canle_message);

		confirmButton = (Button) findViewById(R.id.sure);

		confirmButton.setOnClickListener(this.clickListener);
		webTextView.setOnClickListener(this.clickListener);

		this.oneCheckBox.setOnClickListener(this);
		this.oneCheckBox.setOnClickListener(this);
		this.twoCheckBox.setOnClickListener(this);
		this.threeCheckBox.setOnClickListener(this);
		this.fourCheckBox.setOnClickListener(this);
		this.fiveCheckBox.setOnClickListener(this);
		this.zeroCheckBox.setOnClickListener(this);

		this.reasonGroup.setOnCheckedChangeListener(new CancelOrderCheckedListener(this));

		this.contentEdit.addTextChangedListener(new CancelOrderTextWatcher(this));
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onClick(View v) {

		// Clearing all six boxes and then checking the tapped one keeps at most one box checked,
		// so the group behaves like radio buttons.
		zeroCheckBox.setChecked(false);
		oneCheckBox.setChecked(false);
		twoCheckBox.setChecked(false);
		threeCheckBox.setChecked(false);
		fourCheckBox.setChecked(false);
		fiveCheckBox.setChecked(false);

		// The cast holds because only the six check boxes are registered with this listener; the
		// button and the text view use clickListener instead.
		CheckBox checkBox = (CheckBox) v;
		checkBox.setChecked(true);

		// An id outside these cases leaves selectedReason unchanged.
		switch (v.getId()) {
		case R.id.zer:
			selectedReason = zeroCheckBox.getText().toString();
			break;
		case R.id.one:
			selectedReason = oneCheckBox.getText().toString();
			break;
		case R.id.two:
			selectedReason = twoCheckBox.getText().toString();
			break;
		case R.id.three:
			selectedReason = threeCheckBox.getText().toString();
			break;
		case R.id.four:
			selectedReason = fourCheckBox.getText().toString();
			break;
		case R.id.five:
			selectedReason = fiveCheckBox.getText().toString();
			break;
		}
	}

}
