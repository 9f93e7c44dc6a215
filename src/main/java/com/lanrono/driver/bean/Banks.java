/*
 * Holds a bank record of an integer Id, a name and a firstBig string, all reading 0 or null until
 * their setters run.
 */
package com.lanrono.driver.bean;

public class Banks {
    int Id;
    String name;

    String firstBig;

    public String getFirstBig() {
        return firstBig;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return name;
    }

    public void setFirstBig(String firstBig) {
        this.firstBig = firstBig;
    }

    public void setId(int id) {
        Id = id;
    }


    public void setName(String name) {
        this.name = name;
    }


}
