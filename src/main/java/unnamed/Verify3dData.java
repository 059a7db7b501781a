/*
 * Captures the 3-D verification target from a bill response: the URL and the post data to send to
 * it, both fixed at construction.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Verify3dData implements Serializable {
  @NonNull public final String url;
  @NonNull public final String postData;

  public Verify3dData(BillResponse resp) {
    // Both values are read once, so later reassignment of the response's fields does not change
    // this object.
    url = resp.verify3dUrl;
    postData = resp.getPostData();
  }

  @Override public String toString() {
    return "Verify3dData{" +
            "url='" + url + '\'' +
            ", postData='" + postData + '\'' +
            '}';
  }
}
