/*
 * While the shared countdown stays above zero, posts one message to countdownHandler about every
 * second. The handler does the decrement, so the loop ends only after the UI thread has brought
 * the value down.
 */
package com.lanrono.driver.activity;

/**
 * 获取验证码倒计时
 */
class CountdownThread extends Thread {
    CountdownThread(ForgetPassword activity) {
        this.activity = activity;
    }

    final ForgetPassword activity;


    @Override
    public void run() {
        while (activity.countdown > 0) {
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.countdownHandler.sendMessage(activity.countdownHandler.obtainMessage());
        }
    }
}
