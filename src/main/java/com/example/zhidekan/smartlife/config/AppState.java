/*
 * Holds process-wide flags in static fields, plus the status enum and callback used to report the
 * results of asynchronous calls.
 */
package com.example.zhidekan.smartlife.config;

import com.example.zhidekan.smartlife.base.ProjectContext;

public class AppState {
    public static boolean enabled = true;
    /**
     * Evaluated when the class first loads, so ProjectContext.instance must already be set by then
     * or class initialisation fails.
     */
    public static String packageName = ProjectContext.instance.getPackageName();
    public static String dataDirName = "ApplicationData";

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public enum ResultStatus {

        SUCCESS(""), FAIL(""), PROGRESS(""),

        FAIL_HAS_CACHE("");

        private String message;

        private ResultStatus(String message) {
            this.message = message;
        }

        public String getMessage() {
            return this.message;
        }

        /**
         * This changes the shared enum constant itself, so the message persists for every later
         * user of that constant until it is overwritten.
         */
        public ResultStatus setMessage(String message) {
            this.message = message;
            return this;
        }

    }

    public interface ResultCallback {

        void onResult(ResultStatus status);
    }
}
