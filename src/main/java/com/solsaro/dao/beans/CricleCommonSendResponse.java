/*
 * Response that adds a data payload to BaseResponse; callers reach the circle through
 * getData().getCircle().
 */
package com.solsaro.dao.beans;

public class CricleCommonSendResponse extends BaseResponse {

    private CricleCommonSendResponseData data;

    public CricleCommonSendResponseData getData() {
        return data;
    }

    public void setData(CricleCommonSendResponseData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing response.
     */
    public class CricleCommonSendResponseData {
        private CircleInfoResponse circle;

        public CircleInfoResponse getCircle() {
            return circle;
        }

        public void setCircle(CircleInfoResponse circle) {
            this.circle = circle;
        }
    }
}
