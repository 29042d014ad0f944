/*
 * Holds the list of owned SKUs that a purchases query returned.
 */
package com.google.trivialdrivesample.util;

import java.util.List;

public class Inventory {

    List<String> mOwnedSkus;

    Inventory(List<String> ownedSkus) {
        mOwnedSkus = ownedSkus;
    }
}
