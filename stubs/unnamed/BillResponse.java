// Stand-in for the Velvetec ECOM SDK (not served by the registry): BillResponse, the gateway's answer about a bill.
package unnamed;

import java.io.Serializable;

public class BillResponse implements Serializable {
    public String billId;
    public String status;
    public String receiptUrl;
    public String contractNumber;
    public String payDate;
    public String payeeName;
    public String token;
    public double billAmount;
    public String cardMask;
    public String cardType;
    public String authCode;
    public double commissionAmount;
    public String attribute1;
    public String attribute2;
    public String attribute3;
    public String attribute4;
    public String verify3dUrl;
    public String postData;

    public String getPostData() {
        return postData;
    }
}
