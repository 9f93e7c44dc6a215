// Stand-in for Umeng update's dialog button listener.
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
