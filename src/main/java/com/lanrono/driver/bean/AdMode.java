/*
 * Holds one advert entry as an integer ID plus image and link address strings, each read and
 * written only through plain accessors.
 */
package com.lanrono.driver.bean;

public class AdMode {
    int ID;
    String ImgUrl;
    String HrefUrl;

    public String getHrefUrl() {
        return HrefUrl;
    }

    public int getID() {
        return ID;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        HrefUrl = hrefUrl;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }


}
