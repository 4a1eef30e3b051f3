/*
 * Carries a list of Vip entries; the setter stores the reference unchanged.
 */
package com.lantavan.show;

import java.util.List;

public class AllVip
{
    private List<Vip> Vip;

    public List<Vip> getVip()
    {
        return Vip;
    }

    public void setVip(List<Vip> vip)
    {
        Vip = vip;
    }
}
