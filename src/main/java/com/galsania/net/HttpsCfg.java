package com.galsania.net;

/**
 * commonNetResult 给出的结果类型与回调。
 */
public class HttpsCfg {

    /**
     * 每个常量只有一个实例，setMessage 改的是这个共享实例。
     */
    public enum OperationResultType {
        SUCCESS, FAIL, FAIL_HAS_CACHE;

        private String message;

        public OperationResultType setMessage(String message) {
            this.message = message;
            return this;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface OperationResult {
        void onResult(OperationResultType type);
    }
}
