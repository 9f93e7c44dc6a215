package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LoginInputWatcher implements TextWatcher {
	
	int previousLength;	
	final Login login;
	
	LoginInputWatcher (Login login) {
		this.login = login;
		this.previousLength = 0;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) 
	{
	
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) 
	{
		// Records the trimmed length before the edit so a rejected change can be cut back to it.
		previousLength = login.passwordEdit.getEditableText().toString().trim()
				.length();

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
	{
		
		 String editStr = login.passwordEdit.getEditableText().toString();
		 
		 try { 
	            // When isValidPassword returns true, the text is cut back to the earlier length.
	            // setText fires this watcher again. substring throws if the text is shorter than
	            // previousLength, and the catch absorbs that.
	            if (login.isValidPassword(editStr)) 
	            { 
	        		login.passwordEdit.setText(editStr.substring(0, previousLength));
	        		login.passwordEdit.setSelection(login.passwordEdit.getEditableText()
	    				.toString().trim().length() );
	            } 
	        } 
	        catch (Exception e) 
	        { 
	            e.printStackTrace(); 
	        } 

	}
	 
}
