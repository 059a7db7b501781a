// Stand-in for the Velvetec ECOM SDK (not served by the registry): Constant, the SDK's language and bill currency values.
package com.velvetec.ecomsdk.util;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Constant {
    private Constant() {
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({"uk", "ru", "en"})
    public @interface Language {
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({"UAH"})
    public @interface BillCurrency {
    }
}
