package com.lanrono.driver.view;

/**
 * showStatus takes a boxed Boolean, so null is a possible argument that implementers must handle.
 */
public interface ComplaintView {
    void showEmpty();
    void setTime(String time);
    void setPrice(String price);
    void setCarNumber(String carNumber);
    void setSelected(int count);
    void setMessage(int count);
    void setNote(String note);
    String getSelectedText();
    void setSelectedText(String status);
    void setInputHint(String hint);
    void setDescription(String desc);
    void clearInput();
    void showStatus(Boolean statusOK, String message);
    void setMessage2(String message);
}
