// Stand-in for the com.tang.project library, which is not served: asks the server for the user a
// ticket belongs to.
package com.tang.project.bean.request;

public class VipRequestBean {

    private String ticket;
    private long goodsId;

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }
}
