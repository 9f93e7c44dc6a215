/*
 * Describes one car model entry with a parent reference, an initial letter and a separate sort
 * key, all used only through accessors.
 */
package com.lanrono.driver.bean;

public class MyCarModel {
    /**
     * 车型Id
     */
    int ID;
    /**
     * 车型名称
     */
    String Name;
    /**
     * 父级ID
     */
    String Parent;
    /**
     * 车型首字母
     */
    String Char;

    /**
     * 拼音
     */
    private String sortLetters;

    public String getChar() {
        return Char;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getParent() {
        return Parent;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * The parameter is named char1 because char is a reserved word in Java.
     */
    public void setChar(String char1) {
        this.Char = char1;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setParent(String parent) {
        Parent = parent;
    }

    /**
     * sortLetters is set independently of Char, and nothing here derives one from the other.
     */
    public void setSortLetters(String sortString) {
        this.sortLetters = sortString;
    }

    /**
     * The text leaves out sortLetters, so two entries that differ only in sort key print alike.
     */
    @Override
    public String toString() {
        return "MyCarModel [ID=" + ID + ", Name=" + Name + ", Parent="
                + Parent + ", Char=" + Char + "]";
    }

}
