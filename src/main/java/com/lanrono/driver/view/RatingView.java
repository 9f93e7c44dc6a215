package com.lanrono.driver.view;

import java.util.List;

public interface RatingView {
    void setRating(float rating);
    /**
     * Takes a raw List, so callers and implementers must agree on the element type.
     */
    void showList(List list);
    void setMessage2(String message);
    void setAddress(String address);
    void setEmail(String email);
    void setName(String name);
    void setPhone(String phone);
    void showStatus(Boolean statusOK, String message);
}
