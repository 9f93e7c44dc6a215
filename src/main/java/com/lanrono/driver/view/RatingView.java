/*
 * Balance screen contract taking the available amount as a float and as separate whole and
 * fraction strings, plus a list.
 */
package com.lanrono.driver.view;

import java.util.List;

public interface RatingView {
    void setAvailable(float available);
    void showList(List list);
    void setMessage2(String message);
    void setMessageMoneyWhole(String text);
    void setMessageMoneyFraction(String text);
    void setAvailableWhole(String text);
    void setAvailableFraction(String text);
    void showStatus(Boolean statusOK, String message);
}
