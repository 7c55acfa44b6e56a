/*
 * Read-only bean with three string fields, name, age and face, each exposed through a getter.
 */
package com.garnevel.garnevel.model.bean;

public class DemoBean {

    private String name;
    private String age;
    private String face;

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getFace() {
        return face;
    }
}
