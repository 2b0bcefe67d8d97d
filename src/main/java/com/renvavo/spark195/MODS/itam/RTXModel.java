package com.renvavo.spark195.MODS.itam;

/**
 * One portal: the name shown to the user and the address it stands for.
 */
public class RTXModel {
    public String DNSName;
    public String DNSUrl;
}
