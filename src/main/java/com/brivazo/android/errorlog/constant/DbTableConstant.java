/*
 * Column-name strings shared by the error-log storage and JSON code: one nested holder for the
 * error record table and two for request and response fields. ErrorLogDao passes _ID and STATUS to
 * queries as plain strings, so they must match the ErrorInfo table's real columns. ApiRequestError
 * reuses the request names as JSON keys, so renaming one changes both the column and the emitted
 * key.
 */
package com.brivazo.android.errorlog.constant;

public class DbTableConstant {
    /**
     * 错误日志表
     * 外键 请求
     * 外键 返回
     */
    public static final class ErrorInfoTableContants {
        /**
         * ErrorLogDao orders by this column descending, so higher ids come back first.
         */
        public static final String _ID = "_id";

        public static final String USER_ID = "user_id";

        public static final String TITLE = "title";

        public static final String DVID = "dvid";

        public static final String APP = "app";

        public static final String NET_STATE = "net_state";

        public static final String CH = "ch";

        public static final String VER = "ver";

        public static final String MODEL = "model";

        public static final String EXCEPTION = "exception";

        public static final String TYPE = "type";

        public static final String MEMORY = "memory";

        /**
         * Holds an ErrorLogConstant STATUS_ value: ErrorLogDao reads rows at 0 and deletes rows at
         * 2.
         */
        public static final String STATUS = "status";

        public static final String APP_CREATE_AT = "app_created_at";

        public static final String ERROR_REQUEST = "error_request";

        public static final String ERROR_RESPONSE = "error_response";
    }

    /**
     * 请求表contants
     */
    public static final class ApiRequestContants {
        /**
         * Also used verbatim as JSON property names by ApiRequestError.toString.
         */
        public static final String REQUEST_ID = "request_id";

        public static final String REQUEST_URL = "request_url";

        public static final String REQUEST_HEADER = "request_header";

        public static final String REQUEST_BODY = "request_body";
    }

    /**
     * 返回表contants
     */
    public static final class ApiResponseContants {
        public static final String RESPONSE_CODE = "response_code";

        public static final String RESPONSE_HEADER = "response_header";

        public static final String RESPONSE_BODY = "response_body";
    }
}
