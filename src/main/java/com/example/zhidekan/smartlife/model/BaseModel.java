/*
 * Empty Serializable base with a fixed serialVersionUID; DeviceInfo extends it.
 */
package com.example.zhidekan.smartlife.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public BaseModel() {
    }

}
