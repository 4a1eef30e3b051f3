/*
 * Carries a list of Vest entries, held by reference and initially null.
 */
package com.lantavan.show;

import java.util.List;

public class AllVest
{
    private List<Vest> Vest;

    public List<Vest> getVest()
    {
        return Vest;
    }

    public void setVest(List<Vest> vest)
    {
        Vest = vest;
    }
}
