/*
 * Serializable class with no fields or methods; instances carry no data.
 */
package com.example.zhidekan.smartlife.model;

import java.io.Serializable;

public class EmptyBean implements Serializable {
}
