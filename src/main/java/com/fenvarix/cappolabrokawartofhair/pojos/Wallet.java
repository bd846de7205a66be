/*
 * Read-only holder for one wallet card, filled by Gson field by field; every value, including
 * colorCode and walletValue, stays a string as received, and missing keys read as null.
 */
package com.fenvarix.cappolabrokawartofhair.pojos;

/** One wallet card, read by Gson. */
public class Wallet {
    private String colorCode;
    private String walletValue;
    private String uniqueCode;
    private String walletType;
    private String walletDescription;

    public String getColorCode() {
        return colorCode;
    }

    public String getWalletValue() {
        return walletValue;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public String getWalletType() {
        return walletType;
    }

    public String getWalletDescription() {
        return walletDescription;
    }
}
