/*
 * Holds one service a shop offers, its id, name and price, all kept as the strings the caller
 * sets; each reads null until set.
 */
package renbemex.com.renbemex.Bean;

/**
 * One service of a shop: its id, name and price.
 */
public class ProfileListBean {
    String id, service_name, price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
