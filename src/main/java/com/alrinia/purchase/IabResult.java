/*
 * Pairs a billing response code with a readable message; code 0 counts as success and any other
 * code as failure.
 */
package com.alrinia.purchase;

public class IabResult {


    int responseCode;
    String message;

    public IabResult(int code, String message) {
        this.responseCode = code;
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(code);
        }
        else {
            // For example, code 3 with "Purchase failed" becomes "Purchase failed (response: "
            // plus IabHelper's description of 3 plus ")"; a null or blank message uses the
            // description alone.
            this.message = message + " (response: " + IabHelper.getResponseDesc(code) + ")";
        }
    }
    public int getResponse() {
        return responseCode;
    }
    public String getMessage() {
        return message;
    }
    public boolean isSuccess() {
        return responseCode == 0;
    }
    public boolean isFailure() {
        return !isSuccess();
    }
    public String toString() { 
        return "IabResult: " + getMessage();
    }
}
