package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.lanrono_driver.R;

/**
 * Watches the second password field. The next button is enabled only when both previousPhone and
 * previousCode are longer than five characters.
 */
class PasswordTextWatcher implements TextWatcher {
    final SetNewPassword page;
    int lastLength;

    PasswordTextWatcher(SetNewPassword page) {
        this.page = page;
        lastLength = 0;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
        // Remembers the trimmed length before the edit, so an edit with invalid characters can be
        // cut back to it.
        lastLength = page.passwordAgainEditText.getEditableText().toString().trim().length();
    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int k, int j) {
        String s = page.passwordAgainEditText.getEditableText().toString();
        // roll the input back to its previous length when it contains invalid characters
        if (page.hasInvalidChars(s)) {
            page.passwordAgainEditText.setText(s.substring(0, lastLength));
            // Puts the cursor at the end of the restored text.
            page.passwordAgainEditText.setSelection(page.passwordAgainEditText.getEditableText().toString().trim().length());
        }
        page.previousCode = sequence.toString().trim();
        // Both values need six or more characters. A five-character code keeps the button gray and
        // disabled.
        if (page.previousPhone.length() > 5 && page.previousCode.length() > 5) {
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
