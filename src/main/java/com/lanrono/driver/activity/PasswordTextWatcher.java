package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.lanrono_driver.R;

/**
 * Watches the second password field. The next button is enabled only when both passwordText and
 * passwordAgainText are longer than five characters.
 */
class PasswordTextWatcher implements TextWatcher {
    final SetNewPassword page;
    String lastText;

    PasswordTextWatcher(SetNewPassword page) {
        this.page = page;
        lastText = "";
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Remembers the text before the edit, so an edit with invalid characters can be rolled
        // back to it.
        lastText = page.passwordAgainEditText.getEditableText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String password = page.passwordAgainEditText.getEditableText().toString();
        // roll the input back to its previous text when it contains invalid characters
        if (page.hasInvalidChars(password)) {
            page.passwordAgainEditText.setText(lastText);
            // Puts the cursor at the end of the restored text.
            page.passwordAgainEditText.setSelection(page.passwordAgainEditText.getEditableText().toString().trim().length());
        }
        page.passwordAgainText = page.passwordAgainEditText.getEditableText().toString().trim();
        // Both values need six or more characters. A five-character entry keeps the button gray and
        // disabled.
        if (page.passwordText.length() > 5 && page.passwordAgainText.length() > 5) {
            page.nextButton.setBackgroundResource(R.drawable.red_button);
            page.nextButton.setEnabled(true);
            return;
        } else {
            page.nextButton.setBackgroundResource(R.color.gray);
            page.nextButton.setEnabled(false);
            return;
        }
    }
}
