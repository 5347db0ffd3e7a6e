// Stand-in for the com.tang.project library, which is not served: asks the server for a ticket of
// the signed-in user for one goods id.
package com.tang.project.bean.request;

public class TicketRequestBean {

    private long goodsId;

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }
}
