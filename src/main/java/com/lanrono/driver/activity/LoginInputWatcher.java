package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LoginInputWatcher implements TextWatcher {
	
	String previousText;	
	final Login login;
	
	LoginInputWatcher (Login login) {
		this.login = login;
		this.previousText = "";
	}
	
	@Override
	public void afterTextChanged(Editable s) 
	{
	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{
		// Records the text before the edit so a rejected change can be rolled back to it.
		previousText = login.passwordEdit.getEditableText().toString();

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		
		 String editStr = login.passwordEdit.getEditableText().toString();
		 
		 try { 
	            // When isInvalidPassword returns true, the text is rolled back to the earlier text.
	            // setText fires this watcher again, with that text, which passes.
	            if (login.isInvalidPassword(editStr)) 
	            { 
	        		login.passwordEdit.setText(previousText);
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
