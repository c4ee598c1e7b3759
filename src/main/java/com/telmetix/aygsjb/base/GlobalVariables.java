/*
 * Holds two static, mutable lists of spec items and selected spec children that any class can read
 * or replace.
 */
package com.telmetix.aygsjb.base;

import com.telmetix.aygsjb.moldeBean.SpecItem;

import java.util.ArrayList;
import java.util.List;

public class GlobalVariables {

    public static List<SpecItem> GlobalSpecItems = new ArrayList<SpecItem>();
    public static List<SpecItem.SpecChild> GlobalSelectSpecNames = new ArrayList<SpecItem.SpecChild>();

}
