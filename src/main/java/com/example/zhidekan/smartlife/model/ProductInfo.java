/*
 * Plain holder of product values exposed as public fields. Ids and numeric flags are int and read
 * 0 when unset, while times, urls and descriptions are strings.
 */
package com.example.zhidekan.smartlife.model;

import java.io.Serializable;
import java.util.List;

public class ProductInfo implements Serializable {

    public int id;
    public String name;
    public int template_id;                     //模板id
    public String model;
    public String network_photo;
    public String show_photo;
    public String create_time;
    public String update_time;
    public String network;
    public String url;
    public String info;
    public String verify_time;
    /**
     * Holds ModeBean entries and stays null until assigned.
     */
    public List<ModeBean> liaison;              //联动模式
    public String template_url;
    public int account_id;
    public int class_id;
    public String type;
    public int is_dev;
    public int module_id;
    public int status;
    public int on_rack;
    public int is_sale;
    public String serial_number;

}
