/*
 * Feedback screen; the BaseActivity init hooks are empty and all setup happens in onCreate, which
 * wires the submit button to IdeaSubmitClickListener. submitIdea rejects empty text with a toast.
 * Otherwise it builds a content request from the stored user key and id and posts it to
 * "suggestion", and IdeaSubmitObserver receives the reply.
 */
package com.lanrono.driver.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.PreferenceUtils;
import com.lanrono.driver.util.ToastUtil;
import com.example.lanrono_driver.R;

public class Idea extends BaseActivity
{
	private Button submitButton;
	private EditText contentEdit;

	ProgressDialog progressDialog;
	private NetManager.JSONObserver observer;
	Context context;

	@Override
	public void initData()
	{

	}

	@Override
	public void initView()
	{

	}

	@Override
	public void initListener()
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idea);
		context = this;

		submitButton = ((Button) findViewById(R.id.submit));
		contentEdit = ((EditText) findViewById(R.id.idea_content));

		submitButton.setOnClickListener(new IdeaSubmitClickListener(this));

	}

	/**
	 * Package-private so that the listener class in the same package can call it.
	 */
	final void submitIdea()
	{
		String content = contentEdit.getText().toString();
		if (content == null || content.equals(""))
		{
			ToastUtil.show(context, "建议内容不能为空");
			return;
		}

		observer = new IdeaSubmitObserver(this);

		ApiRequestParams params = new ApiRequestParams();
		// Uses a null key and a user id of 0 when nothing is stored under "mUserKey" or "mUserId".
		String jsonString = RequestBuilder.buildContentRequest(
				PreferenceUtils
						.getString(getApplicationContext(), "mUserKey", null),
				PreferenceUtils.getInt(getApplicationContext(), "mUserId", 0),
				1, content);

		params.postRequest(context, "suggestion", jsonString, observer);
	}
}
