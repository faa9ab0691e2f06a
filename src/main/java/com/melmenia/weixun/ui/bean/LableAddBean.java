/*
 * The labels that hold one contact, from chat/tagByphone, and status, whether the contact's
 * moments are shown ("0" off). LabelBean is Serializable, as a list of them travels in an Intent.
 */
package com.melmenia.weixun.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer status is an int, while ReturnDataBean has its own String status; the two are separate
 * fields read through different getters.
 */
public class LableAddBean {

    private int status;
    private String message;
    private ReturnDataBean returnData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    public static class ReturnDataBean {

        /**
         * Text flag, so compare it as a String, for example "0".equals(getStatus()), which also
         * avoids a NullPointerException when it is null.
         */
        private String status;
        /**
         * Null until setLabel is called; the getter returns the same list, so setting lable_static
         * on an element changes it in this bean too.
         */
        private List<LabelBean> label;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<LabelBean> getLabel() {
            return label;
        }

        public void setLabel(List<LabelBean> label) {
            this.label = label;
        }

        /**
         * label_content is a String here (the server sends it as text or not at all);
         * lable_static marks a chosen label on the screen only.
         */
        public static class LabelBean implements Serializable {

            /**
             * All six fields are int, String or boolean, which are serializable, so a label passes
             * through an Intent; the list holding them must itself be a serializable List such as
             * ArrayList.
             */
            private int label_id;
            private String label_name;
            private int label_user_id;
            private String label_content;
            private int addtime;
            /**
             * A label made with the no-argument constructor starts unchosen, as a boolean field
             * defaults to false, until setLable_static(true) is called.
             */
            private boolean lable_static;

            /**
             * Needed because declaring the six-argument constructor removes Java's implicit
             * no-argument one; without this, new LabelBean() would not compile.
             */
            public LabelBean() {
            }

            /**
             * Copies each argument into the field of the same name; nothing is checked, so a null
             * label_name or label_content is stored as given.
             */
            public LabelBean(int label_id, String label_name, int label_user_id, String label_content, int addtime,
                             boolean lable_static) {
                this.label_id = label_id;
                this.label_name = label_name;
                this.label_user_id = label_user_id;
                this.label_content = label_content;
                this.addtime = addtime;
                this.lable_static = lable_static;
            }

            public int getLabel_id() {
                return label_id;
            }

            public void setLabel_id(int label_id) {
                this.label_id = label_id;
            }

            public String getLabel_name() {
                return label_name;
            }

            public void setLabel_name(String label_name) {
                this.label_name = label_name;
            }

            public int getLabel_user_id() {
                return label_user_id;
            }

            public void setLabel_user_id(int label_user_id) {
                this.label_user_id = label_user_id;
            }

            public String getLabel_content() {
                return label_content;
            }

            public void setLabel_content(String label_content) {
                this.label_content = label_content;
            }

            public int getAddtime() {
                return addtime;
            }

            public void setAddtime(int addtime) {
                this.addtime = addtime;
            }

            public boolean isLable_static() {
                return lable_static;
            }

            public void setLable_static(boolean lable_static) {
                this.lable_static = lable_static;
            }
        }
    }
}
