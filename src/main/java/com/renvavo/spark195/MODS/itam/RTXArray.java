package com.renvavo.spark195.MODS.itam;

import java.util.ArrayList;

/**
 * ArrayList of portal entries with a lookup by DNSName.
 */
public class RTXArray<T extends RTXModel> extends ArrayList<T> {

    // Custom method to add items to the list if they don't already exist
    public boolean addIfNotPresent(T item) {
        if (!contains(item)) {
            add(item);
            return true;
        }
        return false;
    }

    // Custom method to remove an item from the list based on its value
    public boolean removeByValue(T itemToRemove) {
        return remove(itemToRemove);
    }

    // Custom method to get the DNSUrl from the array by providing the DNSName
    public String getDNSUrlByDNSName(String DNSName) {
        // Returns the first entry whose name matches, or null when none does.
        for (T item : this) {
            if (item.DNSName.equals(DNSName)) {
                return item.DNSUrl;
            }
        }
        // If the DNSName is not found, return null
        return null;
    }

    // Override the add method to accept T items
    @Override
    public boolean add(T item) {
        super.add(item);
        // Always true, matching ArrayList.add.
        return true;
    }
}
