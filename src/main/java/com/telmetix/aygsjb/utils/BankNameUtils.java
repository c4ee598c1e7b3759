/*
 * Looks up a bank name in a fixed map of six-character card prefixes, filled once in the static
 * block. getNameOfBank returns an empty string, never null, for bad input or an unknown prefix.
 */
package com.telmetix.aygsjb.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按卡号前 6 位（发卡行识别码）在本地查银行名。表里没有的返回 ""，调用方再去接口查
 */
public class BankNameUtils {

    private static final Map<String, String> BANKS = new HashMap<>();

    static {
        BANKS.put("622202", "中国工商银行");
        BANKS.put("622208", "中国工商银行");
        BANKS.put("622848", "中国农业银行");
        BANKS.put("601382", "中国银行");
        BANKS.put("622700", "中国建设银行");
        BANKS.put("621700", "中国建设银行");
        BANKS.put("622262", "交通银行");
        BANKS.put("622588", "招商银行");
        BANKS.put("622188", "中国邮政储蓄银行");
    }

    /**
     * 从 cardNoBin[offset] 起取 6 位查表
     */
    public static String getNameOfBank(char[] cardNoBin, int offset) {
        // Rejects a null array, a negative offset, or too few characters after offset, so the
        // String constructor below cannot throw. For example, length 5 with offset 0 fails because
        // 5 < 6.
        if (cardNoBin == null || offset < 0 || cardNoBin.length < offset + 6) {
            return "";
        }
        String name = BANKS.get(new String(cardNoBin, offset, 6));
        return name == null ? "" : name;
    }
}
