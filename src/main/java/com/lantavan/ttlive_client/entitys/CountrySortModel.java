/*
 * Holds the text fields of one country entry for a sorted list. sortToken is created with the
 * object, so it is never null unless a caller replaces it.
 */
package com.lantavan.ttlive_client.entitys;

import com.lantavan.ttlive_client.ui.im.SortToken;

public class CountrySortModel {
        public String countryName;
        public String countryCode;
        public String phoneCode;
        public String sortLetters;
        public SortToken sortToken = new SortToken();
}
