/*
 * Holds one list of Vip entries behind a plain getter and setter.
 */
package com.lantavan.show;

import java.util.List;

public class AllAnchor
{
    private List<Vip> Anchor;

    public List<Vip> getAnchor()
    {
        return Anchor;
    }

    public void setAnchor(List<Vip> anchor)
    {
        Anchor = anchor;
    }
}
