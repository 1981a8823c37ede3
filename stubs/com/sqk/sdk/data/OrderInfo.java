/* Stand-in for the game SDK's order (the SDK is a sign-in and billing service, not rebuilt). */
package com.sqk.sdk.data;

public class OrderInfo {

    private String cpOrderID;
    private String goodsName;
    private int count;
    private int amount;
    private int price;
    private String goodsID;
    private String goodsDesc;
    private String extrasParams;

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public void setCount(int count) { this.count = count; }
    public void setAmount(int amount) { this.amount = amount; }
    public void setPrice(int price) { this.price = price; }
    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
    public String getCpOrderID() { return cpOrderID; }
    public int getPrice() { return price; }
    public String getGoodsID() { return goodsID; }
    public String getExtrasParams() { return extrasParams; }
}
