/*
 * Supplies a string resource id to use as a title.
 */
package unnamed;

import androidx.annotation.StringRes;

public interface TitleResProvider {
    @StringRes
    int getTitleRes();
}
