/*
 * Holds one shop from a search reply as strings: id, name, category, hours, location, city, state,
 * country, image and phone number.
 */
package renbemex.com.renbemex.Bean;

/**
 * One shop found by a search.
 */
public class SearchListBean {
    /**
     * category, working_time, city, state and country have setters only, so outside this package
     * they can be written but not read; every field reads null until set.
     */
    String id, shop_name, category, working_time, location, city, state, country, image, phone_no;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setWorking_time(String working_time) {
        this.working_time = working_time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * image is held as the string the caller sets; no loading happens here.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }
}
