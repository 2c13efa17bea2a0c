/*
 * Holds one row of the booking lists as plain strings: client or barber name, picture, booking id
 * and times, status, shop and total. Callers fill it through setters and adapters read it back
 * through getters.
 */
package renbemex.com.renbemex.Bean;

/**
 * One row of the booking lists: a client, a barber, a booking or a transaction.
 */
public class BarberMyClientBean {
    /**
     * Every value stays the text the caller set; nothing is parsed, so total and the dates are not
     * checked, and each field reads null until set.
     */
    String id, firstname, lastname, booking_date, status, booking_id, total, profile_pic, booked_date, shop_id, booking_time;

    /**
     * id has no getter here, so outside this package it can only be written.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getBooking_date() {
        return booking_date;
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getBooked_date() {
        return booked_date;
    }

    public void setBooked_date(String booked_date) {
        this.booked_date = booked_date;
    }

    /**
     * Like id, shop_id can be set but not read back through a getter.
     */
    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getBooking_time() {
        return booking_time;
    }

    public void setBooking_time(String booking_time) {
        this.booking_time = booking_time;
    }
}
