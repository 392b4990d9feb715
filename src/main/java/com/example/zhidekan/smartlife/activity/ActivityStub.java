/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.zhidekan.smartlife.activity;

public class ActivityStub {
}
