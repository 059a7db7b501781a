// Stand-in for the Velvetec ECOM SDK (not served by the registry): BaseView, a screen a presenter talks to.
package unnamed;

import android.content.Context;

public interface BaseView {
    Context getHost();
}
