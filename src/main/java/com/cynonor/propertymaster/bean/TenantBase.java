package com.cynonor.propertymaster.bean;

import java.util.List;

/**
 * A node of the community tree (Tenant/Gets); Childs is null at a leaf (a community).
 */
public class TenantBase {

    private String Text;
    private String TextId;
    /**
     * Null rather than empty at a leaf, so code walking the tree must check for null before
     * iterating.
     */
    private List<TenantBase> Childs;

    public String getText() {
        return Text;
    }

    public String getTextId() {
        return TextId;
    }

    public List<TenantBase> getChilds() {
        return Childs;
    }
}
