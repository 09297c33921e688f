/*
 * Declares a show/reset contract, plus a HideType enum with Normal and End.
 */
package com.valrelia.tv.utlis;

public interface PlayUtils {
    public enum HideType {
        Normal, End
    }


    public void show();

    public void reset();





}
