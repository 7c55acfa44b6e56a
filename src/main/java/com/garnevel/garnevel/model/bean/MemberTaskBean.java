/*
 * Maps the member task list reply: the outer object carries retCode and errorDesc, and the body
 * holds one list of tasks, each with id, code, name, reward, limit value and status, all as
 * strings.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 会员任务
 * 整个返回（retCode、errorDesc、responseBody）按 response.toString() 解析
 */
public class MemberTaskBean {

    private String errorDesc;
    private String retCode;
    private ResponseBodyBean responseBody;

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getRetCode() {
        return retCode;
    }

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * Null when the body omits it; returned without copying, so caller edits affect later
         * readers.
         */
        private List<MemberIndexTaskListBean> memberIndexTaskList;

        public List<MemberIndexTaskListBean> getMemberIndexTaskList() {
            return memberIndexTaskList;
        }

        public static class MemberIndexTaskListBean {

            private String taskId;
            private String taskCode;
            private String taskName;
            /**
             * taskReward and limitValue are strings, so numeric comparison against limitValue
             * needs parsing; as text "9" is greater than "10".
             */
            private String taskReward;
            private String limitValue;
            /**
             * Status code as text; compare it with equals.
             */
            private String status;

            public String getTaskId() {
                return taskId;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getTaskReward() {
                return taskReward;
            }

            public String getLimitValue() {
                return limitValue;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
