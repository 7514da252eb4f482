package com.cynonor.propertymaster.bean;

import java.util.List;

/**
 * A scanned card on the binding screen: its id (UID), its number and the owner's properties
 * to tick for it.
 */
public class CardBean {

    /**
     * The card's UID as read from the card; cardnum is its separate number.
     */
    private String cardid;
    private String cardnum;
    /**
     * The owner's properties. Each item's isChoice marks whether it is ticked for this card.
     */
    private List<CardLightListBean> list;

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public List<CardLightListBean> getList() {
        return list;
    }

    public void setList(List<CardLightListBean> list) {
        this.list = list;
    }
}
