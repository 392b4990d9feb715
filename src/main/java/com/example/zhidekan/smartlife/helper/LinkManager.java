/*
 * Holds a Listener that receives TaskEvent objects; the private no-argument constructor leaves the
 * listener-taking one as the only way to build it.
 */
package com.example.zhidekan.smartlife.helper;

import com.example.zhidekan.smartlife.model.TaskEvent;

public class LinkManager {

    private LinkManager() {

    }

    public LinkManager(Listener listener) {
        this.listener = listener;
    }
    private Listener listener;

    public void dispatch(String data) {
    }

    public interface Listener {

        void onEvent(TaskEvent event);

    }

}
