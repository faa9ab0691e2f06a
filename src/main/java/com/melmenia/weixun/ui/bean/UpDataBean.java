/*
 * The answer of the upload chat/upload: returnData holds the uploaded files' paths relative to
 * ComantUtils.apiImageUrl, in upload order. Serializable, as it travels in an Intent.
 */
package com.melmenia.weixun.ui.bean;

import java.io.Serializable;
import java.util.List;

public class UpDataBean implements Serializable {

    private int status;
    private String message;
    private List<String> returnData;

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

    public List<String> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<String> returnData) {
        this.returnData = returnData;
    }
}
