/*
 * Serializable holder of a title, text content and an int value named img.
 */
package com.example.zhidekan.smartlife.model2;

import java.io.Serializable;

public class CardInfo implements Serializable {

    public String content;
    public int img;
    public String title;
}
