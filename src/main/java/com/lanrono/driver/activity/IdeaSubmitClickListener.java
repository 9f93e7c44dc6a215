package com.lanrono.driver.activity;

import android.view.View;

/**
 * Click handler that delegates to Idea.submitIdea.
 */
class IdeaSubmitClickListener implements View.OnClickListener {

	final Idea idea;

	IdeaSubmitClickListener(Idea idea) {
		this.idea = idea;
	}

	@Override
	public void onClick(View v) {
		idea.submitIdea();
	}
}
