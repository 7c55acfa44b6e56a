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

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBodyBean {

        private List<MemberIndexTaskListBean> memberIndexTaskList;

        public List<MemberIndexTaskListBean> getMemberIndexTaskList() {
            return memberIndexTaskList;
        }

        public void setMemberIndexTaskList(List<MemberIndexTaskListBean> memberIndexTaskList) {
            this.memberIndexTaskList = memberIndexTaskList;
        }

        public static class MemberIndexTaskListBean {

            private String taskId;
            private String taskCode;
            private String taskName;
            private String taskReward;
            private String limitValue;
            private String status;

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getTaskReward() {
                return taskReward;
            }

            public void setTaskReward(String taskReward) {
                this.taskReward = taskReward;
            }

            public String getLimitValue() {
                return limitValue;
            }

            public void setLimitValue(String limitValue) {
                this.limitValue = limitValue;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
