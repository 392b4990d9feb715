/*
 * Supplies each row's view type by position, optionally using its data, plus the number of types.
 */
package com.example.zhidekan.smartlife.camera.view;

/**
 * 返回当前item的类型，也就是说如果有四个类型的cell，这里应该返回的是0，1,2,3的类型标识，和业务那边判断的唯一标识还是有区别的；
 */
public interface ViewTypeProvider<T> {

    public int getItemViewType(int position, T data);
    public int getItemViewType(int position);

    public int getViewTypeCount();

}
