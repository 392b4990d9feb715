/*
 * Pairs a product id with the list of its DeviceFunction entries, filled from the "product_id" and
 * "function" keys through SetValue.
 */
package com.example.zhidekan.smartlife.model2;

import com.galsania.net.SetValue;

import java.io.Serializable;
import java.util.List;

/**
 * 设备属性
 */
public class ProductInfo implements Serializable {

    /**
     * 控制功能
     */
    @SetValue("function")
    public List<DeviceFunction> function;
    /**
     * Public like function, so callers can read it directly or through the getter.
     */
    @SetValue("product_id")
    public String product_id;

    public List<DeviceFunction> getFunction() {
        return function;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setFunction(List<DeviceFunction> function) {
        this.function = function;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
