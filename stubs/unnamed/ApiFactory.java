// Stand-in for the Velvetec ECOM SDK (not served by the registry): ApiFactory, makes the gateway's API objects; the gateway is not available here, so every call of them fails.
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ApiFactory<T> {
    @SuppressWarnings("unchecked")
    public <S> S create(Class<S> service) {
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                throw new UnsupportedOperationException("The payment gateway is not available");
            }
        });
    }
}
