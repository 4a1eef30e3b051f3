/*
 * Wraps a single Vip list, stored and returned as given, null until set.
 */
package com.lantavan.show;

import java.util.List;

public class AllNoble
{
    private List<Vip> Noble;

    public List<Vip> getNoble()
    {
        return Noble;
    }

    public void setNoble(List<Vip> noble)
    {
        Noble = noble;
    }
}
