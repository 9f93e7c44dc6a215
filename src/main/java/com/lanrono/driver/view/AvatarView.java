/*
 * Screen contract for showing a payment-success message and a raw list.
 */
package com.lanrono.driver.view;

import java.util.List;

public interface AvatarView {
    void showPaySuccess(String message);
    void showList(List list);
}
