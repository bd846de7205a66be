// Stand-in for the maker's utilslib (not served): button callbacks of Utils.generateIosDialog.
package com.fenvarix.utilslib.interfaces;

public interface CustomDialogButtonClicksListener {
    void positiveButtonClick();

    void negativeButtonClick();
}
