// Stand-in for the Velvetec ECOM SDK (not served by the registry): PaymentView2, the payment screen (no members used).
package unnamed;

public interface PaymentView2 extends BaseView {
}
